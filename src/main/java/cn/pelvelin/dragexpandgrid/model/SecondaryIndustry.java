/*
 * Plain holder for one sub-item; CustomGroup labels the cell with its name and writes the public
 * checked field when a cell is tapped.
 */
package cn.pelvelin.dragexpandgrid.model;

/**
 * A sub-item of a PrimaryIndustries entry: its position id, its name and the trade id sent to the
 * server. checked marks it picked; checked_two is the grids' second mark for the "全部" item.
 */
public class SecondaryIndustry {

    private int id;
    private String name;
    public String tradeIDTwo;
    /**
     * CustomGroup sets it true on the tapped sub-item and false on all of its siblings, and reads
     * it to colour each cell.
     */
    public boolean checked;
    public boolean checked_two;

    public SecondaryIndustry(int id, String name, String tradeIDTwo) {
        this.id = id;
        this.name = name;
        this.tradeIDTwo = tradeIDTwo;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTradeIDTwo() {
        return tradeIDTwo;
    }
}
