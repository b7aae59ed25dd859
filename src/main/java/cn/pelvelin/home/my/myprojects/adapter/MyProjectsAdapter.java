/*
 * Shows the user's projects as selectable rows for pushing to a recruitment target, keeping each
 * row's checked state in a static list indexed by position. A tap on a row refuses an
 * already-pushed project and unchecks a checked one. It checks an unchecked one only when
 * selectStatus confirms the target's quota allows another; otherwise a dialog is shown through the
 * hosting activity. The quota comes from the first project entity, which carries the target's
 * total allowed count and the number already pushed.
 */
package cn.pelvelin.home.my.myprojects.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMyProjectsResponse;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.myprojects.PushRecruitmentProsActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 项目（查看推荐过的项目和查看项目信息作用）
 *
 */
public class MyProjectsAdapter extends BasicAdapter {
    private ArrayList<?> arrayList;
    private Context context;
    /**
     * Static, so it is shared by every instance and replaced whenever a new adapter is
     * constructed; it needs an entry for every position getView is asked to bind.
     */
    public static ArrayList<Boolean> isSelected;
    private HolderView holder;
    private PushRecruitmentProsActivity activity;

    public MyProjectsAdapter(Context mContext, ArrayList<?> projects) {
        super(mContext, projects);
        this.context = mContext;
        // The context must be a PushRecruitmentProsActivity; any other context makes this cast
        // throw.
        activity = (PushRecruitmentProsActivity) mContext;
        this.arrayList = projects;
        isSelected = new ArrayList<Boolean>();
        initData(0, arrayList.size());
    }

