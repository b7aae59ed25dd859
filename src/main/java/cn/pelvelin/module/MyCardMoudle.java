/*
 * Keeps a session id and a card response in one object that the holder creates on the first
 * getInstance call; response starts as a new GetMyCardResponse rather than null.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.GetMyCardResponse;

public class MyCardMoudle {
    public static MyCardMoudle instance;
    public String sessionId="";//标识
    public GetMyCardResponse response=new GetMyCardResponse();

    private static class SingletonHolder {
        private static final MyCardMoudle instance = new MyCardMoudle();
    }
    private MyCardMoudle() {


    }
    public static MyCardMoudle getInstance() {
        return SingletonHolder.instance;
    }
}
