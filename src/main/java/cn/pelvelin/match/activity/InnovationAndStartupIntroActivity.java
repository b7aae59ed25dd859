/*
 * Shows the intro picture for this screen, fetched from the server with a fallback to the bundled
 * `cs_intro` drawable. `initData` starts the request, and its callback decides which image the
 * ImageView shows. Leaving the screen, by the title-bar button or by the back key, reads the
 * `isGuideDialogToIntroductionPage` flag on the `LoginMoudle` singleton. When that flag is set,
 * the app opens `MatchActivity` instead of simply popping this screen.
 */
package cn.pelvelin.match.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetCxcyProjImgRequest;
import cn.syvavik.service.response.GetCxcyProjImgResponse;
import cn.syvavik.service.service.GetCxcyProjImgService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/*********************************************************************************
 * 功能描述：创赛介绍页
 *********************************************************************************/
public class InnovationAndStartupIntroActivity extends NActivity {

	//组件
	private LinearLayout ll_my_titlebar_root;
	//标题信息
	private LinearLayout mytitlebar_left_button;
	private TextView mytitlebar_title;
	private ImageView imageview_match_intro_or_awards;
	private ImageView imageview_go_back;

	//变量
	private final static int IMAGE_INDEX = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_innovationandstartupintro);
		initImmersionBar(true);
	}

	@Override
	protected void initComp() {
		mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
		mytitlebar_title.setText("创赛");
		mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
		ll_my_titlebar_root = (LinearLayout) findViewById(R.id.ll_my_titlebar_root);
		imageview_go_back = (ImageView) findViewById(R.id.imageview_go_back);
		imageview_match_intro_or_awards = (ImageView)findViewById(R.id.imageview_match_intro_or_awards);
	}

	@Override
	protected void initData() {
		getCxcyProjImg();
	}

	@Override
	protected void initListener() {
		mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A set flag means the match screen is opened in place of returning to the
				// previous screen, the same rule `onKeyDown` applies.
				if(LoginMoudle.getInstance().isGuideDialogToIntroductionPage){
					pushActivity(MatchActivity.class,true);
				}else{
					popActivity();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/***********************
	 * 功能描述：根据创赛项目列表获取介绍图片
	 ***********************/
	private void getCxcyProjImg(){
		// With no network, neither the progress bar nor the request is started, and the ImageView
		// keeps whatever the layout gives it.
		if (!isNetworkAvailable()) return;
		displayProgressBar();
		GetCxcyProjImgRequest request = new GetCxcyProjImgRequest(LoginMoudle.getInstance().sessionId);
		async(new IBasicAsyncTask() {

			@Override
			public void callback(Object result) {
				hiddenProgressBar();
				// A null result is handled as a failed request, so the bundled intro image is
				// shown.
				if(result == null){
					imageview_match_intro_or_awards.setImageResource(R.drawable.cs_intro);
					return;
				}
				//有url则显示url图片，否则显示默认图片
				GetCxcyProjImgResponse response = (GetCxcyProjImgResponse)result;
				// An empty response or code returns before any image is set.
				if(isEmpty(response) || isEmpty(response.code)){
					return;
				}
				// Only the code "1" counts as success; any other code falls back to the bundled
				// image.
				if("1".equals(response.code)){
					if(!isEmpty(response.entity)){
						int listRange = response.entity.size();
						// Only the entry at `IMAGE_INDEX` is used, so at least two entries are
						// needed. For example, with three entries only `entity.get(1)` is loaded,
						// while a single entry shows the bundled image.
						if(listRange >1){
							for(int i=0; i<listRange; i++){
								if(i == IMAGE_INDEX){
									// A blank URL at that index leaves the image unchanged.
									if(!isEmpty(response.entity.get(i).picUrlPath))
										ImageLoadUtil.load(response.entity.get(i).picUrlPath,R.drawable.cs_intro, imageview_match_intro_or_awards);
								}
							}
						}else{
							imageview_match_intro_or_awards.setImageResource(R.drawable.cs_intro);
						}

					}
				}else{
					imageview_match_intro_or_awards.setImageResource(R.drawable.cs_intro);
				}
			}
		}, request, new GetCxcyProjImgService());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same flag rule as the title button, and the event is then still
		// passed to `super`.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(LoginMoudle.getInstance().isGuideDialogToIntroductionPage){
				pushActivity(MatchActivity.class, true);
			}else{
				popActivity();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
