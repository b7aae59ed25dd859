/*
 * Shows the service terms screen. The title bar's left button closes the screen, and the data step
 * asks for the terms text asynchronously and puts the returned content into a TextView. Failures
 * show as toasts, and a successful reply with no content leaves the view unchanged.
 */
package cn.pelvelin.registar;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.draberex.net.IBasicAsyncTask;
import cn.com.cninfo.ssxh.R;
import cn.syvavik.service.request.ServiceTermRequest;
import cn.syvavik.service.response.ServiceTermResponse;
import cn.syvavik.service.service.ServiceTermService;
import cn.pelvelin.NActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ServiceTermsActivity extends NActivity {
    private LinearLayout mytitlebar_left_button;
    private TextView mytitlebar_title;
    private TextView serviceTerm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serviceterms);
        initImmersionBar(true);
    }

    @Override
    protected void initComp() {
        mytitlebar_left_button = (LinearLayout) findViewById(R.id.mytitlebar_left_button);
        mytitlebar_title = (TextView) findViewById(R.id.mytitlebar_title);
        mytitlebar_title.setText("服务条款");
        mytitlebar_left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Kept in a field because the async callback writes the fetched terms into it later.
        serviceTerm = (TextView) this.findViewById(R.id.activity_service_term_content);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        getServiceTerm();
    }

    /**
     * The progress bar is shown before the request starts. The callback hides it before checking
     * anything else, so it is hidden for every reply, including a null one.
     */
    private void getServiceTerm() {
        final ServiceTermRequest request = new ServiceTermRequest();
        displayProgressBar();
        async(new IBasicAsyncTask() {

            @Override
            public void callback(Object response) {
                hiddenProgressBar();
                if (response == null) return;
                ServiceTermResponse result = (ServiceTermResponse) response;

                // Called with the raw code and message before the emptiness check, so it sees
                // every non-null reply.
                checkLogin(result.code, result.message);

                if (isEmpty(result)) {
                    toast("获取数据失败");
                    return;
                }
                // Code "1" marks success; any other code shows the server message as a toast
                // instead.
                if ("1".equals(result.code)) {
                    // A successful reply with no entity or empty content returns silently, so the
                    // view keeps whatever text it already had.
                    if (isEmpty(result.entity) || isEmpty(result.entity.content)) {
                        return;
                    }
                    serviceTerm.setText(result.entity.content);
                } else {
                    toast(result.message);
                }
            }

        }, request, new ServiceTermService());
    }
}
