/*
 * Models the detail reply for one event: a single Entity with the event's text, times, organizer
 * units and sign-up settings. It also holds lists of Projectenps projects, scinsparkList entries,
 * BmInvtpersnList people and free-form bmInfoList maps. Each project in turn nests file,
 * controller and core-staff lists plus one financial record. All nested types are inner classes,
 * so every instance belongs to an enclosing response, and the newX methods create them against
 * this response. Most String fields start empty, but several unit and trade fields have no
 * initializer and stay null until set.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;
import java.util.Map;

public class GetVideoDetailResponse extends ServiceResponse {
       /**
        * Initialized through newEntity; that method reads no field, so it gives the same result
        * here as it would after construction.
        */
       public GetVideoDetailResponse.Entity entity = newEntity();
    public GetVideoDetailResponse.Entity newEntity()
    {
        return new GetVideoDetailResponse.Entity();
    }
    public  String lastTime="";
    public String sessionId="";
    public String message="";
    public String code="";

    public  EntpFinaceInfoDTO newEntpFinaceInfoDTO()
    {
        return new EntpFinaceInfoDTO();
    }
    /**
     * One project's last-year profit, cost and income plus total debt and fund, all as strings,
     * linked back to the project by entpProjID.
     */
    public class EntpFinaceInfoDTO extends ServiceResponse
    {
        public  String ID="";
        public  String entpProjID="";
        public  String preYearProfit="";
        public  String preYearCost="";
        public  String preYearIncome="";
        public  String sumdebt="";
        public  String sumfund="";
    }
    public EntpCtrlEmpeeDTOList newEntpCtrlEmpeeDTOList()
    {
        return new EntpCtrlEmpeeDTOList();
    }
    /**
     * One controlling holder, with the ctrlpercent share kept as a string.
     */
    public class EntpCtrlEmpeeDTOList extends ServiceResponse
    {
        public  String name="";
        public  String ctrlpercent="";
        public  String entpProjID="";
        public  String ID="";
    }
    public EntpCoreEmperDTOList newEntpCoreEmperDTOList()
    {
        return new EntpCoreEmperDTOList();
    }
    /**
     * One core staff member: name, sex, age, education and duty fields, all as strings.
     */
    public class EntpCoreEmperDTOList extends ServiceResponse
    {
        public  String name="";
        public  String sex="";
        public  String age="";
        public  String educ="";
        public  String dutytype="";
        public  String dutyName="";
        public  String entpProjID="";
        public  String ID="";
    }

    public FileContInfoDTOList newFileContInfoDTOList()
    {
        return new FileContInfoDTOList();
    }
    /**
     * One attached file, tied to its owner by bizID and bizType and located by urlPath.
     */
    public class FileContInfoDTOList extends ServiceResponse
    {
        public String ID="";
        public String bizID="";
        public String bizType="";
        public String type="";
        public  String name="";
        public String urlPath="";
    }

    public scinsparkList newscinsparkList()
    {
        return new scinsparkList();
    }
    /**
     * One scinsparkList entry with contact and address details; descri and decodeDescri are kept
     * side by side as separate strings.
     */
    public class scinsparkList extends ServiceResponse
    {
        public  String accID="";
        public  String logoUrlPath="";
        public String picsUrl="";
        public  String name="";
        public  String area="";
        public  String prov="";
        public  String city="";
        public  String address="";
        public  String telephone="";
        public  String httpaddr="";
        public  String email="";
        public  String picUrlPath="";
        public  String descri="";
        public  String decodeDescri="";
        public String urlPath="";
        public String showName="";
        public  String ID="";
    }

    /**
     * One project in the event. It has no factory method, so code outside this class must create
     * it with an explicit enclosing response, as in response.new Projectenps().
     */
    public class Projectenps extends ServiceResponse
    {
        /**
         * These six fields have no initializer and stay null until assigned, unlike the
         * empty-string fields below.
         */
        public String entryTradeName;
        public  String tradeNo;
        public String tradeNoName;
        public String tradeNoTwo;
        public String tradeNoTwoName;
        public String  entryProj;
        public  String ID="";
        public  String isScinsparkProject="";

        /**
         * The three nested lists and the financial record are created with the same enclosing
         * response as this project, and the lists start empty.
         */
        public ArrayList<FileContInfoDTOList> fileContInfoDTOList = new ArrayList<FileContInfoDTOList>();
        public ArrayList<EntpCtrlEmpeeDTOList> entpCtrlEmpeeDTOList = new ArrayList<EntpCtrlEmpeeDTOList>();
        public ArrayList<EntpCoreEmperDTOList> entpCoreEmperDTOList = new ArrayList<EntpCoreEmperDTOList>();
        public  EntpFinaceInfoDTO entpFinaceInfoDTO = new EntpFinaceInfoDTO();

        /**
         * A real boolean that defaults to false, whereas the album project record keeps
         * isAttention as a string.
         */
        public  boolean isAttention=false;


        public  String area="";
        public  String regifund="";
        public  String createTime="";
        public  String intrds="";
        public  String logoUrlpath="";
        public  String trade="";
        public  String companyName="";
        public  String fincStatus="";
        public  String tradeName="";
        public  String areaName="";


        public  String fincNum="";
        public  String fincType="";
        public  String descri="";
        public  String projName="";
        public  String accID="";
        public  String startAvailFund="";
        public  String endAvailFund="";
        public  String proStage="";
        /**
         * Starts empty; the braces make this an anonymous ArrayList subclass.
         */
        public ArrayList<String> projectLabelList = new ArrayList<String>(){

        };
        public  String eprojName="";


        public  String trades="";

        public  String proStage_App="";

        public  String chainTag="";
    }

    /**
     * One signed-up person, shown by bmName and a weixinLogurl image link.
     */
    public class BmInvtpersnList extends ServiceResponse {

        public  String bmName="";
        public  String weixinLogurl="";
    }

      public  class  Entity  extends ServiceResponse{

        public  String ID="";
        public  String openness="";
        public  String applyIdsListStr="";
          public  ArrayList<GetVideoDetailResponse.Projectenps> projectenps = new ArrayList<GetVideoDetailResponse.Projectenps>();
          /**
           * Free-form sign-up entries, kept as string-to-string maps rather than a typed class.
           */
          public ArrayList<Map<String,String>> bmInfoList = new ArrayList<Map<String,String>>();
          public  ArrayList<GetVideoDetailResponse.scinsparkList> scinsparkList = new ArrayList<GetVideoDetailResponse.scinsparkList>();
          /**
           * A second list with the same entry type as scinsparkList; the two lists are held
           * separately.
           */
          public  ArrayList<GetVideoDetailResponse.scinsparkList> scinsparkList_Vnext = new ArrayList<GetVideoDetailResponse.scinsparkList>();

        public  String  descri="";
        public  String  picUrl="";
        public  String  status="";
        public  String  recomd="";
        public  String address="";
        public  String endTime="";
        public  String startTime="";
        public  String linkUrl="";
        public  String  activityID="";


          /**
           * Has no initializer, so it is null until set.
           */
          public  String  wxBMAddress;

          public  String wxBMDescription="";
          public String showBMMessage="";
          public  String type="";
          public  String title="";
          /**
           * These six organizer unit fields also have no initializer and stay null until assigned.
           */
          public String coOrganizer;
          public String undertakingUnit;
          public String otheUnit;
          public String guideUnit;
          public String hostUnit;
          public String supportUnit;


          public  ArrayList<BmInvtpersnList> bmInvtpersnList = new ArrayList<BmInvtpersnList>();
          public String  appPicUrl="";

          /**
           * A string flag whose default is the text "false" rather than empty, so an unset value
           * reads as false when compared as text.
           */
          public  String  isRoadShowClick="false";
          public  String  isApply="";


        public  String name="";
          public  String    activitySwitch="";
          public  String    weixinUrl="";

          /**
           * A second project list of the Projectenps type, held separately from projectenps.
           */
          public ArrayList<Projectenps> projectenp_Vnext = new ArrayList<Projectenps>();

          /**
           * Null until set, unlike most fields of this class.
           */
          public String entryProj;

          public String vnextActiv="";

          public String watchLiveReview="";

      }
}
