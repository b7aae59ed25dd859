/*
 * Shares trade lists and two flags through the object getInstance returns, which the holder class
 * creates once; both collections start empty rather than null, so readers can iterate them before
 * anything is loaded.
 */
package cn.pelvelin.module;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyTrdeModule  {
    public static MyTrdeModule instance;
    public boolean isSaved=false;
    public Map<String,ArrayList<String>> trade_list_two=new HashMap<String,ArrayList<String>>();//行业一二级集合
    public ArrayList<String> list_one=new ArrayList<String>();//行业一级


    private static class SingletonHolder {
        private static final MyTrdeModule instance = new MyTrdeModule();
    }
    public boolean isOthear=false;

    private MyTrdeModule() {


    }
    public static MyTrdeModule getInstance() {
        return MyTrdeModule.SingletonHolder.instance;
    }
}
