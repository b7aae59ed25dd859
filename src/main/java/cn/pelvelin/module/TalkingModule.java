/*
 * A lazily created shared instance holds a contact's name and id plus two lists,
 * GetMessageListResponse entities and string ids. Callers fill and read these directly through
 * getInstance.
 */
package cn.pelvelin.module;

import cn.syvavik.service.response.GetMessageListResponse;

import java.util.ArrayList;

public class TalkingModule {
    public static TalkingModule instance = null;
    public String contactsName = "";
    public String ContactsId = "";
    public ArrayList<GetMessageListResponse.Entity> list =new ArrayList<GetMessageListResponse.Entity>();
    public ArrayList<String> list_id =new ArrayList<String>();
    public TalkingModule() {

    }

    public static TalkingModule getInstance() {
        if (instance == null) {
            instance = new TalkingModule();
        }
        return instance;
    }


}
