/*
 * Binds ProjectSearchV3Response.Result items into search rows showing a name, a logo and a count
 * of matching projects. The count is shown against the current keyword read from SearchModule. Row
 * views are cached in a HolderView stored as the view's tag. The holder itself is a field shared
 * across getView calls.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.ProjectSearchV3Response;
import cn.pelvelin.module.SearchModule;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

/**
 * 搜索 列表适配器
 */
public class ScinsparkSearchV3Adapter extends BasicAdapter {

    private int cur_position = -1;
    private int position = -1;
    /** 缓存对象 */
    HolderView holder = null;
    private List<?> list;
    private Context context;

    public ScinsparkSearchV3Adapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_scinspark_ripple, null);
            holder = new HolderView();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_scinspark_img);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_scinspark_name);
            holder.num = (TextView) convertView.findViewById(R.id.adapter_scinspark_num);
            holder.area = (TextView) convertView.findViewById(R.id.adapter_scinspark_area);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // The list must hold only ProjectSearchV3Response.Result, or this cast throws.
        ProjectSearchV3Response.Result result = (ProjectSearchV3Response.Result) list.get(position);


        if (!isEmpty(result.name)) {
            holder.name.setText(Html.fromHtml(result.name));
        }
        /** 展示图标 */
        holder.img.setTag(result.logoUrlPath);
        // The logo path is stored as the view's tag. A non-empty path is loaded through
        // ImageLoadUtil with project_default as the placeholder, and an empty path sets
        // project_default directly.
        if (holder.img.getTag() == null || !holder.img.getTag().equals(result.logoUrlPath)) {
            holder.img.setImageResource(R.drawable.project_default);
        } else {
            if (!isEmpty(result.logoUrlPath)) {
                ImageLoadUtil.load(result.logoUrlPath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        }
        // The count line needs a non-empty projectNum, a non-empty search keyword and a projectNum
        // other than "0"; a projectNum of "0" or an empty one hides the view.
        if (!isEmpty(result.projectNum)) {
            holder.num.setVisibility(View.VISIBLE);
            String projectnum = result.projectNum;
            String value_keywrod = SearchModule.getInstance().all_search_key;
            if (!isEmpty(value_keywrod)) {
                if (projectnum.equals("0")) {
                    holder.num.setVisibility(View.GONE);
                } else {
                    holder.num.setVisibility(View.VISIBLE);
                    // Html.fromHtml renders the font tags, so the count appears in orange and the
                    // quoted keyword in blue. Example: projectNum "12" with keyword "AI" gives the
                    // phrase with 12 highlighted, followed by the quoted AI highlighted.
                    String numstr = "包含" + "<font color = \"#EC850F\">"
                            + projectnum + "</font>"
                            + "个"
                            + "与"
                            + "<font color = \"#0055CC\">" + "“ "
                            + value_keywrod + "”" + "</font>"
                            + "相关的项目";
                    holder.num.setText(Html.fromHtml(numstr));
                }
            }
        } else {
            // 包含项目个数为空，不显示
            holder.num.setVisibility(View.GONE);
        }
        // 所属城市
        if (!isEmpty(result.area)) {
            holder.area.setVisibility(View.GONE);
            holder.area.setText(Html.fromHtml(result.area));
        } else {
            holder.area.setVisibility(View.GONE);
        }

        return convertView;
    }

    /** 缓存View */
    public class HolderView {

        public ImageView img;

        public TextView name;

        public TextView num;

        public TextView area;
    }

}
