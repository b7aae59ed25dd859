/*
 * Binds each pushed project of one list to a row on a vertical timeline, showing its name, push
 * time, a star rating and a viewing state. getView reuses rows through HolderView. It sets the
 * connector lines from the row's position and score, the rating through setScore, and the state
 * label and unread dot from the see and interview flags. setBottomLine and setScore both parse
 * projScore as an integer, and a value that does not parse leaves the affected views as the
 * recycled row had them. RecruitReceiveProAdapter creates one instance each time it binds an outer
 * row.
 */
package cn.pelvelin.home.my.myrecruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetReceiveProResponse;
import cn.pelvelin.home.my.myrecruit.comp.XLHRatingBar;

import java.util.List;

/**
 * 描述：项目列表
 */
public class RecruitRecProitemAdapter extends BasicAdapter {
    /**
     * Used to read color resources for the state label.
     */
    private Context context;
    /**
     * Same list the base adapter receives; getView casts each element to
     * RecruitmentProjectPushVoList, so any other element type fails with ClassCastException.
     */
    private List list;

    public RecruitRecProitemAdapter(Context context, List<?> data) {
        super(context, data);
        this.context = context;
        this.list = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            // Inflated only for a new row; the child views are looked up here and cached in the
            // tag, so later binds of a recycled row skip findViewById.
            convertView = mInflater.inflate(R.layout.adapter_rcoproitem, null);
            holderView = new HolderView();
            holderView.title = (TextView) convertView.findViewById(R.id.tv_recproitem_title);
            holderView.time = (TextView) convertView.findViewById(R.id.tv_recproitem_time);
            holderView.state = (TextView) convertView.findViewById(R.id.tv_recproitem_state);
            holderView.point = (ImageView) convertView.findViewById(R.id.iv_recproitem_rp);
            holderView.line_top = convertView.findViewById(R.id.ll_top_line_re);
            holderView.line_up = convertView.findViewById(R.id.ll_recproitem_1_re);
            holderView.line_down = convertView.findViewById(R.id.ll_recproitem_2_re);
            holderView.line_down_2 = convertView.findViewById(R.id.ll_recproitem_3_re);
            holderView.rat_content = (LinearLayout) convertView.findViewById(R.id.recpro_rating_ll);
            holderView.rat = (XLHRatingBar) convertView.findViewById(R.id.recpro_rating_bar);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        GetReceiveProResponse.RecruitmentProjectPushVoList item = (GetReceiveProResponse.RecruitmentProjectPushVoList) list.get(position);
        // The first row hides the connectors above its dot, so the timeline starts at the first
        // project.
        if (position == 0) {//第一条
            holderView.line_up.setVisibility(View.GONE);
            holderView.line_top.setVisibility(View.GONE);
            setBottomLine(item.projScore, holderView.line_down, holderView.line_down_2);
        } else {
            holderView.line_up.setVisibility(View.VISIBLE);
            holderView.line_top.setVisibility(View.VISIBLE);
            setBottomLine(item.projScore, holderView.line_down, holderView.line_down_2);

        }
        // setBottomLine runs before the two GONE calls, so for the last row the hiding wins over
        // whatever the score chose. In a three-row list, row 0 loses its top connectors and row 2
        // loses both bottom ones; a one-row list loses all four.
        if (position == list.size() - 1) {
            setBottomLine(item.projScore, holderView.line_down, holderView.line_down_2);
            holderView.line_down.setVisibility(View.GONE);
            holderView.line_down_2.setVisibility(View.GONE);
        } else {
            setBottomLine(item.projScore, holderView.line_down, holderView.line_down_2);
        }
        // Text, score and state are set only when isEmpty reports the item as non-empty; otherwise
        // the recycled row keeps its previous content.
        if (!isEmpty(item)) {
            holderView.title.setText(item.projName);
            holderView.time.setText("推送时间：" + item.projSubmitTime + "   ");
            setScore(item.projScore, holderView.rat, holderView.rat_content);
            if (!isEmpty(item.see)) {
                setState(item.see, item.interview, holderView.state);
            }
            // This branch sets text, color and background in every case, so it decides the label
            // shown after setState runs. An interview of "1" wins over see, see "1" alone gives
            // the viewed label, and anything else gives the unviewed label with the dot visible.
            if ("1".equals(item.interview)) {
                holderView.state.setText("已约谈");
                holderView.state.setTextColor(context.getResources().getColor(R.color.orange_uniform));
                holderView.state.setBackgroundResource(R.drawable.bg_r1_org);
                holderView.point.setVisibility(View.INVISIBLE);
            } else {
                if ("1".equals(item.see)) {
                    holderView.state.setText("已查看");
                    holderView.state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
                    holderView.state.setBackgroundResource(R.drawable.bg_water_blue);
                    holderView.point.setVisibility(View.INVISIBLE);
                } else {
                    holderView.state.setText("未查看");
                    holderView.state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
                    holderView.state.setBackgroundResource(R.drawable.bg_water_blue);
                    holderView.point.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    /**
     * Picks one of two bottom connectors by score: a positive integer shows line_down and hides
     * line_down_2, while zero, a negative value or an empty string does the reverse. For "4"
     * line_down shows, for "0" line_down_2 shows, and for "abc" the parse fails, the error is
     * logged and both keep their current visibility.
     */
    private void setBottomLine(String projScore, View line_down, View line_down_2) {
        try {
            if (!isEmpty(projScore)) {
                try {
                    if (Integer.parseInt(projScore) > 0) {
                        line_down.setVisibility(View.VISIBLE);
                        line_down_2.setVisibility(View.GONE);
                    } else {
                        line_down_2.setVisibility(View.VISIBLE);
                        line_down.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                line_down_2.setVisibility(View.VISIBLE);
                line_down.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            Lg.print("Exception", e.getMessage());
        }

    }


    /**
     * Shows the rating container and selects as many stars as the parsed score when it is
     * positive, so "3" gives three selected. Zero, negatives or empty input hide the container,
     * and a non-numeric score is logged and leaves the container as it was.
     */
    private void setScore(String projScore, XLHRatingBar rat, LinearLayout rat_content) {
        try {
            if (!isEmpty(projScore)) {
                try {
                    if (Integer.parseInt(projScore) > 0) {
                        rat_content.setVisibility(View.VISIBLE);
                        try {
                            rat.setCountSelected(Integer.parseInt(projScore));
                        } catch (NumberFormatException e) {
                            Lg.print("Exception", e.getMessage());
                        }
                    } else {

                        rat_content.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    Lg.print("Exception", e.getMessage());
                }
            } else {
                rat_content.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            Lg.print("Exception", e.getMessage());
        }
    }

    /**
     * Caches the row's child views; line_top and line_up sit above the dot, and line_down and
     * line_down_2 are the alternative connectors below it.
     */
    public class HolderView {

        private TextView title;
        private TextView state;
        private TextView time;
        private ImageView point;
        private View line_top;
        private View line_up;
        private View line_down;
        private View line_down_2;
        private LinearLayout rat_content;
        private XLHRatingBar rat;

    }

    /**
     * Maps the see and interview flags to a label: see "0" gives the unviewed label, see "1" with
     * interview "0" the viewed label, and see "1" with interview "1" the orange met label. An
     * empty interview with see "1", or any other values, leaves the label unchanged.
     */
    public void setState(String see, String interview, TextView state) {
        if ("0".equals(see)) {
            state.setText("未查看");
            state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
            state.setBackgroundResource(R.drawable.bg_water_blue);
        }
        if ("1".equals(see)) {
            if(isEmpty(interview)){return;}
            if ("0".equals(interview)) {
                state.setText("已查看");
                state.setTextColor(context.getResources().getColor(R.color.water_blue_uniform));
                state.setBackgroundResource(R.drawable.bg_water_blue);
            }
            if ("1".equals(interview)) {
                state.setText("已约谈");
                state.setTextColor(context.getResources().getColor(R.color.orange_uniform));
                state.setBackgroundResource(R.drawable.bg_r1_org);
            }
        }

    }

}
