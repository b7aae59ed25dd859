/*
 * Binds a list of business-card entries into rows showing company, name, duty and contact data, a
 * red dot for new entries, up to three project sub-rows and a status tag that decides whether
 * phone and email are shown and clickable. getView reuses a HolderView kept in the row's tag,
 * clears old click listeners, then attaches new ones by status. Tapping the "回赠名片" tag sends a
 * reply-card request through the hosting NActivity's async call; on code "1" the entry becomes
 * "已互换名片", the list redraws and "project_delete_b" is broadcast. delProject sends a delete request
 * and, on success, removes the row at the index last given to setSelec and broadcasts
 * "project_delete".
 */
package cn.pelvelin.home.my.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.BasicActivity;
import cn.com.draberex.BasicAdapter;
import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.DelCardRequest;
import cn.syvavik.service.request.ReplyScinsparkCardRequest;
import cn.syvavik.service.response.DelCardResponse;
import cn.syvavik.service.response.GetInvetCardListResponse;
import cn.syvavik.service.response.ReplyScinsparkCardResponse;
import cn.syvavik.service.service.DelCardService;
import cn.syvavik.service.service.ReplyScinsparkCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.dialog.CustomDialog;
import cn.pelvelin.home.my.PranterCardActivity;
import cn.pelvelin.home.my.widget.RoundedImageView;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.OrgModule;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.video.view.ListViewForScrollView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CardPranterAdapter extends BasicAdapter {
	private Context context;
	/**
	 * Row index chosen through setSelec; delProject removes the list item at this index after a
	 * successful delete. -1 means nothing is selected.
	 */
	private int position = -1;// 选中项
	/**
	 * Selection copy set by setSelec and reset to -1 once a delete succeeds.
	 */
	private int cur_position = -1;
	/**
	 * Server message from the last successful reply-card response.
	 */
	private String message;

	public CardPranterAdapter(Context context, List<?> list) {
		super(context, list);
		this.context=context;
	}

	/**
	 * Caches a row's child views so findViewById runs only when a row is first inflated, not on
	 * every rebind.
	 */
	public class HolderView {
		public TextView company;
		public TextView name;
		public TextView duty;
		public TextView mobile;
		public TextView email;
		public TextView returnCard;
		public TextView area;
		public TextView item_card_del;
		public RoundedImageView iv_pic;
		public View pranter_card_line_middle;
		public TextView iv_adapter_proquery_time;
		
		public RelativeLayout rl_adapter_pranter_sendto;
		public ListViewForScrollView lv_adapter_pranter_sendto;
		public ImageView repoint;


	}
	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int postion, View convertView, ViewGroup parent) {
		final HolderView holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_card_pranter, null);
			holder = new HolderView();
			holder.company = (TextView) convertView.findViewById(R.id.item_card_title_tv);
			holder.name = (TextView) convertView.findViewById(R.id.item_card_name_tv);
			holder.duty = (TextView) convertView.findViewById(R.id.item_card_duty);
			holder.mobile = (TextView) convertView.findViewById(R.id.item_card_phone_tv);
			holder.email = (TextView) convertView.findViewById(R.id.item_card_email_tv);
			// Phone and email colours are set once at inflation, so every reused row keeps blue
			// contact text whatever its status.
			holder.mobile.setTextColor(context.getResources().getColor(R.color.blue));
			holder.email.setTextColor(context.getResources().getColor(R.color.blue));
			holder.returnCard = (TextView) convertView.findViewById(R.id.item_card_return_tv);
			holder.area = (TextView) convertView.findViewById(R.id.item_card_project_address);
			holder.iv_pic = (RoundedImageView) convertView.findViewById(R.id.item_card_headimg);
			holder.item_card_del = (TextView) convertView.findViewById(R.id.item_card_del);
			holder.repoint = (ImageView) convertView.findViewById(R.id.rp_item_card_pro);
			holder.pranter_card_line_middle=convertView.findViewById(R.id.pranter_card_line_middle);
			holder.lv_adapter_pranter_sendto=(ListViewForScrollView) convertView.findViewById(R.id.lv_adapter_pranter_sendto);
			holder.rl_adapter_pranter_sendto=(RelativeLayout) convertView.findViewById(R.id.rl_adapter_pranter_sendto);
			holder.iv_adapter_proquery_time=(TextView) convertView.findViewById(R.id.iv_adapter_proquery_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
           
		// Items must be GetInvetCardListResponse.Entity; any other type in the list throws
		// ClassCastException here.
		final GetInvetCardListResponse.Entity obj = (GetInvetCardListResponse.Entity) list
				.get(postion);
		// isNew "1" shows the red dot and "0" or an empty value hides it. Any other non-empty
		// value leaves whatever visibility the recycled row had.
		if(!isEmpty(obj.isNew)){
			if("0".equals(obj.isNew)){
				holder.repoint.setVisibility(View.GONE);
			}else if("1".equals(obj.isNew)){
				holder.repoint.setVisibility(View.VISIBLE);
			}
		}else{
			holder.repoint.setVisibility(View.GONE);
		}
		
		//accBizType为2时，名字显示在机构位置，不单独显示名字
		if("2".equals(obj.accBizType)){
			holder.company.setText(obj.name);
			holder.duty.setText(obj.duty);
			holder.name.setText("");
		}else{
			holder.company.setText(obj.company);
			holder.name.setText(obj.name);
			holder.duty.setText(obj.duty);
		}
		// The image tag holds this entry's logo URL. With no URL, the tag is cleared and the
		// default icon is set directly.
		if (!isEmpty(obj.logoUrlPath)) {
			holder.iv_pic.setTag(obj.logoUrlPath);
			if (holder.iv_pic.getTag() != null&&holder.iv_pic.getTag().equals(obj.logoUrlPath)) {
				holder.iv_pic.setBackgroundResource(R.drawable.ico_tourist_cus);
			ImageLoadUtil.load(obj.logoUrlPath, R.drawable.ico_tourists, holder.iv_pic);
				
			}
		
		} else {
			holder.iv_pic.setTag(null);
			holder.iv_pic.setImageResource(R.drawable.ico_tourists);
		}
		
		
		// 0 projects hides the divider, list and "more" bar. 1 to 3 projects are all shown with
		// the bar hidden. With 4 or more, only the first three are listed and the bar opens the
		// full list; for example, 5 projects show items 0, 1 and 2.
		if(!isEmpty(obj.projectDto)){
			List projectDto=obj.projectDto;
			if(projectDto.size()>0){
				
				
				holder.pranter_card_line_middle.setVisibility(View.VISIBLE);
				holder.lv_adapter_pranter_sendto.setVisibility(View.VISIBLE);
					
					if(projectDto.size()>3){
						holder.rl_adapter_pranter_sendto.setVisibility(View.VISIBLE);
						
						//只显示前3项
						List projectDtolist=new ArrayList();
						
						for(int i=0;i<3;i++){
							projectDtolist.add(projectDto.get(i));
						}
						
						OrgSendtoPranterAdapter procollectAdapter=new OrgSendtoPranterAdapter(context,projectDtolist);
						holder.lv_adapter_pranter_sendto.setAdapter(procollectAdapter);
						holder.rl_adapter_pranter_sendto.setVisibility(View.VISIBLE);
						
						/**
						 * 跳转到新页面
						 */
						holder.rl_adapter_pranter_sendto.setOnClickListener(new View.OnClickListener() {								
							@Override
							public void onClick(View v) {
								
								// The new page reads the full project list and the entry from the
								// OrgModule singleton, so both are set before pushActivity.
								OrgModule.getInstance().projectDtolist= obj.projectDto;
								OrgModule.getInstance().obj=obj;
								((NActivity) context).pushActivity(PranterCardActivity.class);
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
							}
						});
					}else{
						OrgSendtoPranterAdapter procollectAdapter=new OrgSendtoPranterAdapter(context,projectDto);
						holder.lv_adapter_pranter_sendto.setAdapter(procollectAdapter);
						holder.rl_adapter_pranter_sendto.setVisibility(View.GONE);
					}
				
				
				
			}else{
				holder.pranter_card_line_middle.setVisibility(View.GONE);
				holder.lv_adapter_pranter_sendto.setVisibility(View.GONE);
				holder.rl_adapter_pranter_sendto.setVisibility(View.GONE);
			}
		}else{
			holder.pranter_card_line_middle.setVisibility(View.GONE);
			holder.lv_adapter_pranter_sendto.setVisibility(View.GONE);
			holder.rl_adapter_pranter_sendto.setVisibility(View.GONE);
			
		}
		
			// Listeners are cleared first because a recycled row would otherwise keep click
			// handlers bound to the entry it showed before.
			holder.returnCard.setText(obj.passCardStatus);
			holder.returnCard.setOnClickListener(null);
			holder.mobile.setOnClickListener(null);
			holder.email.setOnClickListener(null);
			
			// The status text picks the tag style and whether contacts are visible. Only "回赠名片"
			// gets the blue active tag and a click action.
			if (obj.passCardStatus!=null&&"已互换名片".equals(obj.passCardStatus)) {
				holder.returnCard.setText("已互换名片");
				holder.mobile.setText(obj.mobile);
				holder.email.setText(obj.email);
				holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
				holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
			
			 } else if (obj.passCardStatus!=null&&
					"已递名片".equals(obj.passCardStatus)) {
				holder.returnCard.setText("已递名片");
				holder.mobile.setText(obj.mobile);
				holder.email.setText(obj.email);
				holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
				holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
			
			 } else if (obj.passCardStatus!=null&&
					"未回赠".equals(obj.passCardStatus)) {
				holder.returnCard.setText("未回赠");
					holder.mobile.setText("互换名片后可见");
					holder.email.setText("互换名片后可见");
					holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
					holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
			 } else if (obj.passCardStatus!=null&&
						"回赠名片".equals(obj.passCardStatus)) {
					holder.returnCard.setText("回赠名片");
					holder.mobile.setText(obj.mobile);
					holder.email.setText(obj.email);
					holder.returnCard.setTextColor(context.getResources().getColor(R.color.blue_button_default_color));
					holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag);
					
					//回赠名片
					holder.returnCard.setOnClickListener(new View.OnClickListener(){
						
						@Override
						public void onClick(View v) {
							// userId goes through Integer.parseInt, so a non-numeric id throws
							// NumberFormatException when the tag is tapped.
							ReplyScinsparkCardRequest request=new ReplyScinsparkCardRequest(LoginMoudle.getInstance().sessionId,obj.userId);
							request.setReplayCardID(Integer.parseInt(obj.userId));
							((NActivity) cxt).displayProgressBar();
							((NActivity) cxt).async(new IBasicAsyncTask() {
								@Override
								public void callback(Object result) {
									((NActivity) cxt).hiddenProgressBar();
									// A null result only hides the progress bar, so the entry
									// keeps its "回赠名片" status.
									if (result == null)
										return;
									ReplyScinsparkCardResponse response=(ReplyScinsparkCardResponse) result;
									if(("1").equals(response.code)){
										message = response.message;
										// Updating the entry itself makes later getView calls draw
										// the exchanged state. notifyDataSetChanged then rebinds
										// the visible rows from that data.
										obj.passCardStatus = "已互换名片";
										holder.returnCard.setText("已互换名片");
										holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
										holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
										notifyDataSetChanged();
										//发送刷新广播
										cxt.sendBroadcast(new Intent("project_delete_b"));
										

										// The red point is cleared only for entries marked new,
										// and OrgModule.userId is set before clearOrgCardRedPoint
										// is called.
										if("1".equals(obj.isNew)){
											OrgModule.getInstance().userId=obj.userId;
											((NActivity) cxt).clearOrgCardRedPoint("1");
										}

									}else{
										// Any code other than "1" rebinds the rows without
										// changing the status, so the tag still offers "回赠名片".
										notifyDataSetChanged();
									}
								}
							}, request, new ReplyScinsparkCardService());
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
			 }
			
			else {
				// A null or unrecognised status keeps the text set above, hides the contacts and
				// attaches no click actions.
				holder.mobile.setText("互换名片后可见");
				holder.email.setText("互换名片后可见");
				holder.returnCard.setTextColor(context.getResources().getColor(R.color.grey_feedback));
				holder.returnCard.setBackgroundResource(R.drawable.bg_match_tag_white);
			}
			
			// Phone and email become clickable only for "已互换名片" and "回赠名片". With "已递名片" the
			// contacts are shown but cannot be tapped.
			if (obj.passCardStatus!=null&&(("已互换名片".equals(obj.passCardStatus))||
					("回赠名片".equals(obj.passCardStatus)))) {
				//拨打电话
				holder.mobile.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// A confirm dialog with "取消" and "确定" buttons. btn1 only dismisses it, and
						// btn2 goes on to place the call.
						final CustomDialog mdialog1 = new CustomDialog(
								context,
								2,
								true,
								R.drawable.icon_customdialog_phone,
								"立刻拨打联系电话？",
								0,
								"",
								false,
								false,
								"取消",
								"确定");
						mdialog1.setListener(new CustomDialog.OnCustomDialogClickListener(){

							@Override
							public void btn1() {
								mdialog1.dismiss();
									
								
							}

							@Override
							public void btn2() {
								// The host activity checks CALL_PHONE first; superPermission runs
								// when the permission is available. It dials directly with
								// ACTION_CALL using the trimmed number, so " 123 " becomes
								// "tel:123".
								mdialog1.dismiss();
								((NActivity) cxt).checkPermission(
										new BasicActivity.CheckPermListener() {
											@Override
											public void superPermission() {
												String tel = "tel:"
														+ obj.mobile.trim();
												Intent intent = new Intent(
														Intent.ACTION_CALL);
												intent.setData(Uri.parse(tel));
												context.startActivity(intent);
											}
										},
										R.string.REQUEST_CALL_PERMISSION,
										Manifest.permission.CALL_PHONE);	
								
								
							}
							
						});
						mdialog1.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				
				//发送邮件
			
				holder.email.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// ACTION_SENDTO with a mailto URI lets only apps that handle mailto links
						// respond; the address is trimmed first.
						String email = "mailto:" + obj.email.trim();

						Intent intent = new Intent(Intent.ACTION_SENDTO);
						intent.setData(Uri.parse(email));
						context.startActivity(intent);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
			}
		
		


		return convertView;
	}
     /**
      * 删除名片
     * @param Id
      */
  @SuppressWarnings("rawtypes")
protected void delProject(int Id) {
        
        // Id goes into the request as the card to delete. On success, the row removed is the list
        // index stored by setSelec, so setSelec must be called for that row before delProject.
        DelCardRequest request=new DelCardRequest(LoginMoudle.getInstance().sessionId);
        request.setDelCardID(Id);
      ((NActivity) cxt).displayProgressBar();
      ((NActivity) cxt).async(new IBasicAsyncTask() {
                @Override
                public void callback(Object result) {
                        ((NActivity) cxt).hiddenProgressBar();
                        if (result == null)
                                return;
                        DelCardResponse response=(DelCardResponse) result;
                        ((NActivity) cxt).checkLogin(response.code, response.message);
                        if(("1").equals(response.code)){
                      	  // Removal uses the stored index, and the list is then redrawn with the
                      	  // selection reset.
                      	  list.remove(position);
  							cur_position = -1;
  							notifyDataSetChanged();
  							//发送删除广播
  							if(cxt!=null){
  								cxt.sendBroadcast(new Intent("project_delete"));
  							}
                        }
                }
        },request,new DelCardService());
	}

     /**
      * Both selection fields receive the same row index.
      */
     public void setSelec(int position) {
              cur_position = position;
              this.position = position;
      }
}