    // 初始化isSelected的数据
    public void initData(int start, int end) {
        // Each add inserts at index i and shifts later entries, and ArrayList throws if i exceeds
        // the current size. Called with start equal to the size, as the constructor does with 0 on
        // a new list, it appends end minus start false entries.
        for (int i = start; i < end; i++) {
            isSelected.add(i, false);
        }
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listviewitem_pushprojects, null);
            holder = new HolderView();
            holder.select_projects_ll = (LinearLayout) convertView.findViewById(R.id.select_projects_ll);
            holder.mypro_selected_checkbox = (ImageView) convertView.findViewById(R.id.mypro_selected_checkbox);
            holder.mypro_title = (TextView) convertView.findViewById(R.id.mypro_title);
            holder.mypro_industry_tv = (TextView) convertView.findViewById(R.id.mypro_industry_tv);
            holder.ispushed = (TextView) convertView.findViewById(R.id.mypro_ispushed_tv);
            // The layout's own text, colors and background of the pushed label are captured once
            // per inflated view, so non-pushed rows can restore them after the view was recycled
            // from a pushed row.
            holder.defaultPushedText = holder.ispushed.getText();
            holder.defaultPushedColors = holder.ispushed.getTextColors();
            holder.defaultPushedBackground = holder.ispushed.getBackground();
            convertView.setTag(holder);

        } else {
            holder = (HolderView) convertView.getTag();
        }
        final GetMyProjectsResponse.Entity project = (GetMyProjectsResponse.Entity) arrayList.get(pos);
        if (!isEmpty(project.projName)) {
            holder.mypro_title.setText(project.projName);
        }
        if (!isEmpty(project.projTrade)) {
            holder.mypro_industry_tv.setText(project.projTrade);
        }
        if (!isEmpty(project.hasPush) && "1".equals(project.hasPush)) {
            holder.ispushed.setBackgroundResource(R.drawable.bg_water_blue);
            holder.ispushed.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
            holder.ispushed.setText("已推送");
        } else {
            holder.ispushed.setBackgroundDrawable(holder.defaultPushedBackground);
            holder.ispushed.setTextColor(holder.defaultPushedColors);
            holder.ispushed.setText(holder.defaultPushedText);
        }
        // Checked rows show the pressed icon whatever their push state; unchecked rows use one
        // icon for pushed projects and another for the rest.
        if (isSelected.get(pos) != null) {
            if (isSelected.get(pos)) {
                holder.mypro_selected_checkbox.setBackgroundResource(R.drawable.press_pushpro);
            }else if (!isEmpty(project.hasPush) && "1".equals(project.hasPush)){
                holder.mypro_selected_checkbox.setBackgroundResource(R.drawable.unselect_video);
            } else {
                holder.mypro_selected_checkbox.setBackgroundResource(R.drawable.area);
            }
        }
        Log.d(context.getClass().getSimpleName(), "position" + pos + ":" + isSelected.get(pos).booleanValue());
        holder.select_projects_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler walks the row's children and, inside each child LinearLayout, acts
                // on every ImageView it finds, which serves as the check box. The analytics click
                // is reported on every exit path, including the early returns.
                for (int i = 0, len = ((LinearLayout) v).getChildCount(); i < len; i++) {
                    View child1 = ((LinearLayout) v).getChildAt(i);
                    if (child1 instanceof LinearLayout) {
                        for (int i2 = 0, len2 = ((LinearLayout) child1).getChildCount(); i2 < len2; i2++) {
                            View child2 = ((LinearLayout) child1).getChildAt(i2);
                            if (child2 instanceof ImageView) {
                                if (!isEmpty(project.hasPush) && "1".equals(project.hasPush)) {
                                    activity.showDialogContent("该项目您已推送，不能重复推送");
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                } else if (isSelected.get(pos)) {
                                    isSelected.set(pos, false);
                                    ((ImageView) child2).setBackgroundResource(R.drawable.area);
                                } else if (selectStatus((ArrayList<GetMyProjectsResponse.Entity>) arrayList, isSelected)) {
                                    ((ImageView) child2).setBackgroundResource(R.drawable.press_pushpro);
                                    // selectStatus counted the selections before this row's flag
                                    // is set, so this row is not yet part of that count.
                                    isSelected.set(pos, true);
                                } else {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                            }
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Decides whether one more project may be checked by adding the checked entries to the
     * already-pushed number and comparing with the total. Example: total 3, pushed 1 and two
     * checked gives 3, equal to the total, so the limit dialog appears and false is returned; with
     * one checked the sum is 2 and true is returned. When pushed already equals total, a different
     * message is shown and false is returned. An empty list returns false.
     */
    public Boolean selectStatus(ArrayList<GetMyProjectsResponse.Entity> arrayList, ArrayList<Boolean> isSelected) {
        if (!isEmpty(arrayList) && arrayList.size() > 0) {
            //项目总数量
            int recruitmentProTotal = 0;
            //历史推送数量
            int recruitmentNumber = 0;
            GetMyProjectsResponse.Entity first = arrayList.get(0);
            // If the first entity has no total, both counts stay 0 and so equal each other, and
            // the first branch below refuses with a count of zero.
            if (!isEmpty(first.recruitmentProjectTotal)) {
                recruitmentProTotal = first.recruitmentProjectTotal;
                recruitmentNumber = first.recruitmentNumber;
            }
            int select_count = 0;

            for (int i = 0; i < isSelected.size(); i++) {
                if (isSelected.get(i)) {
                    select_count++;
                }
            }
            select_count += recruitmentNumber;
            if (recruitmentNumber == recruitmentProTotal) {
                activity.showDialogContent("该标的您已推送过" + recruitmentProTotal + "个项目，不能对该标的再次推送项目");
                return false;
            } else if (select_count == recruitmentProTotal && recruitmentNumber >= 0) {
                // This dialog only informs; both buttons just dismiss it, and the selection stays
                // unchanged.
                final CustomDialog dialog = new CustomDialog(activity, 2, false, R.drawable.icon_cusdialog_twomore, "一个招募标的，最多只能推荐" + recruitmentProTotal + "个项目。", 0, "", false, false, "", "我知道了");
                dialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                    @Override
                    public void btn1() {
                        dialog.dismiss();
                    }

                    @Override
                    public void btn2() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            } else {
                return true;
            }


        }
        return false;
    }

    private class HolderView {
        TextView mypro_title, mypro_industry_tv, ispushed;
        ImageView mypro_selected_checkbox;
        LinearLayout select_projects_ll;
        CharSequence defaultPushedText;
        ColorStateList defaultPushedColors;
        Drawable defaultPushedBackground;
    }
}
