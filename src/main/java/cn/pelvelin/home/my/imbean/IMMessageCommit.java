/*
 * Holds a commit text as a list entry that always reports item type MESSAGE_COMMIT, value 3.
 */
package cn.pelvelin.home.my.imbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IMMessageCommit implements MultiItemEntity {

    public static final int MESSAGE_COMMIT = 3;

    public IMMessageCommit() {
    }

    public String  commitMessage;

    @Override
    public int getItemType() {
        return MESSAGE_COMMIT;
    }
}
