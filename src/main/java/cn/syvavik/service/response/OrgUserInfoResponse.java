/*
 * Holds one organisation user's profile in entity, next to the top-level sessionId, message and
 * code. Entity is a flat set of public fields covering account, contact, area, trade, fund and
 * status data. Every string except ID starts empty, and the map starts null. newEntity builds the
 * entity as a non-static inner instance tied to this response, and the entity field is filled that
 * way during construction.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.HashMap;

public class OrgUserInfoResponse extends ServiceResponse{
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
        public String invtpersnStageid = "";
        public String invtAreaEnId = "";
        /**
         * ID and tradeNoTwoMap have no initialiser, so they stay null until set; unlike the other
         * fields, they must be read with a null check.
         */
        public String ID;
        /**
         * Keys and values are strings. Once the map is non-null it is a HashMap, so looking up a
         * missing key returns null.
         */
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
