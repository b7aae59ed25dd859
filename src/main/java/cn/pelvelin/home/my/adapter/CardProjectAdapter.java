/*
 * Binds each GetProjectCardListResponse.Entity in the inherited list to a recycled row. The
 * entity's isNew, scinsparkFlag and passCardStatus values pick the badge, the contact text and
 * which click handlers are attached. Tapping a "回赠名片" row sends a ReplyCardRequest, and on code
 * "1" the entity's status is rewritten in place and the list is refreshed. In long-press mode,
 * read from CardInvestorModule, a delete button shows only on the row passed to setSelec, and
 * delProject removes that same index. Every network call casts the inherited cxt to NActivity,
 * both for the progress bar and for async.
 */
package cn.pelvelin.home.my.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.DelCardRequest;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.request.SavePhoneCallRequest;
import cn.syvavik.service.response.DelCardResponse;
import cn.syvavik.service.response.GetProjectCardListResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.response.SavePhoneCallResponse;
import cn.syvavik.service.service.DelCardService;
import cn.syvavik.service.service.ReplyCardService;
import cn.syvavik.service.service.SavePhoneCallService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.CardInvestorModule;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 项目名片列表adapter
 */

public class CardProjectAdapter extends BasicAdapter {
    /**
     * Written by the reply callback in getView and overwritten by each later reply response.
     */
    private ReplyCardResponse res;
    private String message;

    /**
     * Index that delProject's success callback removes from the list; it is set only through
     * setSelec, so setSelec must run for the selected row before delete is tapped.
     */
    private int position = -1;
    private Context context;
    /**
     * Row that shows the delete button in long-press mode; it is reset to -1 after a successful
     * delete, so no row matches until setSelec is called again.
     */
    private int cur_position = -1;

    /**
     * Child views of one inflated row, kept as the row's tag so that a recycled row skips the
     * findViewById lookups.
     */
    public class HolderView {
        public TextView area;
        public TextView company;
        public TextView name;
        public RoundedImageView iv_pic;
        public TextView duty;
        public TextView mobile;
        public TextView email;
        public TextView returnCard;
        public TextView item_card_del;
        public ImageView repoint;
    }

    /**
     * The constructor's context is used for resources, dialogs and startActivity, while network
     * calls go through the inherited cxt.
     */
    public CardProjectAdapter(Context context, List<?> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final HolderView holder;
        // Children are looked up only for a new row, and the blue colour for mobile and email is
        // set once here because no later branch changes it.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_project, null);
            holder = new HolderView();
            holder.company = (TextView) convertView.findViewById(R.id.item_card_title_tv);
            holder.name = (TextView) convertView.findViewById(R.id.item_card_name_tv);
            holder.duty = (TextView) convertView.findViewById(R.id.item_card_xiaob);
            holder.mobile = (TextView)convertView.findViewById(R.id.item_card_phone_tv);
            holder.email = (TextView)convertView.findViewById(R.id.item_card_email_tv);
            holder.mobile.setTextColor(context.getResources().getColor(R.color.blue));
            holder.email.setTextColor(context.getResources().getColor(R.color.blue));

            holder.returnCard = (TextView) convertView.findViewById(R.id.item_card_return_tv);
            holder.area = (TextView) convertView.findViewById(R.id.item_card_project_address);
            holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.item_card_headimg);
            holder.item_card_del = (TextView)convertView.findViewById(R.id.item_card_del);
            holder.repoint= (ImageView) convertView.findViewById(R.id.rp_item_card_pro);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        // The cast assumes every list element is a GetProjectCardListResponse.Entity; any other
        // type throws ClassCastException here.
        final GetProjectCardListResponse.Entity entity = (GetProjectCardListResponse.Entity) list.get(position);


        // An isNew of "1" shows the red dot, and "0" or an empty value hides it. Any other
        // non-empty value leaves whatever visibility the recycled row already had.
        if(!isEmpty(entity.isNew)){
            if("0".equals(entity.isNew)){
                holder.repoint.setVisibility(View.GONE);
            }else if("1".equals(entity.isNew)){
                holder.repoint.setVisibility(View.VISIBLE);
            }
        }else{
            holder.repoint.setVisibility(View.GONE);
        }

        holder.company.setText(entity.company);

