/*
 * Loads the logged-in account's card with the session from LoginMoudle once the screen is set up,
 * and fills the card's views from the response. initData calls getMyCard, whose callback checks
 * the result in order (network, login, success code, entity) before storing it in MyCardMoudle and
 * calling show.
 */
package cn.pelvelin.home.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetMyCardRequest;
import cn.syvavik.service.response.GetMyCardResponse;
import cn.syvavik.service.service.GetMyCardService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.MyCardMoudle;
import cn.pelvelin.util.ImageLoadUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 我的名片: the account's own business card, as others see it in their card holder. The loaded
 * card is kept in MyCardMoudle.
 */
public class MyCardActivity extends NActivity {

    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private ImageView mLogo;
    private TextView mName, mDuty, mCompany, mMobile, mEmail, mArea, mAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycard);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("我的名片");
        mLogo = (ImageView) findViewById(R.id.mycard_logo);
        mName = (TextView) findViewById(R.id.mycard_name);
        mDuty = (TextView) findViewById(R.id.mycard_duty);
        mCompany = (TextView) findViewById(R.id.mycard_company);
        mMobile = (TextView) findViewById(R.id.mycard_mobile);
        mEmail = (TextView) findViewById(R.id.mycard_email);
        mArea = (TextView) findViewById(R.id.mycard_area);
        mAddress = (TextView) findViewById(R.id.mycard_address);
    }

    @Override
    protected void initListener() {
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popActivity();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initData() {
        getMyCard();
    }

    private void getMyCard() {
        GetMyCardRequest request = new GetMyCardRequest(LoginMoudle.getInstance().sessionId);
        // The bar is hidden first thing in the callback, before any of the early returns.
        displayProgressBar();
        async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {
                hiddenProgressBar();
                if (result == null) {
                    toast(R.string.network_null);
                    return;
                }
                GetMyCardResponse res = (GetMyCardResponse) result;
                // When checkLogin returns false the callback stops without a toast of its own.
                if (!checkLogin(res.code, res.message)) {
                    return;
                }
                // A success code without an entity counts as a failure, so show never gets null;
                // an empty message falls back to 获取数据失败.
                if (!"1".equals(res.code) || res.entity == null) {
                    toast(isEmpty(res.message) ? "获取数据失败" : res.message);
                    return;
                }
                // Only a successful load writes MyCardMoudle, storing the current session with the
                // response.
                MyCardMoudle.getInstance().sessionId = LoginMoudle.getInstance().sessionId;
                MyCardMoudle.getInstance().response = res;
                show(res.entity);
            }
        }, request, new GetMyCardService());
    }

    private void show(GetMyCardResponse.Entity card) {
        // ico_org is passed to ImageLoadUtil along with the logo path.
        ImageLoadUtil.load(card.logoUrlPath, R.drawable.ico_org, mLogo);
        // Each field is set as it comes; a null field leaves its TextView empty.
        mName.setText(card.name);
        mDuty.setText(card.duty);
        mCompany.setText(card.company);
        mMobile.setText(card.mobile);
        mEmail.setText(card.email);
        mArea.setText(card.area);
        mAddress.setText(card.address);
    }
}
