/*
 * Holds an organisation user's profile in entity, with sessionId, message and code beside it.
 * Entity has nearly the same field set as the plain user-info reply: it lacks invtpersnStageid and
 * invtAreaEnId and adds logoUrlPath. Every string except ID starts empty, and the map starts null.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.HashMap;

public class OrgUserInfoUpdateResponse extends ServiceResponse{
    public class Entity extends ServiceResponse{
        public String accId = "";
        public String wxID = "";
        public String invtpersnStage = "";
        public String startAvailFund = "";
        public String endAvailFund = "";
        public String logoUrlpath = "";
        public String businessCarUrlpath = "";
        public String name = "";
        public String area = "";
        public String institutionsName = "";
        public String duty = "";
        public String username = "";
        public String attenttrade = "";
        public String telephone = "";
        public String email = "";
        public String invtArea = "";
        public String invtpersnCase = "";
        public String descri = "";
        public String areaName = "";
        public String tradeName = "";
        public String unlimited = "";
        public String uploadCardUrlPath = "";
        public String tradeNo = "";
        public String tradeNoTwo = "";
        public String tradeNoTwoName = "";
        public String customLableID = "";
        public String accType = "";
        public String mobile = "";
        public String realName = "";
        public String availFund = "";
        public String internalPersonnel = "";
        public String isListedCompany = "";
        public String popup = "";
        public String companyType = "";
        public String position = "";
        public String invtAreaEn = "";
        public String amountFund = "";
        public String amountFundOverseas = "";
        public String investmentAmountUnit = "";
        public String foreignCurrencyFunds = "";
        public String areaType = "";
        public String companyTypeOther ="";
        public String certificationStatus = "";
        public String updateSource = "";
        public String redFlag = "";
        public String dataStatus = "";
        /**
         * Differs from logoUrlpath above only in the case of one letter. Java field names are
         * case-sensitive, so these are two separate fields and may hold different values.
         */
        public String logoUrlPath = "";
        /**
         * ID and tradeNoTwoMap start null, unlike the empty-string defaults of the other fields.
         */
        public String ID;
        public HashMap<String,String> tradeNoTwoMap;
    }
    public Entity newEntity(){
        return new Entity();
    }
    public Entity entity = newEntity();
    public String sessionId = "";
    public String message = "";
    public String code = "";



}
