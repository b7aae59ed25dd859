/*
 * Carries a paged list of project summaries with counts, labels and trade codes, plus session,
 * message, code and errorMsg fields. The entity list starts empty and page is created during
 * construction through newPage(). Entity and Page are inner classes, so new instances must be
 * created against a response object.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetProjectTotalResponse extends ServiceResponse {
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    /**
     * Returns a Page bound to this response; the page field initializer calls it so the field is
     * never null after construction.
     */
    public Page newPage() {
        return new Page();
    }
    public Page page = newPage();
    public class Entity extends ServiceResponse {


        public String ID = "";
        public String fileContInfoDTOList = "";
        public String entpCtrlEmpeeDTOList = "";
        public String entpCoreEmperDTOList = "";
        public String entpFinaceInfoDTO = "";
        public String contactDuty = "";
        public String contactName = "";
        public String actiTime = "";
        /** 0:未报名 1:审核通过 2:审核不通过 3:待审核 */
        public String applyStatus = "";
        public String tradeName = "";
        public String areaName = "";
        public String passCardStatus = "";
        public String isAttention = "";
        /**
         * The explicit 0 matches the int default, so an unset record reports status 0.
         */
        public int status = 0;

        public String address = "";
        public String area = "";
        public String regifund = "";
        public String createTime = "";
        public String intrds = "";
        public String logoUrlpath = "";
        public String subtrade = "";
        public String trade = "";
        public String companyName = "";
        public String fincStatus = "";
        public String endAvailFund = "";
        public String startAvailFund = "";
        public String fincNum = "";
        public String fincType = "";
        public String descri = "";
        public String name = "";
        public String projName = "";
        public String linkUrl = "";
        public String projStatus = "";
        public String accID = "";

        //LP中项目阶段，准备中：10；融资中：20；尽职调查：30；投决会：40；投决通过：50；投资协议签署：60；工商变更，获得股份：70
        // 项目表中，数字代表为项目打钩，
        public String proStage = "";

        /**
         * Unlike its sibling fields, this defaults to "0" rather than "", so an unset record reads
         * as "0" and an emptiness test won't detect it.
         */
        public String entryTrade = "0";
        public String entryProj = "";
        public String entryTradeName = "";

        public String totalHot = "";

        /**
         * Starts empty. The trailing braces make it an instance of an anonymous subclass of
         * ArrayList<String>, which also holds a reference to the enclosing Entity.
         */
        public ArrayList<String> projectLabelList = new ArrayList<String>() {};

        /**
         * These trade fields have no initializer and stay null until assigned.
         */
        public String tradeNo;
        public String tradeNoTwo;
        public String tradeNoName;
        public String tradeNoTwoName;
        public String chainTag = "";

    }
    public class Page extends ServiceResponse {
        public String pageSize  = "";
        public String totalPageNum  = "";
        public String curPage  = "";

        /**
         * Unlike the recommend response's Page, this one also carries a total record count, held
         * as a string.
         */
        public String totalNum = "";
    }
    public String sessionId = "";
    //请求成功返回"login"；失败返回相应提示信息
    public String message = "";
    //请求成功返回"success"；失败返回对应错误码
    public String code = "";

    /**
     * Carries error text apart from message; like the others it defaults to "".
     */
    public String errorMsg = "";

}