        // A flag of "1" blanks the name and puts the icon and "推荐方 " plus scinsparkName in the
        // duty line. Any other value restores the name, duty, gray colour and no icon. An empty
        // flag sets only the text, so the icon and colour stay as the view last had them.
        if(!isEmpty(entity.scinsparkFlag)){
            if("1".equals(entity.scinsparkFlag)){
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_pranter);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.duty.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null); //设置左图标
                holder.duty.setCompoundDrawablePadding(5); //设置图片和text之间的间距
                holder.duty.setTextColor(context.getResources().getColor(R.color.bondblue));
                holder.duty.setText("推荐方 "+entity.scinsparkName);
                holder.name.setText("");
            }else{
                holder.name.setText(entity.name);
                holder.duty.setTextColor(context.getResources().getColor(R.color.bondgray));
                holder.duty.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.duty.setText(entity.duty);
            }
        }else{
            holder.name.setText(entity.name);
            holder.duty.setText(entity.duty);
        }

        // The tag is set to the URL just before it is compared, so the load runs for every
        // non-empty URL. The placeholder background is set first, and ico_tourists is passed to
        // ImageLoadUtil.load as its fallback image.
        if (!isEmpty(entity.logoUrlPath)) {
            holder.iv_pic.setTag(entity.logoUrlPath);
            if (holder.iv_pic.getTag() != null && holder.iv_pic.getTag().equals(entity.logoUrlPath)) {
                holder.iv_pic.setBackgroundResource(R.drawable.ico_tourist_cus);
                ImageLoadUtil.load(entity.logoUrlPath, R.drawable.ico_tourists, holder.iv_pic);
            }
        } else {
            holder.iv_pic.setImageResource(R.drawable.ico_tourists);
        }
        // All three listeners are cleared before the status branches because rows are recycled;
        // only the statuses handled below attach new ones.
        holder.returnCard.setText(entity.passCardStatus);
        holder.returnCard.setOnClickListener(null);
        holder.mobile.setOnClickListener(null);
        holder.email.setOnClickListener(null);
        // "已互换名片" and "回赠名片" show the real mobile and email, while "已递名片" and "未回赠" show a
        // placeholder. Any other status keeps the raw text set above and leaves mobile and email
        // as the recycled row had them.
        if (entity.passCardStatus != null && "已互换名片".equals(entity.passCardStatus)) {
            holder.returnCard.setText("已互换名片");
            holder.mobile.setText(entity.mobile);
            holder.email.setText(entity.email);
            holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
            holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
        } else if (entity.passCardStatus != null && "已递名片".equals(entity.passCardStatus)) {
            holder.returnCard.setText("已递名片");
            holder.mobile.setText("互换名片后可见");
            holder.email.setText("互换名片后可见");

            holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
            holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
        } else if (entity.passCardStatus != null && "未回赠".equals(entity.passCardStatus)) {
            holder.returnCard.setText("未回赠");
            holder.mobile.setText("互换名片后可见");
            holder.email.setText("互换名片后可见");

            holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
            holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
        } else if (entity.passCardStatus != null && "回赠名片".equals(entity.passCardStatus)) {
            holder.returnCard.setText("回赠名片");
            holder.mobile.setText(entity.mobile);
            holder.email.setText(entity.email);

            holder.returnCard.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
            holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag);
            // Only "回赠名片" rows get a reply handler, so only those rows react to taps on the status
            // badge.
            holder.returnCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // entity.userId must parse as an int; a non-numeric id throws
                    // NumberFormatException before the progress bar is shown or any request is
                    // sent.
                    final ReplyCardRequest rqs = new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
                    rqs.setReplayCardID(Integer.parseInt(entity.userId));

                    ((NActivity) cxt).displayProgressBar();
                    ((NActivity) cxt).async(new IBasicAsyncTask() {

                        @Override
                        public void callback(Object result) {
                            ((NActivity) cxt).hiddenProgressBar();

                            // On a null result the progress bar is already hidden, so the method
                            // returns with the entity and row unchanged.
                            if (result == null) return;

                            res = (ReplyCardResponse) result;
                            if ("1".equals(res.code)) {
                                message = res.message;
                                // The entity is changed in place, so the getView triggered by
                                // notifyDataSetChanged draws this row as exchanged and wires its
                                // mobile and email taps.
                                entity.passCardStatus = "已互换名片";
                                holder.returnCard.setText("已互换名片");
                                holder.returnCard.setBackgroundResource(com.just.agentweb.R.color.white);
                                holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey1));
                                notifyDataSetChanged();
                                // The same "project_delete" action is also broadcast after a
                                // successful delete, so receivers cannot tell the two apart by
                                // action.
                                cxt.sendBroadcast(new Intent("project_delete"));
                                // For a row still marked new, entity.userId is stored in OrgModule
                                // before clearOrgCardRedPoint("1") is called on the activity.
                                if("1".equals(entity.isNew)){
                                    OrgModule.getInstance().userId = entity.userId;
                                    ((NActivity)cxt).clearOrgCardRedPoint("1");
                                }

                            } else {
                                // Any code other than "1" only refreshes the list; the entity's
                                // status stays as it was.
                                notifyDataSetChanged();
                            }
                        }
                    }, rqs, new ReplyCardService());

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        // Call and mail taps are attached only for the two statuses that display real contact data
        // above.
        if (entity.passCardStatus != null && ("已互换名片".equals(entity.passCardStatus) || "回赠名片".equals(entity.passCardStatus))) {
            holder.mobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final CustomDialog mdialog = new CustomDialog(context,
                            2, true, R.drawable.icon_customdialog_phone,
                            "立刻拨打联系电话？", 0, "",
                            false, false, "取消", "确定");
                    // btn1 only dismisses the dialog. btn2 dismisses it and then asks the activity
                    // to check CALL_PHONE before dialling.
                    mdialog.setListener(new CustomDialog.OnCustomDialogClickListener() {
                        @Override
                        public void btn1() {
                            mdialog.dismiss();

                        }

                        @Override
                        public void btn2() {
                            mdialog.dismiss();

                            ((NActivity) cxt).checkPermission(new BasicActivity.CheckPermListener() {
                                @Override
                                public void superPermission() {
                                    // The call is logged with moshi "1" before the dial intent is
                                    // started, so the log request goes out even if startActivity
                                    // then fails.
                                    savePhoneCall(entity.userId, "1");
                                    // ACTION_CALL dials at once, which is why CALL_PHONE is
                                    // checked first. trim drops surrounding spaces, and a null
                                    // mobile throws NullPointerException here.
                                    String mobile = "tel:" + entity.mobile.trim();
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse(mobile));
                                    context.startActivity(intent);
                                }
                            }, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
                        }
                    });
                    mdialog.show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_SENDTO with a mailto URI targets mail apps only; if no app matches,
                    // startActivity throws ActivityNotFoundException.
                    String email = "mailto:" + entity.email.trim();
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse(email));
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        //长按模式下，选中的条目显示删除按钮
        if (CardInvestorModule.getInstance().islongclick) {
            // The delete listener captures this row's entity, so the request carries its userId,
            // while the list removal uses the index stored by setSelec.
            if (cur_position == position) {
                holder.item_card_del.setVisibility(View.VISIBLE);

                holder.item_card_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Lg.print("cancel_cancel", "cancel");
                        // Like the reply handler, this throws NumberFormatException for a userId
                        // that is not numeric.
                        delProject(Integer.parseInt(entity.userId));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            } else {
                holder.item_card_del.setVisibility(View.GONE);
            }

        } else {
            holder.item_card_del.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shows the progress bar, sends a DelCardRequest for userid, and hides the bar when the
     * callback arrives.
     */
    protected void delProject(int userid) {
        final DelCardRequest request = new DelCardRequest(LoginMoudle.getInstance().sessionId);
        request.setDelCardID(userid);
        ((NActivity) cxt).displayProgressBar();
        ((NActivity) cxt).async(new IBasicAsyncTask() {

            @Override
            public void callback(Object result) {
                ((NActivity) cxt).hiddenProgressBar();

                if (result == null) return;
                DelCardResponse response = (DelCardResponse) result;
                ((NActivity) cxt).checkLogin(response.code, response.message);
                if ("1".equals(response.code)) {
                    // On code "1" the list element at the index stored by setSelec is removed, and
                    // cur_position is cleared so no row keeps the delete button.
                    list.remove(position);
                    cur_position = -1;
                    notifyDataSetChanged();
                    if (cxt != null) {
                        cxt.sendBroadcast(new Intent("project_delete"));
                    }
                }
            }
        }, request, new DelCardService());
    }

    /*
    记录拨打电话：
toUserId:对应列表每一行的userid
moshi:1    传值固定
*/
    private void savePhoneCall(String toUserId, String moshi) {
        // No progress bar is shown for this request, and the callback logs the message under
        // "SavePhoneCall" whether or not the code is "1".
        final SavePhoneCallRequest rqs = new SavePhoneCallRequest(LoginMoudle.getInstance().sessionId, toUserId,moshi);
        ((NActivity) cxt).async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

                if (result == null) return;

                SavePhoneCallResponse res = (SavePhoneCallResponse) result;
                if ("1".equals(res.code)) {
                    Lg.print("SavePhoneCall", res.message);
                } else {
                    Lg.print("SavePhoneCall", res.message);
                }
            }
        }, rqs, new SavePhoneCallService());
    }

    /**
     * Sets both the highlighted row and the index that delProject removes. It does not refresh the
     * list, so the caller must call notifyDataSetChanged for the delete button to appear.
     */
    public void setSelec(int selec) {
        this.cur_position = selec;
        this.position = selec;
    }
}
