/* Plain stand-in for Gensee's PingEntity: one server line (IDC) a player may switch to; never produced here. */
package com.gensee.entity;

public class PingEntity {
    private String idcId;
    private String code;
    private String name;
    private String description;

    public String getIdcId() { return idcId; }
    public String getCode() { return code; }
    public String getName() { return name; }
    public String getDescription() { return description; }
}
