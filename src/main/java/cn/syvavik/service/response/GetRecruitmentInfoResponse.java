/*
 * Holds one recruitment record in entity, which is created at construction, along with session
 * fields. Nothing here has an initializer, so every string stays null until assigned.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

/**
 * 招募信息报文
 */
public class GetRecruitmentInfoResponse extends ServiceResponse {
    public class Entity extends ServiceResponse{
        public String accID;
        /**
         * These are boxed Integers, so they can be null; unboxing a null into an int throws
         * NullPointerException.
         */
        public Integer recruitmentNumber;
        public String title;
        public String recruitmentName;
        public String institutionsName;
        public String status;
        public Integer recruitmentProjectTotal;
        public String preYearIncome;
        public String earnbyFund;
        public String flotations;
        public String other;
        public String trade;
        public String proStage;
        public String releaseTime;
        public String recruitmentUrlpath;
        public String projTotal;
        public String recruitmentBefore;
        public String recruitmentAfter;
        /**
         * In this response this field is a plain String, not a list of records as in
         * GetReceiveProResponse.
         */
        public String getRecruitmentProjectPushVoList;
        public String doubtView;
        public String ID;
    }
    /**
     * The qualified new creates the inner Entity bound to this response, so entity is never null,
     * though its fields start null.
     */
    public GetRecruitmentInfoResponse.Entity entity = new GetRecruitmentInfoResponse.Entity();
    public String sessionId;
    //请求成功返回"login"；失败返回相应提示信息
    public String message;
    //请求成功返回"success"；失败返回对应错误码
    public String code;
    public String lastTime;
}
