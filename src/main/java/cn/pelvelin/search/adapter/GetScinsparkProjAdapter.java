/*
 * Renders project search results, each row showing a logo, the name with a chain tag, location,
 * trade, stage, financing amount and a label. getView reuses a holder cached on the row view and
 * reads state from the LoginMoudle singleton for two things. It colors a name differently when the
 * project's accID is in proId, and it decides whether stage and financing are visible. Most fields
 * are either set or cleared on every call, so a recycled row shows only the current project.
 */
package cn.pelvelin.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetScinsparkProjResponse;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import java.util.List;
import java.util.Set;

public class GetScinsparkProjAdapter extends BasicAdapter {

    private List<?> list;
    private Context context;
    private int cur_position = -1;
    /**
     * Instance field reassigned on every getView call, so after each call it refers to the holder
     * of the row just bound.
     */
    private HolderView holder = null;
    private int position = -1;

    public GetScinsparkProjAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        final int sdk = Build.VERSION.SDK_INT;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_projecsearch, null);
            holder = new HolderView();
            holder.img = convertView.findViewById(R.id.iv_projecsearch_img);
            holder.eprojName = convertView.findViewById(R.id.adapter_projecsearch_eprojName);//项目名称
            holder.area = convertView.findViewById(R.id.adapter_projecsearch_area);//所在地
            holder.proStage = convertView.findViewById(R.id.adapter_projecsearch_proStage);//项目阶段
            holder.fincNum = convertView.findViewById(R.id.adapter_projecsearch_fincNum);//融资额度
            holder.tradeNo = convertView.findViewById(R.id.adapter_projecsearch_tradeNo);//所属行业
            holder.projectLabel = convertView.findViewById(R.id.adapter_projecsearch_projectLabel);//项目简介
            holder.iv_matchingprojectenplist_tag=convertView.findViewById(R.id.iv_matchingprojectenplist_tag);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // Elements must be GetScinsparkProjResponse.Entity.
        GetScinsparkProjResponse.Entity data = (GetScinsparkProjResponse.Entity) list.get(position);

        // The context must be an NActivity for this cast; when proId is empty, the name color is
        // not set in this call.
        Set<String> proId = LoginMoudle.getInstance().proId;
        if(!((NActivity) context).isEmpty(proId)){
            // Names whose accID is in proId get one color, and all other names get another.
            if (proId.contains(data.accID)){
                holder.eprojName.setTextColor(Color.parseColor("#999da6"));
            }else {
                holder.eprojName.setTextColor(Color.parseColor("#383838"));
            }
        }
        //项目logo
        if (!isEmpty(data.showPicUrlPath)) {
            // Tags the image with its URL, then loads it through ImageLoadUtil with
            // project_default as the placeholder.
            holder.img.setTag(data.showPicUrlPath);
            if (holder.img.getTag() != null && holder.img.getTag().equals(data.showPicUrlPath)) {
                if (!isEmpty(data.showPicUrlPath)) {
                    ImageLoadUtil.load(data.showPicUrlPath,R.drawable.project_default,holder.img);
                }
            } else {
                holder.img.setImageResource(R.drawable.project_default);
            }
        } else {
            // Rows without a URL get the default drawable, so a reused view does not keep another
            // project's logo.
            holder.img.setImageResource(R.drawable.project_default);
        }
        //项目名称
        if(!isEmpty(data.eprojName)){
            // The name may carry HTML markup, which Html.fromHtml renders before addChainTag
            // receives the chainTag and the name view.
            holder.eprojName.setText(Html.fromHtml(data.eprojName));
            //项目名称后添加chainTag
            addChainTag(context,data.chainTag,holder.eprojName);
        }else{
            holder.eprojName.setText("");
            // Empty names clear both the text and all compound drawables on the name view.
            holder.eprojName.setCompoundDrawables(null,null,null,null);
        }



        //所在地
        if (!isEmpty(data.area)){
            holder.area.setText(Html.fromHtml(data.area));
        }else{
            holder.area.setText("");
        }

        // entryTrade picks the trade text. "0" shows tradeNoTwo, "1" prefers entryTradeName and
        // falls back to tradeNoTwo, and any other or empty value shows tradeNoTwo. The view is
        // GONE when the chosen text is empty; for example, "1" with an empty entryTradeName and a
        // tradeNoTwo of "Energy" shows "Energy".
        if (!isEmpty(data.entryTrade)){
            if (data.entryTrade.equals("0")){
                if (!isEmpty(data.tradeNoTwo)){
                    holder.tradeNo.setVisibility(View.VISIBLE);
                    holder.tradeNo.setText(Html.fromHtml(data.tradeNoTwo));
                }else{
                    holder.tradeNo.setVisibility(View.GONE);
                }
            }else if(data.entryTrade.equals("1")){
                if (!isEmpty(data.entryTradeName)){
                    holder.tradeNo.setVisibility(View.VISIBLE);
                    // entryTradeName is set as plain text, unlike tradeNoTwo, which is parsed as
                    // HTML.
                    holder.tradeNo.setText(data.entryTradeName);
                }else if (!isEmpty(data.tradeNoTwo)){
                    holder.tradeNo.setVisibility(View.VISIBLE);
                    holder.tradeNo.setText(Html.fromHtml(data.tradeNoTwo));
                }else{
                    holder.tradeNo.setVisibility(View.GONE);
                }
            }else{
                if (!isEmpty(data.tradeNoTwo)){
                    holder.tradeNo.setVisibility(View.VISIBLE);
                    holder.tradeNo.setText(Html.fromHtml(data.tradeNoTwo));
                }else{
                    holder.tradeNo.setVisibility(View.GONE);
                }
            }
        }else{
            if (!isEmpty(data.tradeNoTwo)){
                holder.tradeNo.setVisibility(View.VISIBLE);
                holder.tradeNo.setText(Html.fromHtml(data.tradeNoTwo));
            }else{
                holder.tradeNo.setVisibility(View.GONE);
            }
        }



        //项目阶段
        if (!isEmpty(data.proStage)){
            // Stage and financing are cleared to "" when empty; their visibility is decided
            // separately, at the end of getView.
            holder.proStage.setText(data.proStage);
        }else{
            holder.proStage.setText("");
        }
        //融资额度
        if (!isEmpty(data.fincNum)){
            holder.fincNum.setText(data.fincNum);
        }else{
            holder.fincNum.setText("");
        }
         //项目简介
        if (!isEmpty(data.projectLabel)){
			 // The label and its tag icon are shown or hidden together.
			 holder.projectLabel.setVisibility(View.VISIBLE);
			 holder.projectLabel.setText(Html.fromHtml(data.projectLabel));
			 holder.iv_matchingprojectenplist_tag.setVisibility(View.VISIBLE);
		}else{
			 holder.projectLabel.setVisibility(View.GONE);
			 holder.iv_matchingprojectenplist_tag.setVisibility(View.GONE);
		}
        //项目阶段和融资额度 项目所有者可见
        if(LoginMoudle.getInstance().login_flag == 0){
            if(!LoginMoudle.getInstance().idQI.equals(data.accID)){
                holder.fincNum.setVisibility(View.INVISIBLE);
                holder.proStage.setVisibility(View.INVISIBLE);
            }else{
                holder.fincNum.setVisibility(View.VISIBLE);
                holder.proStage.setVisibility(View.VISIBLE);
            }
        }else if(LoginMoudle.getInstance().login_flag == 1){
            holder.fincNum.setVisibility(View.GONE);
            holder.proStage.setVisibility(View.GONE);
        }else{
            holder.fincNum.setVisibility(View.VISIBLE);
            holder.proStage.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * One instance per inflated row, stored in that row's tag.
     */
    public class HolderView {
        public ImageView iv_matchingprojectenplist_tag;
        public ImageView img;
        public TextView eprojName;//项目名称
        public TextView area; //所在地
        public TextView proStage; //项目阶段
        public TextView fincNum; //融资额度
        public TextView tradeNo; //所属行业
        public TextView projectLabel; // 项目简介
    }
}
