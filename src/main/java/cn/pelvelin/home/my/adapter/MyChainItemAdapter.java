/*
 * Shows a list of chain files, each row with an icon and the file's showName, taken from
 * GetChainFileListResponse.Files entries. An optional status string passed to the three-argument
 * constructor applies to every row. It decides whether rows get the normal file icon with dark
 * text or the declined PDF icon with gray text.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetChainFileListResponse;
import cn.pelvelin.util.StringUtils;

import java.util.List;

class MyChainItemAdapter extends BasicAdapter {


    /**
     * getView casts each element to GetChainFileListResponse.Files, so the list must hold only
     * that type.
     */
    private List<?> list;
    private Context context;
    /**
     * A single status shared by all rows. It is set only by the three-argument constructor and
     * stays null with the two-argument one.
     */
    private String statu;

    public MyChainItemAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    public MyChainItemAdapter(Context context, List<?> list, String statu) {
        super(context, list);
        this.context = context;
        this.list = list;
        this.statu = statu;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is taken from a recycled row's tag, or built when the row is first inflated,
        // so each row's child views are looked up once.
        HolderView holder = null;
        if (view != null) {
            holder = (HolderView) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_mychain_item_item, null);
            holder = new HolderView();
            holder.iv = (ImageView) view.findViewById(R.id.iv_adapter_mychain_item_item);
            holder.name = (TextView) view.findViewById(R.id.name_adapter_mychain_item_item);
            view.setTag(holder);
        }
        GetChainFileListResponse.Files obj = (GetChainFileListResponse.Files) list.get(i);

        // Only "1" gives the normal file icon with bondblack text. "0", "2" and any other
        // non-empty value all give the pdf_decline icon with chaingray text. For example, a statu
        // of "2" shows every file in the gray declined style.
        if (!StringUtils.isEmpty(statu)) {
            if ("0".equals(statu)) {
                holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_decline));
                holder.name.setTextColor(context.getResources().getColor(R.color.chaingray));
            } else if ("1".equals(statu)) {
                holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_adapter_mychain_item_item));
                holder.name.setTextColor(context.getResources().getColor(R.color.bondblack));
            } else if ("2".equals(statu)) {
                holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_decline));
                holder.name.setTextColor(context.getResources().getColor(R.color.chaingray));
            } else {
                holder.iv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pdf_decline));
                holder.name.setTextColor(context.getResources().getColor(R.color.chaingray));
            }
        }else {
            // With no status, only the text colour is set, to bondblack; the icon is not assigned
            // here.
            holder.name.setTextColor(context.getResources().getColor(R.color.bondblack));
        }

        holder.name.setText(obj.showName);
        return view;
    }

    public class HolderView {
        public ImageView iv;
        public TextView name;
    }

}
