/*
 * List item with no data that reports view type 7 to a multi-type adapter.
 */
package cn.pelvelin.home.my.imbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IMMessageRevice implements MultiItemEntity{

    // 列表项类型
    @Override
    public int getItemType() {
        return 7;
    }
}
