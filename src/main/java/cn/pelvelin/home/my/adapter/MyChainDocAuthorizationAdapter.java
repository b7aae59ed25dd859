/*
 * Shows a list of requests from other institutions to view a user's documents and lets the user
 * grant or refuse each one. For each row, getView reuses or inflates the layout and fills it from
 * a GetChainAuthorizeListResponse.Entity: the logo, the person's name and position, the
 * institution, and a summary of the requested files. It also styles the two buttons from the
 * entity's status code. Clicks on those buttons are passed to the RequestClickListener registered
 * through setRequestClickListener, together with that row's entity. Each click is also reported to
 * the Sensors Data analytics SDK.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetChainAuthorizeListResponse;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyChainDocAuthorizationAdapter extends BasicAdapter {

    /**
     * getView reads rows from this reference and casts each one to
     * GetChainAuthorizeListResponse.Entity, so every element must be of that type.
     */
    private List<?> list;
    private Context context;
    /**
     * Shared scratch field that getView overwrites at the start of each call; it only describes
     * the row being bound during that call.
     */
    HolderView holder = null;
    /**
     * Stays null until setRequestClickListener is called; while it is null, button clicks are only
     * tracked and no callback runs.
     */
    private RequestClickListener requestClickListener;
    private int cur_position = -1;

    public MyChainDocAuthorizationAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A recycled row already carries its HolderView in its tag, so the findViewById lookups
        // run only once, when the row is first inflated.
        if (view != null) {
            holder = (HolderView) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.adapter_project_chain_doc_authorization, null);
            holder = new HolderView();
            holder.adapter_chainAuthorizelist_img = (ImageView) view.findViewById(R.id.adapter_chainAuthorizelist_img);
            holder.tv_chain_preson_name = (TextView) view.findViewById(R.id.tv_chain_preson_name);
            holder.tv_chain_company_name = (TextView) view.findViewById(R.id.tv_chain_company_name);
            holder.tv_chain_doc_name = (TextView) view.findViewById(R.id.tv_chain_doc_name);
            holder.tv_chain_preson_name_tag = (TextView) view.findViewById(R.id.tv_chain_company_name_tag);
            holder.btn_chain_doc_authorization = (Button) view.findViewById(R.id.btn_chain_doc_authorization);
            holder.btn_chain_doc_not_authorization = (Button) view.findViewById(R.id.btn_chain_doc_not_authorization);
            view.setTag(holder);
        }

        // The entity is captured as final so the click listeners below can hand this exact row's
        // data to the callback.
        final GetChainAuthorizeListResponse.Entity obj = (GetChainAuthorizeListResponse.Entity) list.get(i);
        // The logo is loaded only when a URL is present, and ico_org is passed to ImageLoadUtil as
        // the placeholder image.
        if (!isEmpty(obj.logoUrlpath)) {
            holder.adapter_chainAuthorizelist_img.setTag(obj.logoUrlpath);
            if (holder.adapter_chainAuthorizelist_img.getTag() != null && holder.adapter_chainAuthorizelist_img.getTag().equals(obj.logoUrlpath)) {
                ImageLoadUtil.load(obj.logoUrlpath, R.drawable.ico_org, holder.adapter_chainAuthorizelist_img);
            } else {
                holder.adapter_chainAuthorizelist_img.setImageResource(R.drawable.ico_org);
            }
        }
        holder.tv_chain_preson_name.setText(obj.name);
        // With no position, the label is set to GONE so it takes no space; otherwise it is made
        // visible again, because a recycled row may have hidden it.
        if (StringUtils.isEmpty(obj.position)) {
            holder.tv_chain_preson_name_tag.setVisibility(View.GONE);
        } else {
            holder.tv_chain_preson_name_tag.setVisibility(View.VISIBLE);
            holder.tv_chain_preson_name_tag.setText(obj.position);
        }

        if (!isEmpty(obj.status)) {
            //选择权限  状态 0:待选择 1:授权 2:拒绝
            if ("0".equals(obj.status)) {
                holder.btn_chain_doc_authorization.setText("授权");
                holder.btn_chain_doc_authorization.setVisibility(View.VISIBLE);
                holder.btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_request_permission);
                holder.btn_chain_doc_authorization.setTextColor(Color.WHITE);

                holder.btn_chain_doc_not_authorization.setText("暂不授权");
                holder.btn_chain_doc_not_authorization.setBackgroundResource(R.drawable.bg_project_chain_doc_not_authorization);
                holder.btn_chain_doc_not_authorization.setTextColor(Color.parseColor("#a0a0a0"));
                holder.btn_chain_doc_not_authorization.setVisibility(View.VISIBLE);
            } else if ("1".equals(obj.status)) {
                // Granted ("1"): the main button shows a granted label in blue on the
                // requested-permission background.
                holder.btn_chain_doc_authorization.setText("已授权");
                holder.btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_requested_permission);
                holder.btn_chain_doc_authorization.setTextColor(Color.parseColor("#1861f2"));
                holder.btn_chain_doc_authorization.setVisibility(View.VISIBLE);

                holder.btn_chain_doc_not_authorization.setText("暂不授权");
                holder.btn_chain_doc_not_authorization.setBackgroundResource(R.drawable.bg_project_chain_doc_not_authorization);
                holder.btn_chain_doc_not_authorization.setTextColor(Color.parseColor("#a0a0a0"));
                // INVISIBLE rather than GONE keeps the refuse button's space in the layout, so the
                // granted button stays where it is in the other states.
                holder.btn_chain_doc_not_authorization.setVisibility(View.INVISIBLE);

            } else if ("2".equals(obj.status)) {
                holder.btn_chain_doc_authorization.setText("已授权");
                // Refused ("2"): the grant button is removed from the layout with GONE, and the
                // refuse button alone shows the refused label in blue.
                holder.btn_chain_doc_authorization.setVisibility(View.GONE);
                holder.btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_requested_permission);
                holder.btn_chain_doc_authorization.setTextColor(Color.parseColor("#1861f2"));

                holder.btn_chain_doc_not_authorization.setText("拒绝授权");
                holder.btn_chain_doc_not_authorization.setBackgroundResource(R.drawable.bg_project_chain_requested_permission);
                holder.btn_chain_doc_not_authorization.setTextColor(Color.parseColor("#1861f2"));
                holder.btn_chain_doc_not_authorization.setVisibility(View.VISIBLE);

            } else {
                // Any status value other than 0, 1 or 2 gets the same look as "0": both buttons
                // are shown, so the user can still choose.
                holder.btn_chain_doc_authorization.setText("授权");
                holder.btn_chain_doc_authorization.setVisibility(View.VISIBLE);
                holder.btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_request_permission);
                holder.btn_chain_doc_authorization.setTextColor(Color.WHITE);

                holder.btn_chain_doc_not_authorization.setText("暂不授权");
                holder.btn_chain_doc_not_authorization.setBackgroundResource(R.drawable.bg_project_chain_doc_not_authorization);
                holder.btn_chain_doc_not_authorization.setTextColor(Color.parseColor("#a0a0a0"));
                holder.btn_chain_doc_not_authorization.setVisibility(View.VISIBLE);
            }
        }

        holder.tv_chain_company_name.setText(obj.institutionsName);
        // The file summary shortens names longer than four characters to their first three. For
        // example, "ABCDEF" becomes "ABC" and the row reads 申请查看ABC...等 N 个文件. A name of four
        // characters or fewer, such as "ABCD", is shown whole.
        if (!StringUtils.isEmpty(obj.fileName)) {
            //如果fileName长度为0 直接显示
            String newFileName;
            if (obj.fileName.length() > 0) {
                if (obj.fileName.length() > 4) {
                    //如果fileName长度大于4 截取前三个字符
                    newFileName = obj.fileName.substring(0, 3);
                } else {
                    newFileName = obj.fileName;
                }
            } else {
                newFileName = obj.fileName;
            }
            // Html.fromHtml renders the font tag, so only the fileCount number is drawn in the
            // #3475f4 colour.
            holder.tv_chain_doc_name.setText(Html.fromHtml("申请查看" + newFileName + "...等 <font color='#3475f4'>" + obj.fileCount + "</font> 个文件"));
        } else {
            // Without a file name, a fixed phrase naming the credit report (征信报告) is used, still
            // followed by the coloured file count.
            holder.tv_chain_doc_name.setText(Html.fromHtml("申请查看征信报告等 <font color='#3475f4'>" + obj.fileCount + "</font> 个文件"));
        }

        // The listeners are replaced on every bind so that each one captures the current row's
        // entity; a recycled view then reports the entity it is showing now, not an earlier one.
        holder.btn_chain_doc_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (requestClickListener != null) requestClickListener.acceptClicker(obj);

                // The analytics call runs after the callback, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder.btn_chain_doc_not_authorization.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (requestClickListener != null) requestClickListener.refuseClicker(obj);

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return view;
    }

    /**
     * The listeners read this field when a click happens, so it can be set before or after the
     * rows are drawn.
     */
    public void setRequestClickListener(RequestClickListener requestClickListener) {
        this.requestClickListener = requestClickListener;
    }

    /**
     * Callback for the two row buttons. Each method receives the entity of the row whose button
     * was clicked.
     */
    public interface RequestClickListener {
        void acceptClicker(GetChainAuthorizeListResponse.Entity entity);

        void refuseClicker(GetChainAuthorizeListResponse.Entity entity);
    }

    /**
     * Caches a row's child views in its tag so they are looked up only once per inflated view.
     */
    public class HolderView {
        public ImageView adapter_chainAuthorizelist_img;
        public TextView tv_chain_preson_name;
        public TextView tv_chain_company_name;
        public TextView tv_chain_doc_name;
        public TextView tv_chain_preson_name_tag;//职位
        public Button btn_chain_doc_authorization; //授权
        public Button btn_chain_doc_not_authorization;//暂不授权
    }

}
