/*
 * Plain holder of one tag's fields, written and read by the tag list screens; it does no work
 * beyond getting and setting.
 */
package cn.pelvelin.org.view;

/**
 * One tag of a tag list: its id, the text shown, and two flags. checked is the tag's toggle state
 * (the screens set it true for tags that may be toggled and flip it on each tap); seclect marks
 * the tags picked by the user, which the lists draw in the selected style.
 */
public class Tag {
    /**
     * id stays 0 until setId is called, because neither constructor sets it.
     */
    private int id;
    private String title;
    private boolean checked;
    private boolean seclect;
    /** Background drawable of the tag's view, 0 for the layout's own. */
    private int backgroundResId;

    public Tag() {
    }

    /**
     * Sets only the background and the title; id, checked and seclect keep their defaults of 0 and
     * false.
     */
    public Tag(int backgroundResId, String title) {
        this.backgroundResId = backgroundResId;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSeclect() {
        return seclect;
    }

    public void setSeclect(boolean seclect) {
        this.seclect = seclect;
    }
}
