/*
 * List item of view type 5 holding a logo URL and a tips text.
 */
package cn.pelvelin.home.my.imbean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class IMMessageSend implements MultiItemEntity{

    // 列表项类型
    @Override
    public int getItemType() {
        return 5;
    }

    public String logoUrl;
    public String tips;

}
