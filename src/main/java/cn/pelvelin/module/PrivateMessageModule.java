/*
 * Carries private-message list and detail state between screens through one object that the holder
 * creates on the first getInstance call; the private constructor prevents other copies.
 */
package cn.pelvelin.module;

import java.util.ArrayList;

public class PrivateMessageModule {
    public static PrivateMessageModule instance;
    public boolean islongclick=false;
    public String msgName="";
    public String msgItemId="";
    /**
     * These status values are Strings that start empty, so compare them with equals rather than
     * ==.
     */
    public String isconfirm="";
    public String isSender="";
    public String isReject="";//(0:未回复，1：已回复，2：无回复)
    public String requestStatus="";
    public String receiverType="";//当前登录的账户类型，根据账户类型显示名片
    public  String messageDetailPic="";
    public  String privateMessagePic="";
    public  String messageName="";
    public  String messageAccid="";
    public String mesdelId="";
    public String customerFlage="0";//customerFlage=1   我关心的 0originated_status=0,
    public String privletterType="0";// 0:没设置，1全部0，2已回复1，4未回复0 5 已联系，6未联系


    public String receiverID="";//接收者ID
    public String sendID="";//发送者ID
    /**
     * Starts as an empty list; ids added stay until a caller removes them, since nothing here
     * clears it.
     */
    public ArrayList<String> sendIDList=new ArrayList<>();//改成保存发送者ID
    /**
     * Both red-point ids start at "0" rather than empty.
     */
    public String redpoint_1="0";//投资人推荐  id
    public String redpoint_2="0";//我关心的  id

    /*
    vnex跳转详情 本来用项目id做跳转 现在增加用用 跟后台商量的传空
     */
    public String projectID_vnex="";
    public String receiverID_vnex="";
    public String msgItemId_vnex="";

    private static class SingletonHolder {
        private static final PrivateMessageModule instance = new PrivateMessageModule();
    }
    private PrivateMessageModule() {
    }
    public static PrivateMessageModule getInstance() {
        return SingletonHolder.instance;
    }
}
