/*
 * Binds chain-document list rows by view type. Types 1 and 4 share one layout with a clickable
 * file name; type 2 shows an authorization button, and type 3 adds a provider line above a similar
 * button. Each click goes to one optional ApplyAuthorizeListener, with a separate callback per
 * view type, and is also reported to the Sensors Data tracking helper. Button label and colour
 * come from the item's status string, and only status "3" turns a button click into a request
 * callback.
 */
package cn.pelvelin.project.adapter;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.pelvelin.project.bean.ChainListBaseBean;
import cn.pelvelin.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * BaseMultiItemQuickAdapter reads each bean's item type and inflates the layout the constructor
 * registered for that number.
 */
public class ProjectChainListAdapter extends BaseMultiItemQuickAdapter<ChainListBaseBean, BaseViewHolder> {

    /**
     * Null until setApplyAuthorizeListener is called. Every click handler checks for null, so
     * clicks before then are only tracked.
     */
    private ApplyAuthorizeListener applyAuthorizeListener;
    /**
     * Reassigned on every type-2 or type-3 bind, so it holds only the button of the row bound most
     * recently. The click listeners capture item rather than this field, so it acts only as a
     * local reference within one convert call.
     */
    private Button btn_chain_doc_authorization;

    /**
     * setSignUp and setApplyAuthorize serve types 1 and 2; the Thrid variants serve types 4 and 3.
     */
    public interface ApplyAuthorizeListener {
        void setSignUp(ChainListBaseBean chainListBaseBean);

        void setThridSignUp(ChainListBaseBean chainListBaseBean);

        void setApplyAuthorize(ChainListBaseBean chainListBaseBean);

        void setThridApplyAuthorize(ChainListBaseBean chainListBaseBean);
    }

    /**
     * Types 1 and 4 share one layout and differ only in which callback their row click fires.
     */
    public ProjectChainListAdapter(List<ChainListBaseBean> data) {
        super(data);
        addItemType(1, R.layout.adapter_project_chain_list);
        addItemType(4, R.layout.adapter_project_chain_list);
        addItemType(2, R.layout.adapter_project_chain_request_authorization);
        addItemType(3, R.layout.adapter_project_chain_request_thridauthorizefile);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChainListBaseBean item) {
        // Listeners are attached again on every bind because a recycled holder still carries the
        // listener of its previous item. Each new listener captures the current item.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_project_chain_file, item.showName);
                RelativeLayout rl_project_chain_file = helper.getView(R.id.rl_project_chain_file);
                rl_project_chain_file.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyAuthorizeListener != null)
                            applyAuthorizeListener.setSignUp(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            case 4:
                helper.setText(R.id.tv_project_chain_file, item.showName);
                RelativeLayout rl_project_chain_file4 = helper.getView(R.id.rl_project_chain_file);
                rl_project_chain_file4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (applyAuthorizeListener != null)
                            applyAuthorizeListener.setThridSignUp(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            // Statuses: "3" gets the white request style; "0", "1" and "2" get the grey style with
            // the in-progress, approved and rejected labels. An empty or other status sets
            // nothing, so the button keeps the text and colours of the recycled view.
            case 2: {//申请授权
                btn_chain_doc_authorization = (Button) helper.getView(R.id.btn_chain_doc_authorization);
                if (!StringUtils.isEmpty(item.status)) {
                    if ("3".equals(item.status)) {
                        btn_chain_doc_authorization.setText("申请授权");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_request_permission);
                    } else if ("0".equals(item.status)) {
                        btn_chain_doc_authorization.setText("申请授权中");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(R.color.bondgray));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_has_permission);
                    } else if ("1".equals(item.status)) {
                        btn_chain_doc_authorization.setText("已通过授权");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(R.color.bondgray));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_has_permission);
                    } else if ("2".equals(item.status)) {
                        btn_chain_doc_authorization.setText("拒绝授权");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(R.color.bondgray));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_has_permission);
                    }
                }
                // Every click is tracked, but only status "3" reaches the listener. For example, a
                // row with status "0" records the click and fires no callback.
                btn_chain_doc_authorization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(item.status) && "3".equals(item.status)) {
                            if (applyAuthorizeListener != null)
                                applyAuthorizeListener.setApplyAuthorize(item);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }
            // Unlike type 2, status "-1" hides the button here. Every other known status sets
            // VISIBLE explicitly, which undoes a GONE left on a recycled view. An empty or unknown
            // status leaves visibility as it was.
            case 3: {//申请授权
                btn_chain_doc_authorization = (Button) helper.getView(R.id.btn_chain_doc_authorization);
                TextView name_thridAuthorizeFile = (TextView) helper.getView(R.id.name_thridAuthorizeFile);
                // The company name is wrapped in bold blue markup and parsed with Html.fromHtml;
                // without a name the whole provider line is removed from layout.
                if (!StringUtils.isEmpty(item.companyName)) {
                    name_thridAuthorizeFile.setVisibility(View.VISIBLE);
                    name_thridAuthorizeFile.setText(Html.fromHtml("以上文件由 “<strong><font color='#1861F2'>" + item.companyName + "</font></strong> ”提供"));
                } else {
                    name_thridAuthorizeFile.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(item.status)) {
                    if ("3".equals(item.status)) {
                        btn_chain_doc_authorization.setVisibility(View.VISIBLE);
                        btn_chain_doc_authorization.setText("申请授权");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(com.just.agentweb.R.color.white));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_request_permission);
                    } else if ("-1".equals(item.status)) {
                        btn_chain_doc_authorization.setVisibility(View.GONE);
                    } else if ("0".equals(item.status)) {
                        btn_chain_doc_authorization.setVisibility(View.VISIBLE);
                        btn_chain_doc_authorization.setText("申请授权中");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(R.color.bondgray));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_has_permission);
                    } else if ("1".equals(item.status)) {
                        btn_chain_doc_authorization.setVisibility(View.VISIBLE);
                        btn_chain_doc_authorization.setText("已通过授权");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(R.color.bondgray));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_has_permission);
                    } else if ("2".equals(item.status)) {
                        btn_chain_doc_authorization.setVisibility(View.VISIBLE);
                        btn_chain_doc_authorization.setText("拒绝授权");
                        btn_chain_doc_authorization.setTextColor(getContext().getResources().getColor(R.color.bondgray));
                        btn_chain_doc_authorization.setBackgroundResource(R.drawable.bg_project_chain_has_permission);
                    }
                }
                // Same gating as type 2 but calls setThridApplyAuthorize; a button hidden by
                // status "-1" cannot be clicked.
                btn_chain_doc_authorization.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!StringUtils.isEmpty(item.status) && "3".equals(item.status)) {
                            if (applyAuthorizeListener != null)
                                applyAuthorizeListener.setThridApplyAuthorize(item);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks, but clicks are still
     * tracked.
     */
    public void setApplyAuthorizeListener(ApplyAuthorizeListener applyAuthorizeListener) {
        this.applyAuthorizeListener = applyAuthorizeListener;
    }

}
