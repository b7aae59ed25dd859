/*
 * Binds news entries to list rows with an image, a title, a publication date and an optional
 * label. getView inflates a ripple layout on API 21 and above and a plain layout below that. It
 * caches the row's views in a HolderView tag and fills them from the GetCntNewsResponse.Entity at
 * the position. Unlike the banner and project lists, the image path here is relative, so
 * UrlMgr.Server is put in front of it before loading.
 */
package cn.pelvelin.topfragment.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.UrlMgr;
import cn.syvavik.service.response.GetCntNewsResponse;
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.DateUtil;
import cn.pelvelin.util.ImageLoadUtil;

import java.text.ParseException;
import java.util.List;

public class CntNewsAdapter extends BasicAdapter {

    private Context context;
    private List<?> list;

    public CntNewsAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }


    private int cur_position = -1;

    private int position = -1;
    private List<Tag> mTags;

    HolderView holder = null;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        int sdkVersion = Build.VERSION.SDK_INT;
        if (convertView == null) {
            // Only the layout resource depends on the API level. Both layouts are read with the
            // same four view ids below.
            if (sdkVersion>=21) {
                convertView = mInflater.inflate(R.layout.adapter_cntnews_ripple, null);
            } else {
                convertView = mInflater.inflate(R.layout.adapter_cntnews, null);
            }
            holder = new HolderView();
            holder.img = (ImageView) convertView.findViewById(R.id.adapter_cntnews_img);
            holder.title = (TextView) convertView.findViewById(R.id.adapter_cntnews_title);
            holder.pubtime = (TextView) convertView.findViewById(R.id.adapter_cntnews_pubtime);
            holder.conLabel = (TextView) convertView.findViewById(R.id.adapter_cntnews_conLabel);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final GetCntNewsResponse.Entity entity = (GetCntNewsResponse.Entity) list.get(position);

        holder.title.setText(entity.title);

        // The tag is set from the path just before the check, so only a null picUrlPath reaches
        // the last else. A non-empty path is loaded from UrlMgr.Server followed by the path.
        holder.img.setTag(entity.picUrlPath);
        if (holder.img.getTag() != null && holder.img.getTag().equals(entity.picUrlPath)) {
            if (!isEmpty(entity.picUrlPath)) {
                ImageLoadUtil.load(UrlMgr.Server + entity.picUrlPath, R.drawable.project_default, holder.img);
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        }else {
            holder.img.setImageResource(R.drawable.project_default);
        }

        try {
            // If pubTime cannot be parsed, the ParseException is only logged and pubtime keeps
            // whatever text the view already had.
            holder.pubtime.setText(DateUtil.getYYYYMMDD(entity.pubTime));
        } catch (ParseException e) {
            Lg.print("Exception", e.getMessage());
        }
        // Only a conLabel of "1" shows the label, with fixed text. Any other value, or an empty
        // one, hides it with GONE so it takes no space. Every branch sets the visibility, so a
        // recycled row cannot keep a label from its previous entry.
        if (!isEmpty(entity.conLabel)){
            if ("1".equals(entity.conLabel)) {
                holder.conLabel.setText("研报");
                holder.conLabel.setVisibility(View.VISIBLE);
            }else {
                holder.conLabel.setVisibility(View.GONE);
            }
        }else{
            holder.conLabel.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void setSelect(int position){
        this.cur_position = position;
        this.position = position;
    }

    /**
     * Holds one row's four child views so recycled rows skip the findViewById lookups.
     */
    public class HolderView {
        public ImageView img;
        public TextView title;
        public TextView pubtime;
        public TextView conLabel;
    }
}
