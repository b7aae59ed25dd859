/*
 * A plain holder whose fields are public and mutable, all set at once by its constructor.
 */
package cn.pelvelin.database.bean;

/**
 * 可多选的选项（投资阶段、职务类型、投资人类型等）：编号、名称和是否选中
 */
public class Stage {
    public int id;
    public String name;
    public boolean checked;

    public Stage(int id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
    }
}
