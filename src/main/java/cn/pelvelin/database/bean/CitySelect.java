/*
 * Selectable city row holding a string id, a name and a checked flag boxed from the constructor's
 * boolean.
 */
package cn.pelvelin.database.bean;

import cn.com.draberex.net.http.ServiceResponse;

public class CitySelect extends ServiceResponse {
    public String id;
    public String name;
    public Boolean checked;

    public CitySelect(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
