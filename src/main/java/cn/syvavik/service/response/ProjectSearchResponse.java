/*
 * Holds a paged project search reply: entity is a list of project records, and page carries the
 * paging counters as strings. Besides Entity and Page, four nested classes describe file, finance,
 * core staff and controller records, each with its own ID and, for three of them, an entpProjID.
 * Page comes from newPage. The other nested classes have no factory here and, being non-static
 * inner classes, need an enclosing response to be created.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ProjectSearchResponse extends ServiceResponse{
    /**
     * A file record ties back to its owner through bizID and bizType, and urlPath holds the file's
     * location as a string.
     */
    public class FileContInfoDTOList extends ServiceResponse{
        public String ID = "";
        public String urlPath = "";
        public String type = "";
        public String name = "";
        public String bizID = "";
        public String bizType = "";
    }
    /**
     * The finance figures are strings, so sums or comparisons need parsing, and the empty default
     * has to be handled before that.
     */
    public class EntpFinaceInfoDTO extends ServiceResponse{
        public String ID = "";
        public String entpProjID = "";
        public String preYearProfit = "";
        public String preYearCost = "";
        public String preYearIncome = "";
        public String sumdebt = "";
        public String sumfund = "";
        public String perYear = "";
    }
    public class EntpCoreEmperDTOList extends ServiceResponse{
        public String ID = "";
        public String entpProjID = "";
        public String dutyName = "";
        public String dutytype = "";
        public String educ = "";
        public String age = "";
        public String sex = "";
        public String name = "";
    }

    public class EntpCtrlEmpeeDTOList extends ServiceResponse{
        public String ID = "";
        public String entpProjID = "";
        public String ctrlpercent = "";
        public String name = "";
    }

    public class Entity extends ServiceResponse{
        public String ID = "";
        /**
         * These four are typed as String, not as the record classes above, so they hold plain text
         * rather than structured objects.
         */
        public String fileContInfoDTOList = "";
        public String entpCtrlEmpeeDTOList = "";
        public String entpCoreEmperDTOList = "";
        public String entpFinaceInfoDTO = "";

        public String contactDuty = "";
        public String contactName = "";
        public String actiTime = "";
        public String applyStatus = "";
        public String tradeName = "";
        public String areaName = "";
        public String passCardStatus = "";
        public String isAttention = "";
        /**
         * status is the only int in the record. It defaults to 0 rather than an empty string, so
         * an unset value cannot be told apart from a real 0.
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

        public String projName = "";
        public String linkUrl = "";
        public String projStatus = "";
        public String accID = "";
        public String proStage = "";
        public String tradeNo = ""; //（一级行业ID）
        public String tradeNoName = "";//（一级行业名称）
        public String tradeNoTwo = "";//（二级行业ID）
        public String tradeNoTwoName = ""; //（二级行业名称）
        public String entryTrade = ""; //（发布的项目所属行业Id）
        public String entryProj = "";
        public String entryTradeName = ""; //（发布的项目所属行业名称）
        /**
         * Starts as an empty list, so a project without labels gives size zero rather than null.
         */
        public ArrayList<String> projectLabelList = new ArrayList<String>() {};
    }
    public class Page extends ServiceResponse{
        public String pageSize = "";
        public String totalPageNum = "";
        public String curPage = "";
    }
    public Page newPage(){
        return new Page();
    }
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    public Page page = newPage();
    public String sessionId = "";
    public String message = "";
    public String code = "";
}
