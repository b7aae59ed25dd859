/*
 * Holds an id and a display name; toString returns the name, which SinglePicker puts on its wheel
 * through String.valueOf, while the id is never shown.
 */
package cn.pelvelin.dialog.WheelPicker;

/**
 * A choice with an id and a name; a picker shows the name.
 */
public class GoodsCategory {

    private int id;
    private String name;

    public GoodsCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
