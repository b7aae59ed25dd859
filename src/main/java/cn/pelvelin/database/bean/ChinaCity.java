/*
 * Plain data holder for a selectable place: a name, a checked flag, an int ID and the continent
 * name in two forms, plus a list of nested Entity records with the same five fields. Both types
 * subclass ServiceResponse, so either can be passed wherever that type is expected.
 */
package cn.pelvelin.database.bean;

import cn.com.draberex.net.http.ServiceResponse;

import java.util.ArrayList;

public class ChinaCity extends ServiceResponse {
    public String name = "";
    public boolean check = false;
    public String continentsChineseName = "";
    public String continentsName = "";
    /**
     * Starts empty and this class never fills it; callers add the child records.
     */
    public ArrayList<Entity> entity=new ArrayList<Entity>();

    public int ID;
    public ChinaCity(String name,boolean check,int ID,String continentsChineseName,String continentsName){
        this.name=name;
        this.check=check;
        this.ID=ID;
        this.continentsChineseName=continentsChineseName;
        this.continentsName=continentsName;
    }
    public static class Entity extends ServiceResponse {
        public String name = "";
        public boolean check = false;
        public String continentsChineseName = "";
        public String continentsName = "";
        public int ID;

        public Entity(String name, boolean check, int ID, String continentsChineseName, String continentsName) {
            this.name = name;
            this.check = check;
            this.ID = ID;
            this.continentsChineseName = continentsChineseName;
            this.continentsName = continentsName;
        }
    }
}
