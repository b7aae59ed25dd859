/*
 * Binds evaluate entities to rows that show a name and an icon. It highlights the row whose name
 * equals the selection stored in ProjectModule.UserEvaluate_nameList. Row views are cached in a
 * HolderView kept as the view's tag.
 */
package cn.pelvelin.project.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetUserEvaluateResponse;
import cn.pelvelin.module.ProjectModule;

import java.util.List;

public class UserEvaluateAdapter extends BasicAdapter {

    private List<GetUserEvaluateResponse.Entity> list;
    private Context context;

    public UserEvaluateAdapter(Context context, List<GetUserEvaluateResponse.Entity> list) {
        super(context,list);
        this.context=context;
        this.list=list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        if(convertView==null){
            // Inflates through LayoutInflater.from(context) rather than the inherited inflater,
            // and with a null parent like the other adapters.
            convertView= LayoutInflater.from(context).inflate(R.layout.item_userevaluate, null);
            holderView=new HolderView();
            holderView.root=(RelativeLayout) convertView.findViewById(R.id.industry_root);
            holderView.name=(TextView) convertView.findViewById(R.id.industry_name);
            holderView.tb=(ImageView) convertView.findViewById(R.id.industry_tb);
            convertView.setTag(holderView);
        }
        else {
            holderView=(HolderView) convertView.getTag();
        }

        GetUserEvaluateResponse.Entity entity=list.get(position);

        holderView.name.setText(entity.name);
        // Colors and icons are only touched when the selection is non-empty: blue text and the
        // pressed icon for the matching name, default text and icon for the rest. With an empty
        // selection nothing is set, so a recycled row keeps its previous highlight. equals is
        // called on the selection value, so it only matches when that value equals the entity's
        // name.
        if(!isEmpty(ProjectModule.getInstance().UserEvaluate_nameList)){
            if(ProjectModule.getInstance().UserEvaluate_nameList.equals(entity.name)){
                holderView.name.setTextColor(Color.parseColor("#0055cc"));
                holderView.tb.setImageResource(R.drawable.area_press);
            }
            else {
                holderView.name.setTextColor(Color.parseColor("#383838"));
                holderView.tb.setImageResource(R.drawable.area);
            }
        }

        return convertView;
    }


    public class HolderView{
        public RelativeLayout root;
        public TextView name;
        public ImageView tb;

    }
}
