/*
 * Shows one banner entry as an inflated layout with an image, a title and an introduction, and
 * handles taps on it. setEntity fills the views from a main-page banner item. It also installs a
 * click listener that, for items with a link, records an analytics event, opens the link through
 * the hosting activity and sends a click-registration request whose reply is only logged. The
 * hosting context is kept in mContext and cast to NActivity for navigation, version lookup and
 * async requests, so the view has to live inside an NActivity.
 */
package cn.pelvelin.topfragment.widget.BannerView;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.draberex.tools.Lg;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.GetBannerPicViewRegRequest;
import cn.syvavik.service.response.GetMainPageResponse;
import cn.syvavik.service.response.UserBottomTabResponse;
import cn.syvavik.service.service.GetBannerPicViewRegService;
import cn.pelvelin.NActivity;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.util.ConstantUtil;
import cn.pelvelin.util.ImageLoadUtil;
import cn.pelvelin.util.SensorsUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;

/**
 * Banner item view.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Set in every constructor and later cast to NActivity, so a context of any other type fails
     * with a ClassCastException when a banner is tapped.
     */
    private Context mContext;

    private ImageView mImageView;

    private TextView mTextView, mTvBannerTitle;

    private RelativeLayout root;

    public BannerLayout(Context context) {
        this(context, null);
        mContext = context;
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * The other two constructors delegate here, so the layout is inflated exactly once per
     * instance whichever constructor is used.
     */
    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Inflates into this view itself, so the lookups below find the banner layout's children;
     * setEntity dereferences these fields, so it only works after this has run.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.layout_banner, this);
        root = (RelativeLayout) findViewById(R.id.ad_album_industry_root);
        mImageView = (ImageView) findViewById(R.id.ad_album_industry_iv);
        mTvBannerTitle = (TextView) findViewById(R.id.title_album_industry_tv);
        mTextView = (TextView) findViewById(R.id.content_album_industry_tv);
    }

    public void setEntity(final GetMainPageResponse.BannerList banner) {
        if (null != banner) {

            // A null or empty picture path, or the text "null", skips loading and leaves the image
            // view as it was; otherwise the URL is passed to the loader together with the project
            // default drawable.
            if (!isEmpty(banner.picUrlPath)) {
                ImageLoadUtil.load(banner.picUrlPath, R.drawable.project_default, mImageView);
            }
            mTvBannerTitle.setText(banner.adTitle);
            mTextView.setText(banner.adIntroduce);

            root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a non-null, non-empty link triggers tracking, navigation and click
                    // registration; the auto-track call below runs on every tap.
                    if (banner.picLinkUrlPath != null && !"".equals(banner.picLinkUrlPath)) {
                        // Report the banner click to the analytics service
                        try {
                            String url = ConstantUtil.SENSORS_URL + "index-robinAdvertising-list";
                            SensorsUtils.track(banner.adTitle, url);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Uri uri = Uri.parse(banner.picLinkUrlPath);
                        ((NActivity) mContext).pushto(uri);

                        // Registers the click with a fixed position label and the banner title.
                        getBannerPicViewReg("\u4e2d\u90e8\u5e7f\u544a\u4f4d", banner.adTitle);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    private void getBannerPicViewReg(final String type, final String title) {
        // The version is sent with a "v" prefix, so a getVersion value of "3.2" becomes "v3.2".
        GetBannerPicViewRegRequest request = new GetBannerPicViewRegRequest(
                LoginMoudle.getInstance().sessionId,
                type,
                title,
                "v" + ((NActivity) mContext).getVersion());
        ((NActivity) mContext).async(new IBasicAsyncTask() {
            @Override
            public void callback(Object result) {

                // A non-null result is cast to UserBottomTabResponse; both the success code "1"
                // and any other code only log the message, so the reply never changes the UI.
                if (result != null) {
                    UserBottomTabResponse response = (UserBottomTabResponse) result;
                    if (!((NActivity) mContext).isEmpty(response) && !((NActivity) mContext).isEmpty(response.code)) {

                        if ("1".equals(response.code)) {
                            if (!((NActivity) mContext).isEmpty(response.message)) {
                                Lg.print("\u795e\u7b56", "\u5e7f\u544a\u4f4d\u70b9\u51fb\u4e8b\u4ef6:" + type + title + response.message);
                            }
                        } else {
                            if (!((NActivity) mContext).isEmpty(response.message)) {
                                Lg.print("\u795e\u7b56", "\u5e7f\u544a\u4f4d\u70b9\u51fb\u4e8b\u4ef6:" + type + title + response.message);
                            }
                        }
                    }
                } else {
                    // A null result, for example when the request produced no response, is logged
                    // with the type and title.
                    Lg.print("\u795e\u7b56", "\u5e7f\u544a\u4f4d\u70b9\u51fb\u4e8b\u4ef6:" + type + title + ":result== null");
                }
            }
        }, request, new GetBannerPicViewRegService());
    }


    /**
     * Returns whether the given view text or string is empty; the string "null" counts as empty.
     */
    public boolean isEmpty(Object obj) {
        // Null counts as empty. A TextView, including an EditText, is empty when its text is
        // empty. A String is empty when it exactly equals "" or trims to "null", so " null " is
        // empty but "  " is not. Any other object is not empty.
        boolean result = true;
        if (obj != null) {
            result = false;
            if (obj instanceof TextView) {
                result = TextUtils.isEmpty(((TextView) obj).getText());
            } else if (obj instanceof EditText) {
                result = TextUtils.isEmpty(((EditText) obj).getText());
            } else if (obj instanceof String) {
                result = "".trim().equals((String) obj);
                if (!result) {
                    result = "null".equals(obj.toString().trim());
                }
            }
        }
        return result;
    }

}
