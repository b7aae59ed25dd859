/*
 * Holds a country list grouped by continent: one list per continent, a combined allCountries list,
 * a generic entity list, and code, message and sessionId strings, all starting empty. The nested
 * Entity serves two shapes of record, either a country with continent names, an initial and a
 * checked flag, or a district with an ID, a name, a level and a parent ID.
 */
package cn.pelvelin.database.bean;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class CountrySelect extends ServiceResponse {
    public ArrayList<Entity> SouthAmerica=new ArrayList<Entity>();
    public ArrayList<Entity> ASIA=new ArrayList<Entity>();
    public ArrayList<Entity> Europe=new ArrayList<Entity>();
    public ArrayList<Entity> Africa=new ArrayList<Entity>();
    public ArrayList<Entity> allCountries=new ArrayList<Entity>();
    public ArrayList<Entity> NorthAmerica=new ArrayList<Entity>();
    public ArrayList<Entity> Oceania=new ArrayList<Entity>();
    public String code="";
    public String message="";
    public String sessionId="";

    public ArrayList<Entity> entity=new ArrayList<Entity>();

    public static class Entity extends ServiceResponse {
        public String continentsChineseName="";
        public String continentsName="";
        public String countryChineseName="";
        public String initial="";
        public Boolean checked=false;
        public int id;

        /**
         * A separate field from the int id above: the district constructor fills this string,
         * while the country constructor fills id.
         */
        public String ID="";
        public String districtName="";
        public String districtLevel="";
        public String parentId="";

        public Entity(String continentsChineseName,String continentsName,String countryChineseName,int id,String initial,boolean checked){
            this.continentsChineseName=continentsChineseName;
            this.continentsName=continentsName;
            this.countryChineseName=countryChineseName;
            this.id=id;
            this.initial=initial;
            this.checked=checked;
        }

        /**
         * Leaves the country fields at their defaults: empty strings, false and an id of 0.
         */
        public Entity(String ID, String districtName, String districtLevel, String parentId) {
            this.ID = ID;
            this.districtName = districtName;
            this.districtLevel = districtLevel;
            this.parentId = parentId;
        }
    }
}
