/*
 * A plain mutable record filled by its constructor and then read or changed through public fields;
 * it holds no logic, so the count values of tradeName_2 and the "[id]" token format are kept only
 * by the code that fills it.
 */
package cn.pelvelin.search.view;

/**
 * What the filter screens remember of one first-level industry (or project label): its name and
 * id, how many of its second-level entries are picked (tradeName_2; 99 means the whole category
 * "全部", 0 none), and the picked entries' ids as "[id]" tokens (tradeName_2_id).
 */
public class CheckIndustryEntity {
    public String tradeName_1;
    public String tradeID;
    public int tradeName_2;
    /** Name of the second-level entry the record was made for, if any. */
    public String tradeName_2_name;
    public String tradeName_2_id;

    public CheckIndustryEntity(String tradeName_1, String tradeID, int tradeName_2, String tradeName_2_name, String tradeName_2_id) {
        this.tradeName_1 = tradeName_1;
        this.tradeID = tradeID;
        this.tradeName_2 = tradeName_2;
        this.tradeName_2_name = tradeName_2_name;
        this.tradeName_2_id = tradeName_2_id;
    }
}
