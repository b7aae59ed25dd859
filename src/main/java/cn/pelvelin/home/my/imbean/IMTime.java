/*
 * List item of view type 6 holding a time string.
 */
package cn.pelvelin.home.my.imbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IMTime implements MultiItemEntity{

    public String time;

    // 列表项类型
    @Override
    public int getItemType() {
        return 6;
    }
}
