/*
 * Holds a list of Data records inside an Entity and, as a MultiItemEntity, reports a view type for
 * a multi-type list adapter, chosen from the list's contents and the message string.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class GetExpandDataResponse extends ServiceResponse implements MultiItemEntity {

    public class Data extends ServiceResponse {
        public String id = "";
        public String question = "";
        public String title = "";
        public String answer = "";
        public String orderid = "";
        public String type = "";
        public String isshow = "";
        public String recommend = "";
        public String userStatus = "";
        public String note = "";
        public String message = "";
        public String userid = "";
        public String adminid = "";
        public String replystatus = "";
        public String status = "";
        public String sendtime = "";
        public String answertime = "";
    }

    public class Entity extends ServiceResponse {
        public ArrayList<Data> data = new ArrayList<>();
    }

    public Entity entity = new Entity();
    public String lastTime = "";
    public String sessionId = "";
    public String message = "";
    public String code = "";
    public String userQuestion = "";

    // 1: 有数据, 3: 获取留言, 2: 其他
    @Override
    public int getItemType() {
        // A non-empty data list takes priority: with two Data items this returns 1 even if message
        // matches. With an empty or null list and message equal to 获取留言 it returns 3. Any other
        // message, including null, returns 2, because equals is called on the constant.
        if (entity.data!= null && entity.data.size() > 0){
            return 1;
        } else if ("获取留言".equals(message)) {
            return 3;
        } else {
            return 2;
        }
    }
}
