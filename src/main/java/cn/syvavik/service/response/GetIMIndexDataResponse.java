/*
 * Has the same Data and Entity shape as GetExpandDataResponse and, as a MultiItemEntity, reports
 * its view type only from whether the data list holds anything; message plays no part in the
 * choice here.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public class GetIMIndexDataResponse extends ServiceResponse implements MultiItemEntity {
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

    // 4: 有数据, 2: 其他
    @Override
    public int getItemType() {
        // With one or more Data items this returns 4; an empty list, or data set to null, returns
        // 2. The outer entity itself is not checked, so it must be non-null, as it is from
        // construction.
        if (entity.data!= null && entity.data.size() > 0){
            return 4;
        } else {
            return 2;
        }
    }
}
