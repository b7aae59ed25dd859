/*
 * Passes push and message-page values between screens through one object that the holder builds on
 * the first getInstance call; every field is public, so any screen may read or overwrite it at any
 * time.
 */
package cn.pelvelin.module;

import cn.com.draberex.BasicFragment;

/**
 * 消息主页跳转数据传输
 */
public class NewsModule {
    public static NewsModule instance;
    public  boolean newMessage = false;
    public  boolean newCard = false;
    public String title="";
    public  String pushURL="";
    /**
     * -1 marks tag as not set; tabTag and mytag use the same default.
     */
    public  int tag=-1;
    public  int tabTag=-1;
    public  int remark=0;
    public String id ="";
    public String accid="";
    public String shareID="";
    public String pushTime="";//消息推送的时间
    public int mytag=-1;//用于判断弹出哪个弹窗
    public boolean startmatch=false;//是否已经开始录播赛报名

    private static class SingletonHolder {
        private static final NewsModule instance = new NewsModule();
    }

    public static NewsModule getInstance() {
        return NewsModule.SingletonHolder.instance;
    }

    /**
     * Null until a caller stores a fragment here.
     */
    public BasicFragment position;


    private NewsModule() {

    }

}
