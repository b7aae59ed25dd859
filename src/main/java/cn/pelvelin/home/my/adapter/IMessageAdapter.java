/*
 * Renders a chat transcript in which each item's integer type selects both a layout and a branch
 * in convert. Types 1 and 4 are answer cards: convert clears the shared content container, adds a
 * title view and then one collapsible question/answer view per data entry, each toggled by tapping
 * its question while a rotate animation plays on its label. Type 2 shows a question title with a
 * leave-message link that calls LeaveMessageImpl, type 5 a locally sent message, type 6 a time
 * stamp and type 7 a fixed welcome line. Callers register listeners through the setters;
 * getAnimation supplies the toggle animations.
 */
package cn.pelvelin.home.my.adapter;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.response.GetExpandDataResponse;
import cn.syvavik.service.response.GetIMIndexDataResponse;
import cn.pelvelin.home.my.imbean.IMMessageSend;
import cn.pelvelin.home.my.imbean.IMTime;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IMessageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {

    /**
     * Types 1, 4 and 7 share the receive layout, so they differ only in what convert adds to its
     * content container.
     */
    public IMessageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1,R.layout.adapter_im_messagedetail_receive);
        addItemType(7,R.layout.adapter_im_messagedetail_receive);
        addItemType(6,R.layout.adapter_im_messagedetail_time);
        addItemType(5,R.layout.adapter_im_messagedetail_send);
        addItemType(2,R.layout.adapter_im_messagedetail_receive_word);
        addItemType(4,R.layout.adapter_im_messagedetail_receive);
        addItemType(3,R.layout.adapter_im_messagedetail_receive_null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The branch follows the holder's view type, which comes from the item's type, so each
        // cast below relies on every item of a type being the matching class: 1 and 2
        // GetExpandDataResponse, 4 GetIMIndexDataResponse, 5 IMMessageSend, 6 IMTime.
        int type = helper.getItemViewType();
        switch (type){
            case 1:
                //普通文本回复
                GetExpandDataResponse itemResponse = (GetExpandDataResponse)item;
                LinearLayout ll_content = helper.getView(R.id.item_message_receive_content);

                // The container belongs to a recycled holder, so views added for an earlier item
                // are removed before this item's title and entries are added.
                if (ll_content.getChildCount() > 0){
                    ll_content.removeAllViews();
                }

                View v = LayoutInflater.from(getContext())
                        .inflate(R.layout.adapter_im_messagecontent_title,null);

                TextView titleview = v.findViewById(R.id.tv_im_message_title);
                // An empty question gives the greeting, and the fixed reply title is shown as is;
                // any other question Q is rendered as “Q” with Q in #E62842 red, followed by the
                // fixed suffix.
                if (!StringUtils.isEmpty(itemResponse.userQuestion)){
                    if ("您的留言回复".equals(itemResponse.userQuestion)){
                        titleview.setText("您的留言回复");
                    }else {
                        titleview.setText(Html.fromHtml("“<font color = \"#E62842\">"+itemResponse.userQuestion+"</font>”相关问题"));
                    }
                }else {
                    titleview.setText("您好，我是小燧石，您的投融资小助手，您是需要以下帮助吗？");
                }
                ll_content.addView(v);
                // One item view is inflated and added per data entry, in list order; a null
                // entity, a null data list or an empty data list leaves only the title.
                if (itemResponse.entity != null && itemResponse.entity.data != null && itemResponse.entity.data.size() > 0){
                    for (int i = 0;i < itemResponse.entity.data.size();i++){

                        final GetExpandDataResponse.Data data = itemResponse.entity.data.get(i);

                        View vContent = LayoutInflater.from(getContext())
                                .inflate(R.layout.adapter_im_messagecontent_item,null);

                        ll_content.addView(vContent);

                        LinearLayout ll_message_detail_item = vContent.findViewById(R.id.ll_im_message_question);
                        final ImageView iv_im_message_content_label = vContent.findViewById(R.id.iv_im_message_content_label);
                        TextView tv_im_message_content_question = vContent.findViewById(R.id.tv_im_message_content_question);
                        // Under the reply title each entry shows its message as the question;
                        // under any other title it shows its title.
                        if ("您的留言回复".equals(itemResponse.userQuestion)){
                            tv_im_message_content_question.setText(data.message);
                        }else{
                            tv_im_message_content_question.setText(data.title);
                        }
                        final TextView tv_im_message_content_answer = vContent.findViewById(R.id.tv_im_message_content_answer);

                        tv_im_message_content_answer.setText(data.answer);
                        // This second setText replaces the plain answer with what
                        // StringUtils.matchUrlByString returns, and LinkMovementMethod makes any
                        // link spans in that text respond to taps.
                        tv_im_message_content_answer.setText(StringUtils.matchUrlByString(data.answer));
                        tv_im_message_content_answer.setMovementMethod(LinkMovementMethod.getInstance());

                        ll_message_detail_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // isShown is false when the answer or any ancestor is not visible;
                                // hiding plays the hide rotation on the label and showing plays
                                // the expand one, so the label's turn follows the answer's state.
                                if (tv_im_message_content_answer.isShown()){
                                    iv_im_message_content_label.startAnimation(getAnimation(1));
                                    tv_im_message_content_answer.setVisibility(View.GONE);
                                }else {
                                    iv_im_message_content_label.startAnimation(getAnimation(0));
                                    tv_im_message_content_answer.setVisibility(View.VISIBLE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                }
                break;
            case 2:
                //留言回复
                GetExpandDataResponse expandDataResponse = (GetExpandDataResponse)item;
                TextView tv_title_word = helper.getView(R.id.tv_im_message_title_word);
                tv_title_word.setText(Html.fromHtml("“<font color = \"#E62842\">"+expandDataResponse.userQuestion+"</font>”相关问题"));
                TextView tv_message_word = helper.getView(R.id.tv_im_message_receive_word);
                // The tap reaches LeaveMessageImpl only if setLeaveMessage has supplied one;
                // Sensors tracking runs regardless.
                tv_message_word.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (leaveMessage != null){
                            leaveMessage.clickLeaveMessage();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                break;
            case 5:
                //本地发送内容消息
                IMMessageSend send = (IMMessageSend) item;
                ImageView iv_im = helper.getView(R.id.item_message_send_image);
                // R.drawable.ico_org is passed to ImageLoadUtil as the default image for the
                // sender's logo.
                ImageLoadUtil.load(send.logoUrl,R.drawable.ico_org,iv_im);
                TextView tv_content = helper.getView(R.id.item_message_send_content);
                tv_content.setText(send.tips);
                break;
            case 6:
                IMTime time = (IMTime)item;
                TextView tv_time = helper.getView(R.id.tv_im_time);
                tv_time.setText(time.time);
                break;
            case 4:
                // Builds the same kind of card as case 1 from a GetIMIndexDataResponse, with two
                // differences: an empty question yields the fixed reply title rather than the
                // greeting, and answers are set as plain text with no URL matching or link
                // handling.
                GetIMIndexDataResponse nullResponse = (GetIMIndexDataResponse)item;
                LinearLayout content_null = helper.getView(R.id.item_message_receive_content);

                if (content_null.getChildCount() > 0){
                    content_null.removeAllViews();
                }

                View v_null = LayoutInflater.from(getContext())
                        .inflate(R.layout.adapter_im_messagecontent_title,null);

                TextView titleview_null = v_null.findViewById(R.id.tv_im_message_title);
                if (!StringUtils.isEmpty(nullResponse.userQuestion)){
                    titleview_null.setText(Html.fromHtml("“<font color = \"#E62842\">"+nullResponse.userQuestion+"</font>”相关问题"));
                }else {
                    titleview_null.setText("您的留言回复");
                }
                content_null.addView(v_null);

                // As in case 1, each data entry adds one collapsible question/answer view, and a
                // missing or empty list leaves only the title.
                if (nullResponse.entity != null && nullResponse.entity.data != null && nullResponse.entity.data.size() > 0){
                    for (int i = 0;i < nullResponse.entity.data.size();i++){

                        final GetIMIndexDataResponse.Data data = nullResponse.entity.data.get(i);

                        View vContent = LayoutInflater.from(getContext())
                                .inflate(R.layout.adapter_im_messagecontent_item,null);

                        content_null.addView(vContent);

                        LinearLayout ll_message_detail_item = vContent.findViewById(R.id.ll_im_message_question);
                        final ImageView iv_im_message_content_label = vContent.findViewById(R.id.iv_im_message_content_label);
                        TextView tv_im_message_content_question = vContent.findViewById(R.id.tv_im_message_content_question);
                        if ("您的留言回复".equals(nullResponse.userQuestion)){
                            tv_im_message_content_question.setText(data.message);
                        }else{
                            tv_im_message_content_question.setText(data.title);
                        }
                        final TextView tv_im_message_content_answer = vContent.findViewById(R.id.tv_im_message_content_answer);
                        tv_im_message_content_answer.setText(data.answer);
                        ll_message_detail_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (tv_im_message_content_answer.isShown()){
                                    iv_im_message_content_label.startAnimation(getAnimation(1));
                                    tv_im_message_content_answer.setVisibility(View.GONE);
                                }else {
                                    iv_im_message_content_label.startAnimation(getAnimation(0));
                                    tv_im_message_content_answer.setVisibility(View.VISIBLE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                }
                break;
            case 7:
                //欢迎语
                LinearLayout content_welcome = helper.getView(R.id.item_message_receive_content);

                if (content_welcome.getChildCount() > 0){
                    content_welcome.removeAllViews();
                }

                View v_welcome = LayoutInflater.from(getContext())
                        .inflate(R.layout.adapter_im_messagerevice_null,null);

                TextView titleview_welcome = v_welcome.findViewById(R.id.tv_im_message_title);
                titleview_welcome.setText("您好，我是小燧石，您的投融资小助手，您是需要以下帮助吗？");
                content_welcome.addView(v_welcome);
                break;
        }

    }

    /** Told when the commit row submits a message. */
    public interface OnImMessageItemClickerLintener{
        void commit(String message);
    }

    private OnImMessageItemClickerLintener onImMessageItemClickerLintener;

    public void setOnImMessageItemClickerLintener(OnImMessageItemClickerLintener lintener){
        this.onImMessageItemClickerLintener = lintener;
    }

    //留言
    public interface LeaveMessageImpl{
        void clickLeaveMessage();
    }

    /**
     * Null until setLeaveMessage is called; case 2 checks for null, so a tap before then only
     * reports to Sensors.
     */
    private LeaveMessageImpl leaveMessage;

    public void setLeaveMessage(LeaveMessageImpl message){
        this.leaveMessage = message;
    }

    /**
     * 0 loads the expand rotation and any other value loads the hide rotation; each call loads a
     * new Animation, so no two toggles share an instance.
     */
    public Animation getAnimation(int i) {
        if (i == 0) {
            return AnimationUtils.loadAnimation(getContext(), R.anim.im_message_content_rotate_anim_expand);
        }else {
            return AnimationUtils.loadAnimation(getContext(), R.anim.im_message_content_rotate_anim_hide);
        }
    }

}
