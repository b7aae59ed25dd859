/*
 * Shows a confidentiality agreement as an image, lets the user draw a signature in a bottom
 * dialog, stamps the signature onto the image and uploads the result. initComp loads the image URL
 * from the VideoProjectModule singleton into a PhotoView with Picasso and keeps the decoded bitmap
 * in a field. initListener opens the signature dialog when the revealed layout is tapped. On
 * commit, the signature is merged onto that bitmap at offsets taken from VideoProjectModule and
 * passed to uploadImg. On success, uploadImg records the signed state in ProjectModule and
 * ConstantUtil, sets result 200 and closes the screen. The project id comes from the "PROJECTID"
 * intent extra and is sent with the upload.
 */
package cn.pelvelin.project.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.com.view.SignatureView;
import cn.syvavik.service.request.UploadChainSignRequest;
import cn.syvavik.service.response.ChainSignUpDocResponse;
import cn.syvavik.service.service.UploadChainSignImgService;
import cn.pelvelin.NActivity;
import cn.pelvelin.bottomdialog.BottomDialog;
import cn.pelvelin.module.LoginMoudle;
import cn.pelvelin.module.ProjectModule;
import cn.pelvelin.module.VideoProjectModule;
import cn.pelvelin.util.BitmapUtils;
import cn.pelvelin.util.ConstantUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.chrisbanes.photoview.PhotoView;
import com.just.agentweb.AgentWeb;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 查看图片.
 */
public class ProjectChainConfidentialityWebViewActivity extends NActivity {


    /**
     * The m agent web.
     */
    protected AgentWeb mAgentWeb;

    /**
     * The m linear layout.
     */
    private LinearLayout mLinearLayout;

    /**
     * The mytitlebar left button.
     */
    private LinearLayout mytitlebar_left_button;

    /**
     * The mytitlebar title.
     */
    private TextView mytitlebar_title;

    /**
     * The rl project chain confidentiality.
     */
    private RelativeLayout rl_project_chain_confidentiality;

    /**
     * The bitmap.
     */
    private Bitmap bitmap;

    private PhotoView photoView;

    private PDFView pdfView;

