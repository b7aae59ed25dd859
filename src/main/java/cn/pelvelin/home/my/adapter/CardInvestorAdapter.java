/*
 * Binds business-card entries into rows showing a title, name, duty, avatar, a red dot for new
 * entries, and a button that reflects the card-exchange status. The status decides whether the
 * real phone number and email are shown and whether tapping them dials or opens mail. In the
 * return-card state, tapping the button sends a ReplyCardRequest asynchronously. A "1" response
 * marks the entry exchanged, redraws the list, sends an "investor_delete" broadcast and clears the
 * red dot. The code relies on BasicAdapter for list, mInflater and cxt, and casts cxt to
 * NActivity.
 */
package cn.pelvelin.home.my.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ReplyCardRequest;
import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.syvavik.service.response.ReplyCardResponse;
import cn.syvavik.service.service.ReplyCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CardInvestorAdapter extends BasicAdapter {
	/**
	 * Both hold values from the most recent successful reply response.
	 */
	private String message;
	private ReplyCardResponse res;
	Context context;
	/**
	 * Written only by setSelection.
	 */
	public int cur_position = -1;
	public int position = -1;
	
	public CardInvestorAdapter(Context context, List<?> list) {
		super(context, list);
		this.context = context;

	}
	HolderView holder;
	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		final HolderView holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_investor, null);
			holder = new HolderView();
			holder.company = (TextView) convertView.findViewById( R.id.item_card_title_tv);
			holder.name = (TextView) convertView.findViewById(R.id.item_card_name_tv);
			holder.position = (TextView) convertView.findViewById(R.id.item_card_position_tv);
			holder.phonenum = (TextView) convertView.findViewById(R.id.item_card_phone_tv);
			holder.email = (TextView) convertView.findViewById(R.id.item_card_email_tv);
			// The link colour is set once at inflation, because the holder and its views are
			// reused for later rows.
			holder.phonenum.setTextColor(context.getResources().getColor(R.color.blue));
			holder.email.setTextColor(context.getResources().getColor(R.color.blue));
			holder.returnCard = (TextView) convertView.findViewById(R.id.item_card_return_tv);
			holder.image = (RoundedImageView) convertView.findViewById(R.id.item_card_headimg);
			holder.tv_del = (TextView) convertView.findViewById(R.id.item_card_del);
			holder.repoint = (ImageView) convertView.findViewById( R.id.rp_item_card_investor );
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}		
		// Every list item must be a GetInvetCardListResponse.Entity, or this cast throws.
		final GetInvetCardListResponse.Entity obj = (GetInvetCardListResponse.Entity) list.get(index);
		
		// accBizType "1" hides name and duty and puts the name in the title. "0", or an empty
		// value, shows them and puts the company in the title.
		if(!((NActivity) cxt).isEmpty(obj.accBizType)){
			if("1".equals(obj.accBizType)){
				holder.name.setVisibility(View.INVISIBLE);
				holder.position.setVisibility(View.INVISIBLE);
				holder.company.setText(obj.name);
				
			}else if("0".equals(obj.accBizType)){
				holder.name.setVisibility(View.VISIBLE);
				holder.position.setVisibility(View.VISIBLE);
				holder.company.setText(obj.company);
			}
		}else{
			holder.name.setVisibility(View.VISIBLE);
			holder.position.setVisibility(View.VISIBLE);
			holder.company.setText(obj.company);
		}
		
		//小红点
		if(!isEmpty(obj.isNew)){
			if("0".equals(obj.isNew)){
				holder.repoint.setVisibility( View.GONE );
			}else if("1".equals(obj.isNew)){
				holder.repoint.setVisibility( View.VISIBLE );
			}
		}else{
			holder.repoint.setVisibility( View.GONE );
		}
		
		holder.name.setText(obj.name);
		holder.position.setText(obj.duty);

		//设置头像
		if (!isEmpty(obj.logoUrlPath)) {
			// The tag is set just before the check, so the check passes for every non-empty URL. A
			// background placeholder goes under the loaded image, and ico_org is passed to the
			// load as a fallback.
			holder.image.setTag(obj.logoUrlPath);
			if(holder.image.getTag() != null && holder.image.getTag().equals(obj.logoUrlPath)) {
				holder.image.setBackgroundResource(R.drawable.ico_tourist_cus);
				ImageLoadUtil.load(obj.logoUrlPath, R.drawable.ico_org, holder.image);
			}
		}else{
			holder.image.setImageResource(R.drawable.ico_org);
		}
		
		holder.returnCard.setText(obj.passCardStatus);
		// The listener is cleared first so that a recycled row that was in the return-card state
		// does not keep its reply action under another status.
		holder.returnCard.setOnClickListener(null);
		// Exchanged rows show real contacts with a grey button. Sent and not-returned rows show
		// placeholder text instead of contacts. Only the return-card row gets a blue button that
		// can be clicked.
		if (obj.passCardStatus!=null && "已互换名片".equals(obj.passCardStatus)) {
			holder.returnCard.setText("已互换名片");
			holder.phonenum.setText(obj.mobile);
			holder.email.setText(obj.email);
			holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
			holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
		} else if (obj.passCardStatus!=null && "已递名片".equals(obj.passCardStatus)) {
			holder.returnCard.setText("已递名片");
			holder.phonenum.setText("互换名片后可见");
			holder.email.setText("互换名片后可见");
			holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
			holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
		}else if (obj.passCardStatus !=null && "未回赠".equals(obj.passCardStatus)) {
			holder.returnCard.setText("未回赠");
			holder.phonenum.setText("互换名片后可见");
			holder.email.setText("互换名片后可见");
			holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
			holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
		}else if (obj.passCardStatus != null && "回赠名片".equals(obj.passCardStatus)) {
			holder.returnCard.setText("回赠名片");
			holder.phonenum.setText(obj.mobile);
			holder.email.setText(obj.email);
			holder.returnCard.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
			holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag);
			holder.returnCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//回赠名片
					ReplyCardRequest request=new ReplyCardRequest(LoginMoudle.getInstance().sessionId);
					// userId must parse as a decimal integer.
					request.setReplayCardID(Integer.parseInt(obj.userId));
					((NActivity) cxt).displayProgressBar();
					((NActivity) cxt).async(new IBasicAsyncTask() {
						@Override
						public void callback(Object result) {
							((NActivity) cxt).hiddenProgressBar();
							// A null result means there is no response to read, so only the
							// progress bar is hidden.
							if (result == null) {
								return;
							}
							res=(ReplyCardResponse)result;
							if ("1".equals(res.code)) {
								message=res.message;
								// Updating the entry itself makes the next getView render the
								// exchanged branch, and notifyDataSetChanged triggers that redraw.
								obj.passCardStatus = "已互换名片";
								holder.returnCard.setText("已互换名片");
								holder.returnCard.setBackgroundResource(com.just.agentweb.R.color.white);	
								holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey1));
								notifyDataSetChanged();
								cxt.sendBroadcast(new Intent("investor_delete"));
								//清除小红点
								if("1".equals(obj.isNew)){
									OrgModule.getInstance().userId=obj.userId;
									((NActivity) cxt).clearOrgCardRedPoint("0");
								}
							} else {
								// Any other code leaves the status unchanged and only redraws.
								notifyDataSetChanged();
							}
						}
					}, request,new ReplyCardService());
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		
		// Both are cleared for the same recycling reason as the return button.
		holder.phonenum.setOnClickListener(null);
		holder.email.setOnClickListener(null);
		// Taps are enabled only for the two statuses that display the real mobile and email.
		if (obj.passCardStatus != null && ("已互换名片".equals(obj.passCardStatus) || "回赠名片".equals(obj.passCardStatus))) {
			holder.phonenum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // The first dialog button only dismisses. The second dismisses and then asks
				    // for the call permission before dialling.
				    final CustomDialog mdialog=new CustomDialog(context,2,true,R.drawable.icon_customdialog_phone,"立刻拨打联系电话？",0,"",false,false,"取消", "确定");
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
									// ACTION_CALL dials directly, which is why it runs only inside
									// the CALL_PHONE permission callback.
									String tel = "tel:" + obj.mobile.trim();
									Intent intent = new Intent(Intent.ACTION_CALL);
									intent.setData(Uri.parse(tel));
									context.startActivity(intent);
								}
							}, R.string.REQUEST_CALL_PERMISSION, Manifest.permission.CALL_PHONE);
				        }
				    });
				    mdialog.show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			holder.email.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ACTION_SENDTO with a mailto URI opens a mail composer addressed to the
					// trimmed email.
					String shareMail = "mailto:" + obj.email.trim();
                    Intent mail = new Intent(Intent.ACTION_SENDTO);
                    mail.setData(Uri.parse(shareMail));
                    context.startActivity(mail);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		return convertView;
	}
	public class HolderView {
		public TextView name;
		public TextView company;
		public TextView position;
		public TextView phonenum;
		public TextView email;
		public TextView returnCard;
		public RoundedImageView image;
		public TextView tv_del;
		public ImageView repoint; 
	}
	public void setSelection(int position) {
		this.cur_position = position;
		this.position = position;
	}
}
