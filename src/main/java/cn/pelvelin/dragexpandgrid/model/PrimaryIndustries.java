/*
 * Plain holder built by callers and read by CustomGroup: tradeName labels the item's cell, and a
 * non-empty childList makes the group open a sub-grid under the item's row. The constructor swaps
 * a null child list for an empty one, so readers can test isEmpty without a null check.
 */
package cn.pelvelin.dragexpandgrid.model;

import java.util.ArrayList;

/**
 * An item of a CustomGroup: its position id, its name, the trade id sent to the server and its
 * sub-items (none for a plain choice). type is the kind the callers pass: 100 for an entry with
 * sub-items, 300 for a plain choice.
 */
public class PrimaryIndustries {

    private int id;
    public String tradeName;
    private int type;
    public String tradeID;
    private ArrayList<SecondaryIndustry> childList;

    public PrimaryIndustries(int id, String tradeName, int type, String tradeID, ArrayList<SecondaryIndustry> childList) {
        this.id = id;
        this.tradeName = tradeName;
        this.type = type;
        this.tradeID = tradeID;
        this.childList = childList == null ? new ArrayList<SecondaryIndustry>() : childList;
    }

    public int getId() {
        return id;
    }

    public String getTradeName() {
        return tradeName;
    }

    public String getTradeID() {
        return tradeID;
    }

    /** Never null: a plain choice has an empty list. */
    public ArrayList<SecondaryIndustry> getChildList() {
        return childList;
    }
}
