/*
 * Renders album cards from ProjectSearchV3Response.Album, each with a cover image, a name and a
 * display count. Each card reuses a holder cached on its view, and the holder field is reassigned
 * on every getView call. The name and count are set only when non-empty. The cover loads from
 * showPicUrlPath with bg_album_industry as its placeholder, and falls back to that drawable when
 * no URL is present.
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
import cn.pelvelin.org.view.Tag;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;

/**
 *  功能描述：相册或行业列表
 */
public class ProSearchAlbumAdapter extends BasicAdapter  {

    private List<?> list;
    private List<Tag> mTags;
    private Context context;
    HolderView holder = null;
    private int cur_position = -1;
    private int position = -1;

    /**
     * Keeps the caller's list reference in its own field alongside the superclass copy, and
     * getView reads from this field.
     */
    public ProSearchAlbumAdapter(Context context, List<?> list)
    {
        super(context, list);
        this.context=context;
        this.list=list;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.searchalbum_industry,null);
            holder = new HolderView();
            holder.img =  convertView.findViewById(R.id.iv_album_industry);
            holder.name =  convertView.findViewById(R.id.title_album_industry);
            holder.num =  convertView.findViewById(R.id.title_album_albumDisplayView);

            convertView.setTag(holder);
        }else{
            holder = (HolderView) convertView.getTag();
        }

        // Elements must be ProjectSearchV3Response.Album, or this cast throws ClassCastException.
        ProjectSearchV3Response.Album data = (ProjectSearchV3Response.Album) list.get(position);
        if(!isEmpty(data.albumName)){
            // The album name may contain markup, so it is rendered through Html.fromHtml.
            holder.name.setText(Html.fromHtml(data.albumName));
        }
        if(!isEmpty(data.albumDisplayView)){
            // albumDisplayView is shown as plain text, not parsed as HTML.
            holder.num.setText(data.albumDisplayView);
        }

        if (!isEmpty(data.showPicUrlPath)) {
            // Tags the image with its URL, then loads it through ImageLoadUtil.
            holder.img.setTag(data.showPicUrlPath);

            if(holder.img.getTag()!=null&&holder.img.getTag().equals(data.showPicUrlPath)){
                if (!isEmpty(data.showPicUrlPath)) {
                    ImageLoadUtil.load(data.showPicUrlPath,R.drawable.bg_album_industry,holder.img);
                }
            }else {
                holder.img.setImageResource(R.drawable.bg_album_industry);
            }
        }else {
            // Cards without a URL show the default background drawable.
            holder.img.setImageResource(R.drawable.bg_album_industry);
        }
        return convertView;

    }

    /**
     * One instance per inflated card, stored in that card's tag.
     */
    public class HolderView {
        public ImageView img;
        public TextView name; // 专题名称
        public TextView num; // 项目数量
    }
}
