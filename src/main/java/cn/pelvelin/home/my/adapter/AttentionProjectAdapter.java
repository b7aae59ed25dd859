/*
 * Fills list rows with followed projects and lets the user unfollow one of them. getView binds the
 * name, trade, area, stage and logo. Only for login_flag 2 or 3 it also formats the fund range,
 * given in units of 万. When ProjectModule is in long-click mode, only the row chosen through
 * setSelect shows a cancel button. Tapping it calls cancelAttention, which sends the request. On
 * success it removes that row, refreshes the list and sends two broadcasts.
 */
package cn.pelvelin.home.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.UnAttentionRequest;
import cn.syvavik.service.response.GetAttentionListResponse;
import cn.syvavik.service.response.UnAttentionResponse;
import cn.syvavik.service.service.UnAttentionService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *关注项目适配器
 */
public class AttentionProjectAdapter extends BasicAdapter
{
    /**
     * The holder is a field overwritten on each getView call, so it only means anything during the
     * current bind.
     */
    HolderView holder = null;
    private Context context;
    /**
     * This field keeps its own reference to the list passed in, and both getView and the removal
     * after a cancel use it.
     */
    private List<?> list;
    /**
     * Index of the row whose cancel button is visible, or -1 when no row is selected.
     */
    private int cur_position = -1;
    /**
     * Index removed after a successful cancel, set together with cur_position by setSelect.
     */
    private int position = -1;

    public AttentionProjectAdapter(Context context, List<?> list)
    {
        super(context, list);
        this.context = context;
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2)
    {
    	
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.adapter_attentionproject, null);

            holder = new HolderView();
            holder.stateName = (TextView) convertView.findViewById(R.id.adapter_projectattention_right_top_text);
            holder.name = (TextView) convertView.findViewById(R.id.adapter_projectattention_app_name_show);
            holder.img = (ImageView) convertView.findViewById(R.id.adapter_projectattention_app_image_show);
            holder.trade = (TextView) convertView.findViewById(R.id.adapter_projectattention_app_trade_show);
            holder.location = (TextView) convertView.findViewById(R.id.adapter_projectattention_app_address_location);
            holder.state = (TextView) convertView.findViewById(R.id.adapter_projectattention_app_function_state);
            holder.cancel_care = (TextView) convertView.findViewById(R.id.cancel_attention_sliding_btn);
            holder.tv_money = (TextView) convertView.findViewById(R.id.adapter_projectattention_app_money);
            convertView.setTag(holder);
        }
        else
        {
            holder = (HolderView) convertView.getTag();
        }


        GetAttentionListResponse.Entity obj = (GetAttentionListResponse.Entity) list.get(position);
        holder.name.setText(obj.projName);
        // Other login types get an empty amount field.
        if (LoginMoudle.getInstance().login_flag == 2
				|| LoginMoudle.getInstance().login_flag == 3) {
			// If either end of the range is missing the field is left blank, which also clears
			// text left by a recycled row.
			if (((NActivity) context).isEmpty(obj.startAvailFund)
					|| ((NActivity) context).isEmpty(obj.endAvailFund)) {
				holder.tv_money.setText("");
			} else {
				// Both ends being "0" means no limit.
				if (obj.startAvailFund.equals("0")
						&& obj.endAvailFund.equals("0")) {
					holder.tv_money.setText("不限");
				} else {
					// Values are in 万, so 10000 means 1亿. "20000" to anything gives "1亿以上". "500"
					// to "10000" gives "500万-1亿", "500" to "20000" gives "500万-1亿以上", and "100" to
					// "300" gives "100-300万". Non-numeric text throws here, and nothing catches
					// it.
					double start = Double
							.parseDouble(obj.startAvailFund);
					double end = Double.parseDouble(obj.endAvailFund);
					if (start >= 10000) {
						holder.tv_money.setText("1亿以上");
					} else if (start < 10000 && end == 10000) {
						// The cast to int drops any fraction, so "99.5" shows as 99.
						holder.tv_money.setText((int) start + "万-1亿");
					} else if (start < 10000 && end > 10000) {
						holder.tv_money.setText((int) start + "万-1亿以上");
					} else {

						holder.tv_money.setText((int) start + "-"
								+ (int) end + "万");
					}
				}
			}

		} else {

			holder.tv_money.setText("");
		}

        holder.trade.setText(obj.tradeName);
        holder.location.setText(obj.areaName);
        holder.state.setText(obj.proStage);
        holder.img.setTag(obj.logoUrlpath);
        // The default picture shows first. The load runs only when logoUrlpath is not null.
        holder.img.setImageResource(R.drawable.project_default);

        if(holder.img.getTag() != null && holder.img.getTag().equals(obj.logoUrlpath))
        {
            ImageLoader.getInstance().displayImage(obj.logoUrlpath, holder.img);
        }

        // The cancel button is shown only in long-click mode and on the selected row. Other rows
        // hide it, since recycled views may have shown it.
        if (ProjectModule.getInstance().islongclick)
        {

            if (cur_position == position)
            {
                holder.cancel_care.setVisibility(View.VISIBLE);
                holder.cancel_care.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {                    
                    	Lg.print("cancel_cancel","cancel");
                        cancelAttention();
                    }
                });
            }
            else
            {
                holder.cancel_care.setVisibility(View.GONE);
            }

        }
        else
        {
            holder.cancel_care.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class HolderView
    {
        public TextView stateName, name, trade, location, state, cancel_care, tv_money;
        public ImageView img;
        public RelativeLayout layout;
    }

    protected void cancelAttention()
    {
        UnAttentionRequest req = new UnAttentionRequest(LoginMoudle.getInstance().sessionId);
        // The id sent is the one stored in ProjectModule, not read from the row's entity.
        req.setAttentionID(ProjectModule.getInstance().projectAccId);
        ((NActivity) cxt).displayProgressBar();
        ((NActivity) cxt).async(new IBasicAsyncTask()
        {
            @Override
            public void callback(Object result)
            {
                ((NActivity) cxt).hiddenProgressBar();
                // A null result only hides the progress bar.
                if (result != null)
                {
                    UnAttentionResponse response = (UnAttentionResponse) result;
                    ((NActivity) cxt).checkLogin(response.code, response.message);
                    // checkLogin sees every response first, and only code "1" counts as success.
                    if (response.code.equals("1"))
                    {
                        ((NActivity) cxt).showReminderContent(response.message, "#000000", false);
                        // This removes the index given to setSelect, so setSelect must have been
                        // called for the pressed row.
                        list.remove(position);
                        cur_position = -1;
                        notifyDataSetChanged();


                        if (cxt != null)
                        {
                            // Both broadcasts go out, so listeners on either action can refresh.
                            Intent in = new Intent("attention_project_action");
                            cxt.sendBroadcast(in);
                            Intent in2 = new Intent("colection_action_name");
                            cxt.sendBroadcast(in2);
                        }

                    }
                    else
                    {
                        ((NActivity) cxt).showReminderContent(response.message, "#000000", false);
                    }
                }
            }
        }, req, new UnAttentionService());
    }

    /**
     * Selects the row for both display and removal.
     */
    public void setSelect(int position)
    {
        this.cur_position = position;
        this.position = position;
    }

}
