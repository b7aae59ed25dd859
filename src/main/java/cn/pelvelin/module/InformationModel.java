/*
 * Shares a trade id, an update flag and two strings through one object that the holder class
 * creates on the first getInstance call; trade_id starts at 0 until a caller sets it.
 */
package cn.pelvelin.module;

public class InformationModel {
    public static InformationModel instance;
    public  int trade_id;
    public  boolean isUpdate=false;
    public  String tradeone="";
    public  String flag="";

    private static class SingletonHolder {
        private static final InformationModel instance = new InformationModel();
    }
    private InformationModel() {


    }
    public static InformationModel getInstance() {
        return InformationModel.SingletonHolder.instance;
    }
}
