/*
 * Holds one project-and-company record in entity, rather than a list, together with session,
 * message and code fields. entity is built during construction by newEntity(), so reading its
 * fields never needs a null check. Every entity field defaults to "".
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

public class GetProjectUserInfoResponse extends ServiceResponse {
    /**
     * Creates an Entity bound to this response, as its non-static inner class requires; the field
     * below calls it during construction.
     */
    public Entity newEntity() {
        return new Entity();
    }
    public Entity entity = newEntity();
    public class Entity extends ServiceResponse {
        public String email = "";
        public String applyId = "";
        public String applyTime = "";
        /**
         * Counts such as praiseCount, fincNum and regifund are held as text and must be parsed
         * before any arithmetic; an empty value fails parsing.
         */
        public String praiseCount = "";
        public String activity = "";
        public String applyStatus = "";
        //推荐状态，1表示推荐
        public String recomd = "";
        //项目状态，1表示已经关闭
        public String projStatus = "";
        public String status = "";
        public String decodeDescri = "";
        public String eprojName = "";
        public String descri = "";
        public String projName = "";
        public String endTime = "";
        public String fincNum = "";
        public String conctWay = "";
        public String fincContact = "";
        public String fincStatus = "";
        public String fincType = "";
        public String noticeTime = "";
        public String entpProjID = "";
        public String remark = "";
        //机构简介
        public String intrds = "";
        public String httpAddr = "";
        public String telePhone = "";
        public String subtrade = "";
        public String trades = "";
        public String trade = "";
        public String address = "";
        public String city = "";
        public String prov = "";
        public String area = "";
        public String regifund = "";
        public String createTime = "";
        public String contactPicUrl = "";
        public String contactEmail = "";
        //联系人手机
        public String contactMobile = "";
        //联系人电话
        public String contactTele = "";
        public String contactDuty = "";
        public String contact = "";
        public String legalPers = "";
        public String namePingy = "";
        public String shortName = "";
        public String bizType = "";
        public String bizID = "";
        //公司名称
        public String name = "";
        public String picUrlPath = "";
        public String logoUrlpath = "";
        public String accID = "";
        /**
         * id is separate from accID, bizID and entpProjID; each must be set on its own.
         */
        public String id = "";

    }
    public String sessionId = "";
    //登陆成功返回MD5加密的用户ID；失败，返回原来的密码输入界面
    public String message = "";
    //成功返回success
    public String code = "";
}
