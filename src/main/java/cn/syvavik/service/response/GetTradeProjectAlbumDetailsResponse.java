/*
 * Carries the detail reply for trade project albums: status strings at the top, then a list of
 * Entity albums. Each album has display metadata, view counters and its own list of ProjectDTOList
 * project records. Entity and ProjectDTOList are inner classes, so each instance is tied to an
 * enclosing response; instances created in this class's own initializers get that binding
 * automatically. Every String field starts empty and every list starts empty, so a reader never
 * sees null on a field that was never filled.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetTradeProjectAlbumDetailsResponse extends ServiceResponse{

    public String code="";
    public String message="";
    public String sessionId="";
    public String lastTime="";
    public String page="";
    /**
     * Album records; starts empty, so callers can iterate it even when the reply carries no
     * albums.
     */
    public ArrayList<Entity> entity = new ArrayList<Entity>();
    /**
     * One album. project_counts and the three view figures are kept as strings, so any arithmetic
     * needs parsing first and must handle the empty default.
     */
    public class Entity extends ServiceResponse{

        public  String name="";
        public  String type="";
        public  String cover="";
        public  String project_counts="";
        public  String real_view="";
        public  String basic_view="";
        public  String display_view="";
        public  String is_display="";
        public  String introduction="";
        public  String app_url="";
        public  String publish_time="";
        public  String create_time="";
        /**
         * Typed list of the album's projects; in the plain album response the same field is
         * declared without an element type.
         */
        public ArrayList<ProjectDTOList> projectDTOList = new ArrayList<ProjectDTOList>();
        public  String id="";
    }

    /**
     * One project inside an album; despite the class name, each instance describes a single
     * project, not a list.
     */
    public class ProjectDTOList extends ServiceResponse{
        public  String  accID="";
        public  String entpfincprojID="";
        public  String projID="";
        public  String projStatus="";
        public  String linkUrl="";
        public  String projName="";
        public  String descri="";
        public  String fincType="";
        public  String fincNum="";
        public  String startAvailFund="";
        public  String endAvailFund="";
        public  String fincStatus="";
        public  String companyName="";
        public  String trade="";
        public  String subtrade="";
        public  String logoUrlpath="";
        public  String picUrlPath="";
        public  String intrds="";
        public  String createTime="";
        public  String establishTime="";
        public  String regifund="";
        public  String area="";
        public  String address="";
        public  String mobile="";
        public  String status="";
        public  String isAttention="";
        public  String passCardStatus="";
        public  String isScinsparkProject="";
        public  String areaName="";
        public  String tradeName="";
        public  String tradeNo="";
        public  String tradeNoTwo="";
        public  String tradeNoName="";
        public  String tradeNoTwoName="";
        public  String scinsparkName="";
        public  String applyStatus="";
        public  String actiTime="";
        public  String contactName="";
        public  String contactDuty="";
        public  String contactEmail="";
        public  String contactMobile="";
        public  String appQueryProject="";
        /**
         * These five fields are named like nested objects or lists but are declared as plain
         * strings, so any nested structure is held only as text.
         */
        public  String entpFinaceInfoDTO="";
        public  String entpCoreEmperDTOList="";
        public  String entpCtrlEmpeeDTOList="";
        public  String fileContInfoDTOList="";
        public  String activityDTOList="";
        public  String recommendScore="";
        public  String proStage="";
        public  String recomd="";
        public  String accBizType="";
        public  String accType="";
        public  String recommend="";
        public  String areRoadshow="";
        public  String entryType="";
        public  String entryTrade="";
        public  String entryTradeName="";
        public  String entryProj="";
        public  String projShowView="";
        public  String interviewStatus="";
        public  String whetherPublicly="";
        public  String cxcyEndMessage="";
        /**
         * The counters and flags from here down are also strings; their default is the empty
         * string, not zero or false.
         */
        public  String sendBpTotal="";
        public  String bpTotal="";
        public  String phoneCall="";
        public  String phoneCallBoolean="";
        public  String sendCreditReportTotal="";
        public  String creditReportTotal="";

        public  String projectQuery="";
        public  String projectPhone="";
        public  String projectPrivletter="";
        public  String projectCollection="";
        public  String projectBP="";
        public  String projectCard="";
        public  String updateMark="";
        public  String loginDate="";
        public  String projectLabelPlus="";
        public  String parkAccId="";
        public  String consultantCheck="";
        public  String projOrScinpark="";
        public  String projectExamine="";
        public  String uApprovalStatus="";
        public  String uStatus="";
        public  String notPassProject="";
        public  String scinsparkMenu="";
        public  String totalHot="";

        public  String receiverID="";
        public  String ID="";
        /**
         * Starts empty. The trailing braces make this an anonymous ArrayList subclass, which keeps
         * the String element type in its runtime class signature.
         */
        public  ArrayList<String> projectLabelList = new ArrayList<String>(){};
        public  String chainTag="";
    }
}
