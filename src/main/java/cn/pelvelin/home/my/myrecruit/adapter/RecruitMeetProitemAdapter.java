/*
 * Shows the projects pushed to one recruitment posting as a vertical timeline. Each row has the
 * project name, a recommender line, a star rating and connector lines that are chosen by the
 * project's score. getView sets the top lines by position, setBottomLine picks the bottom
 * connector from projScore, and setScore shows the rating only for positive scores. setName cuts a
 * name at its first parenthesis.
 */
package cn.pelvelin.home.my.myrecruit.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.BasicAdapter;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetMeetProResponse;
import cn.pelvelin.home.my.myrecruit.comp.XLHRatingBar;

import java.util.List;

public class RecruitMeetProitemAdapter extends BasicAdapter{
    private Context context;
    private List list;
    public RecruitMeetProitemAdapter(Context context,List<?> list){
        super(context,list);
        this.context = context;
        this.list = list;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView = null;
        if(view == null){
            view = mInflater.inflate(R.layout.adapter_meetproitem, null);
            holderView = new HolderView();
            holderView.title = (TextView) view.findViewById(R.id.tv_meetproitem_title);
            holderView.time = (TextView) view.findViewById(R.id.tv_meetproitem_time);
            holderView.state = (TextView) view.findViewById(R.id.tv_meetproitem_state);
            holderView.line_top = view.findViewById(R.id.ll_meettop_line);
            holderView.line_up = view.findViewById(R.id.ll_meetproitem_1);
            holderView.line_down = view.findViewById(R.id.ll_meetproitem_2);
            holderView.line_down_2 = view.findViewById(R.id.ll_meetproitem_3_re);
            holderView.rat_content = (LinearLayout) view.findViewById(R.id.meetproitem_rating_ll);
            holderView.rat = (XLHRatingBar) view.findViewById(R.id.meetproitem_rating_bar);
            view.setTag(holderView);
        }else{
            holderView = (HolderView) view.getTag();
        }
            // Each item must be a GetMeetProResponse.RecruitmentProjectPushVoList. The first row
            // hides both top lines, every row gets its bottom connector from setBottomLine, and
            // the last row then hides both bottom connectors. In a list with one row, none of
            // these four lines is visible.
            GetMeetProResponse.RecruitmentProjectPushVoList pushList = (GetMeetProResponse.RecruitmentProjectPushVoList)list.get(i);
            if(i == 0){
                holderView.line_up.setVisibility(View.GONE);
                holderView.line_top.setVisibility(View.GONE);
                setBottomLine(pushList.projScore,holderView.line_down,holderView.line_down_2);
            }else{
                holderView.line_up.setVisibility(View.VISIBLE);
                holderView.line_top.setVisibility(View.VISIBLE);
                setBottomLine(pushList.projScore,holderView.line_down,holderView.line_down_2);
            }
            if(i == list.size()-1){
                setBottomLine(pushList.projScore,holderView.line_down,holderView.line_down_2);
                holderView.line_down.setVisibility(View.GONE);
                holderView.line_down_2.setVisibility(View.GONE);
            }else{
                setBottomLine(pushList.projScore,holderView.line_down,holderView.line_down_2);
            }

            // The recommender line joins accName and institutionsName with three spaces, and the
            // rating uses the same projScore as the connectors.
            if(!isEmpty(pushList)){
                holderView.title.setText(pushList.projName);
                holderView.time.setText("项目推荐人："+pushList.accName+"   "+pushList.institutionsName);
                setScore(pushList.projScore,holderView.rat,holderView.rat_content);
            }
        return view;
    }
    /**
     * Returns the text before the first "(" when there is one, so "abc(x)" gives "abc". Names that
     * isEmpty reports empty, and names without "(", come back unchanged.
     */
    public String setName(String name){
        String newName = name;
        if(!isEmpty(name)){
           if(name.indexOf("(")!=-1){
               newName = name.substring(0,name.indexOf("("));
           }
        }
        return newName;
    }
    /**
     * A positive integer score shows line_down and hides line_down_2, while an empty, zero or
     * negative score does the reverse: "4" shows line_down and "0" shows line_down_2. A score that
     * is not an integer, such as "4.5", makes parseInt throw; the error is logged and both lines
     * keep the state the recycled row had.
     */
    private void setBottomLine(String projScore, View line_down, View line_down_2) {
        try{
            if(isEmpty(projScore)){
                line_down_2.setVisibility(View.VISIBLE);
                line_down.setVisibility(View.GONE);
            }else{
                try{
                    if(Integer.parseInt(projScore)>0){
                        line_down.setVisibility(View.VISIBLE);
                        line_down_2.setVisibility(View.GONE);
                    }else{
                        line_down_2.setVisibility(View.VISIBLE);
                        line_down.setVisibility(View.GONE);
                    }
                }catch (NumberFormatException e){
                    Lg.print("Exception",e.getMessage());
                }
            }
        }catch (NumberFormatException e){
            Lg.print("Exception",e.getMessage());
        }

    }

    /**
     * When the score parses to a positive integer, shows the rating container and selects that
     * many stars, so "3" selects three. An empty, zero or negative score hides the container. As
     * in setBottomLine, a score that cannot be parsed is logged and the container keeps its
     * previous visibility.
     */
    private void setScore(String projScore,XLHRatingBar rat,LinearLayout rat_content){
        try{
            if(isEmpty(projScore)){
                    rat_content.setVisibility(View.GONE);
            }else {
                try{
                    if(Integer.parseInt(projScore)>0){
                        rat_content.setVisibility(View.VISIBLE);
                        rat.setCountSelected(Integer.parseInt(projScore));
                    }else{
                        rat_content.setVisibility(View.GONE);
                    }
                }catch (NumberFormatException e){
                    Lg.print("Exception",e.getMessage());
                }
            }
        }catch (NumberFormatException e){
            Lg.print("Exception",e.getMessage());
        }
    }
    /**
     * Holds the row's views, looked up once when the row is inflated and read back from the tag
     * when it is reused.
     */
    public class HolderView{
        private TextView title;
        private TextView time;
        private TextView state;
        private View line_top;
        private View line_up;
        private View line_down;
        private View line_down_2;
        private LinearLayout rat_content;
        private XLHRatingBar rat;
    }
}