    private String projectId = "";

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before the content view is shown, so the window, including the
        // agreement, is blocked from screenshots and from non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_chain_confidentiality_layout);
        initImmersionBar(true);
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#initComp()
     */
    @Override
    protected void initComp() {
        mLinearLayout = (LinearLayout) findViewById(R.id.webview_container);
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("保密承诺书");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });

        // This layout is the tap target that starts signing; it is made visible only after the
        // image loads.
        this.rl_project_chain_confidentiality = (RelativeLayout) findViewById(R.id.rl_project_chain_confidentiality);

        photoView = (PhotoView) findViewById(R.id.chain_photoview);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is missing, and that null replaces the ""
            // default.
            this.projectId = intent.getStringExtra("PROJECTID");
        }
        String url = getUrl();
        // The transformation returns the source unchanged. Its only effect is to keep the decoded
        // bitmap in the bitmap field, which the signature commit draws onto.
        Picasso.get().load(url).transform(new Transformation() {
              @Override public Bitmap transform(Bitmap source) {
                bitmap = source;
                return source;
              }

              // The key changes on every call, so Picasso cannot reuse a cached transformed
              // result. transform therefore runs, and sets the bitmap field, on each load.
              @Override public String key() { return System.currentTimeMillis() + ""; }
        }).into(photoView, new Callback() {
          @Override public void onSuccess() {
            hiddenProgressBar();
            // Only a successful load reveals the signing area. On error it is not made visible, so
            // signing cannot start without an image.
            rl_project_chain_confidentiality.setVisibility(View.VISIBLE);
          }

          @Override public void onError(Exception e) {
            hiddenProgressBar();
          }
        });
        // The progress bar is shown after the load is queued, and both callbacks hide it.
        displayProgressBar();

    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#initData()
     */
    @Override
    protected void initData() {
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#initListener()
     */
    @Override
    protected void initListener() {
        rl_project_chain_confidentiality.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // A new dialog is built on every tap, and its views are wired up in bindView.
            BottomDialog bottomDialog = new BottomDialog();
            bottomDialog.setCancelOutside(true);
            bottomDialog.setLayoutRes(R.layout.dialog_project_chain_signature);
            bottomDialog.setFragmentManager(getSupportFragmentManager());
            bottomDialog.setViewListener(new BottomDialog.ViewListener() {
              @Override
              public void bindView(View v) {
                TextView tv_project_chain_signature_clear = (TextView) v
                  .findViewById(R.id.tv_project_chain_signature_clear);
                TextView tv_chain_sign = (TextView) v.findViewById(R.id.tv_project_chain_signature_commit);
                final SignatureView project_chain_signature = (SignatureView) v
                  .findViewById(R.id.project_chain_signature);
                final RelativeLayout rl_chain_sign_tips = (RelativeLayout) v
                  .findViewById(R.id.rl_chain_sign_tips);
                RelativeLayout rl_chain_sign = (RelativeLayout) v
                  .findViewById(R.id.rl_chain_sign);
                // Tapping this layout dismisses the dialog without signing.
                rl_chain_sign.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    bottomDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  }
                });

                // The tips layout is shown or hidden as the signature view reports the user's
                // touches.
                project_chain_signature.setOnTouchByUser(new SignatureView.onTouchByUser() {
                  @Override
                  public void showTipsRl() {
                    rl_chain_sign_tips.setVisibility(View.VISIBLE);
                  }

                  @Override
                  public void hideTipsRl() {
                    rl_chain_sign_tips.setVisibility(View.GONE);
                  }
                });
                tv_project_chain_signature_clear.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    project_chain_signature.clear();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  }
                });
                tv_chain_sign.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // Commit only proceeds if the user drew something. Otherwise a toast asks for
                    // a signature and the dialog stays open.
                    if (project_chain_signature.getTouched()) {
                      Bitmap sign = project_chain_signature.getCacheBitmap();
                      // If no agreement bitmap was loaded, commit does nothing and the dialog
                      // stays open.
                      if (bitmap != null) {
                        // The signature is placed on the agreement at offsetX and offsetY from the
                        // shared VideoProjectModule state. The merged image is shown at once,
                        // before the upload finishes.
                        Bitmap mark = BitmapUtils.createWaterBitmap(bitmap, sign, VideoProjectModule.getInstance().offsetX
                          , VideoProjectModule.getInstance().offsetY);
                        photoView.setImageBitmap(mark);
                        bottomDialog.dismiss();
                        // The path points into the app's external cache directory. uploadImg
                        // passes it, along with the merged bitmap, to the upload request and
                        // service.
                        String s = getExternalCacheDir().getAbsolutePath() + "/sign.png";
                        uploadImg(s, mark);
                      }
                    } else {
                      getActivity().toast("请输入签名");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                  }
                });
              }
            });
            bottomDialog.show();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
          }
        });
    }

    /**
     * 保密承诺书图片叠加签名上传服务端
     * @param path
     * @param mark
     */
    private void uploadImg(String path, Bitmap mark) {
        UploadChainSignRequest request = new UploadChainSignRequest(
            LoginMoudle.getInstance().sessionId, path, projectId);
        displayProgressBar();
        String img = "file://" + path;
        request.file = img;
        async(new IBasicAsyncTask() {
          @Override public void callback(Object result) {
            hiddenProgressBar();
            // A null result means the call failed. Only the progress bar is hidden, and the screen
            // stays open so the user can try again.
            if (result == null) {
              return;
            }
            ChainSignUpDocResponse response = (ChainSignUpDocResponse) result;
            // An empty code shows nothing. Code "1" is success, and any other code shows the
            // server message.
            if (!isEmpty(response.code)) {
              if ("1".equals(response.code)) {
                // On success the project is marked as signed in both ProjectModule and
                // ConstantUtil, and its id is stored in ConstantUtil. The screen then returns
                // result code 200 and closes.
                ProjectModule.getInstance().fileChainSignUp = "1";
                ConstantUtil.CHAIN_FILE_ID = projectId;
                ConstantUtil.fileChainSignUp = "1";
                ConstantUtil.projectId = projectId;
                setResult(200);
                toast(response.message);
                finish();
              } else {
                toast(response.message);
              }
            }
          }
        }, request, new UploadChainSignImgService(this, mark));
    }

    /**
     * Gets the url.
     *
     * @return the url
     */
    public String getUrl() {
        // The image URL comes from shared VideoProjectModule state rather than from the intent;
        // "about:blank" is used when it is empty.
        if (!isEmpty(VideoProjectModule.getInstance().play_URL)) {
            return VideoProjectModule.getInstance().play_URL;
        }
        return "about:blank";
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#onPause()
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    /* (non-Javadoc)
     * @see cn.pelvelin.NActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
