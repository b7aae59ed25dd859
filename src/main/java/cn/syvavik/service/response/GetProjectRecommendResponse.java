/*
 * Holds a paged list of recommended project records plus the request's status fields. The entity
 * list starts empty and page is built during construction by newPage(), so neither is null before
 * being filled. Entity and Page are non-static inner classes that extend ServiceResponse, so each
 * instance is tied to an enclosing response object.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetProjectRecommendResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    /**
     * A non-static inner class needs an enclosing instance, and this method supplies one bound to
     * this response. The page field initializer below calls it, so every response begins with an
     * empty Page.
     */
    public Page newPage() {
        return new Page();
    }
    public Page page = newPage();
    public class Entity extends ServiceResponse {


        public String ID = "";

        /** 0:认证投资人1:活动报名2:意向投资3:基金经理4:机构投资人5:用户认证  */
        public int status;
        public String fileContInfoDTOList = "";
        public String entpCtrlEmpeeDTOList = "";
        public String entpCoreEmperDTOList = "";
        public String entpFinaceInfoDTO = "";
        public String contactDuty = "";
        public String contactName = "";
        public String actiTime = "";
        /** 0:未报名 1:审核通过 2:审核不通过 3:待审核 4:意向投资 */
        public String applyStatus = "";
        public String area = "";
        public String areaName = "";
        public String tradeName = "";
        public String passCardStatus = "";
        public String regifund = "";
        public String createTime = "";
        public String intrds = "";
        public String logoUrlpath = "";
        public String trade = "";
        public String address = "";
        public String subtrade = "";
        public String companyName = "";
        public String fincStatus = "";
        public String endAvailFund = "";
        public String startAvailFund = "";
        public String fincNum = "";
        public String fincType = "";
        public String descri = "";
        public String projName = "";
        public String projStatus = "";
        public String linkUrl = "";
        public String accID = "";
        /**
         * These four trade fields have no initializer, so unlike the other strings they stay null
         * until assigned and must be null-checked before use.
         */
        public String tradeNo;
        public String tradeNoName;
        public String tradeNoTwo;
        public String tradeNoTwoName;

        public String isAttention = "";
        //LP中项目阶段，准备中：10；融资中：20；尽职调查：30；投决会：40；投决通过：50；投资协议签署：60；工商变更，获得股份：70
        // 项目表中，数字代表为项目打钩，
        public String proStage = "";

        public String recommend = "";

        public String entryTrade = "";
        public String entryProj = "";
        public String entryTradeName="";

    }
    public class Page extends ServiceResponse {
        /**
         * All three paging values are strings that default to "", and Integer.parseInt("") throws
         * NumberFormatException, so unset pages need a guard before parsing.
         */
        public String pageSize  = "";
        public String totalPageNum  = "";
        public String curPage  = "";
    }
    public String sessionId = "";
    //请求成功返回"login"；失败返回相应提示信息
    public String message = "";
    //请求成功返回"success"；失败返回对应错误码
    public String code = "";

}
