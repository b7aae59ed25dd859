/*
 * Carries one page of favorited investor entries: a list of Entity records and a Page with size,
 * page count, current page and total. It also has status strings, including errorMsg and lastTime.
 * Each Entity bundles contact details, trade and stage choices, a fund range, approval and
 * attention flags and account fields, all as strings that default to empty.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetVnextFavoritesProjectResponse extends ServiceResponse
{

    public ArrayList<Entity> entity = new ArrayList<Entity>();

    public  Page page = newPage();
    /**
     * Returns a Page bound to this response; it is also what initializes the page field above.
     */
    public  Page newPage()
{
    return new Page();
}
public class Page extends ServiceResponse
{
    public String pageSize="";
    public String totalPageNum="";
    public String curPage="";
    public String totalNum="";

}

    public String sessionId="";
    public String message="";
    public String code="";
    public String errorMsg="";

    public String lastTime="";
    /**
     * Every field is a String, including figures such as startAvailFund, endAvailFund and
     * recommendScore, so range checks or sorting need parsing and a rule for the empty default.
     */
    public class Entity extends ServiceResponse

    {

        public  String invtArea="";
        public  String recommendScore="";
        public  String wxID="";
        public  String recomd="";
        public  String internalPersonnel="";
        public  String unlimited="";
        public  String updateMark="";
        public  String createdTime="";
        public  String appQueryInvtpersn="";
        public  String approvalStatus="";
        public  String status="";
        public  String mobile="";
        public  String availFund="";
        public  String receiverID="";
        public  String ID="";
        public  String tradeNo="";
        public  String tradeNoTwo="";
        public  String tradeNoName="";
        public  String tradeNoTwoName="";
        public  String legalProvisions="";
        public  String invtpersnStage="";
        public  String isScinsparkInvt="";
        public  String isScinsparkInvtPhone="";
        public  String startAvailFund="";
        public  String endAvailFund="";
        public  String area="";
        public  String email="";
        public  String telephone="";
        public  String tradeName="";
        public  String precomd="";
        public  String invtpersnCase="";
        public  String passCardStatus="";
        /**
         * Stored as a string here, while the event detail project record uses a boolean for the
         * same name.
         */
        public  String isAttention="";
        public  String company="";
        public  String listedCompany="";
        public  String duty="";
        public  String attenttrade="";
        public  String descri="";
        public  String institutionsName="";
        public  String name="";
        public  String logoUrlPath="";
        public  String accBizType="";
        public  String accType="";
        public  String accID="";

    }
}
