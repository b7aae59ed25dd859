/*
 * Models the search filters reply: one Entity with a list of top-level Trade categories and a list
 * of CountryList regions. Each Trade holds its ChildTrade subcategories. The newX methods create
 * inner-class instances bound to this response for code outside the class.
 */
package cn.syvavik.service.response;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class GetVnextSearchCriteriaResponse extends ServiceResponse
{
    public Entity entity = newEntity();
    public Entity newEntity()
    {
        return new Entity();
    }
    public CountryList newCountryList()
    {
        return new CountryList();
    }
    /**
     * One country or region with a display name, an image path and a status, plus a sequence value
     * kept as a string.
     */
    public class CountryList extends ServiceResponse
    {
        public String countryName="";
        public String countryChineseName="";
        public String urlPath="";
        public String  status="";
        public String  prefecture="";
        public String  sequence="";
        public String  ID="";
    }
    public Trade newTrade()
    {
        return new Trade();
    }
    public class Trade extends ServiceResponse
    {
        public String  tradeID="";
        public String  tradeName="";
        public  String  tradeBelonging="";
        public  String  weightSorting="";
        public  String  customLable="";
        public  String  customLableName="";
        public  String  tradeIcon="";
        /**
         * tradeTwoList is only a string; the typed subcategories live in childTrade below.
         */
        public  String  tradeTwoList="";
        public  String  tradeChecked="";
        public ArrayList<ChildTrade> childTrade = new ArrayList<ChildTrade>();
    }
    /**
     * Despite its name, returns a ChildTrade, the element type of Trade.childTrade.
     */
    public ChildTrade newTradeTwoList()
    {
        return new ChildTrade();
    }
    public class ChildTrade extends ServiceResponse
    {

        public String  tradeID="";
        public String  tradeName="";
        public  String  weightSorting="";
        public  String  tradeBelonging="";
        public  String  customLable="";
        public  String  customLableName="";
        public  String  tradeIcon="";
        public  String  tradeTwoList="";
        public  String  tradeChecked="";
        /**
         * Here childTrade is a plain string, so nesting stops at two levels in this model.
         */
        public  String  childTrade="";
    }
    public class Entity extends ServiceResponse
    {
        public ArrayList<Trade> trade = new ArrayList<Trade>();
        public ArrayList<CountryList> countryList = new ArrayList<CountryList>();
    }

    public  String sessionId="";
    public  String message="";
    public  String code="";
}
