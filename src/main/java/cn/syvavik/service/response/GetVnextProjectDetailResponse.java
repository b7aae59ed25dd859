/*
 * Models the detail reply for one project: a single Entity that groups the core Proj record with
 * five lists. These are RoadList roadshow entries, ParkList names, EntpList team members,
 * EntpfincList financing rounds and LookProjeList related projects. Each nested type is an inner
 * class with a matching newX factory, so outside code can create instances tied to this response.
 * Every field starts as an empty string or an empty list, so an absent section reads as an empty
 * list rather than null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetVnextProjectDetailResponse extends ServiceResponse
{
    /**
     * Filled through newEntity, which reads no field, so it works from a field initializer.
     */
    public Entity entity = newEntity();
    public  Entity newEntity()
    {
        return new Entity();
    }
    public  Proj newProj()
    {
        return new Proj();
    }
    /**
     * Core project record; buildTime, regifund and fincNum stay as text, so any date or amount
     * handling needs parsing.
     */
    public class Proj extends ServiceResponse
    {

        public  String logoUrlpath="";
        public  String eprojName="";
        public  String trades="";
        public  String area="";
        public  String proStage_App="";
        public  String fincNum="";
        public  String buildTime="";
        public  String regifund="";
        public  String httpAddr="";
        public  String intrds="";
        public  String descri="";
        public  String planUrl="";
        public  String name="";
        public  String followState="";
        public  String ID="";
        public String scinspakID="";
        public String isNamePublic="";
        public String projType="";
    }

    public RoadList newRoadList()
    {
        return new RoadList();
    }
    /**
     * One roadshow application for the project, linking applyId, roadShowID and activityID, with
     * praise counts held as strings.
     */
    public class RoadList extends ServiceResponse
    {
        public  String accID="";
        public  String projectID="";
        public  String applyId="";
        public  String projName="";
        public  String applyTime="";
        public  String praiseNum="";
        public  String applyStatus="";
        public  String title="";
        public  String startTime="";
        public  String endTime="";
        public  String status="";
        public  String descri="";
        public  String roadShowID="";
        public  String activityID="";
        public  String praiseNumByAdmin="";
        public  String projLinkUrl="";
        public  String ID="";
    }
    public ParkList newParkList()
    {
        return new ParkList();
    }
    public class ParkList extends ServiceResponse
    {
        public  String     name="";
    }
    public EntpList newEntpList()
    {
        return new EntpList();
    }
    public class EntpList extends ServiceResponse
    {

        public  String name="";
        public  String dutyName="";
        public  String  resume="";
    }
    public EntpfincList newEntpfincList()
    {
        return new EntpfincList();
    }
    /**
     * One financing round: amount, stage, investor and two times, all as strings.
     */
    public class EntpfincList extends ServiceResponse
    {
        public String fincMoney="";
        public String fincStage="";
        public String investor="";
        public String accountTime="";
        public String createTime="";
    }
    public LookProjeList newLookProjeList()
    {
        return new LookProjeList();
    }
    /**
     * A related project summary with the same seven fields as the matching-project entry.
     */
    public class LookProjeList extends ServiceResponse
    {
        public  String ID="";
        public   String logoUrlpath="";
        public   String eprojName="";
        public   String trades="";
        public   String area="";
        public   String proStage_App="";
        public   String fincNum="";
    }

    /**
     * Each member is created with this response as its enclosing instance, and every list starts
     * empty.
     */
    public class Entity extends ServiceResponse
    {
        public Proj proj = new Proj();
        public ArrayList<RoadList> roadList = new ArrayList<RoadList>();
        public ArrayList<ParkList> parkList = new ArrayList<ParkList>();
        public ArrayList<EntpList> entpList = new ArrayList<EntpList>();
        public ArrayList<EntpfincList> entpfincList = new ArrayList<EntpfincList>();
        public ArrayList<LookProjeList> lookProjeList = new ArrayList<LookProjeList>();
    }

    public  String sessionId="";
    public  String lastTime="";
    public  String message="";
    public  String code="";
}
