/* Plain stand-in for Sensors Data's SensorsDataAutoTrackHelper (auto-tracking hooks): the track calls record nothing;
   the WebView load hooks, which stand in place of the WebView's own calls, load the page as asked. */
package com.sensorsdata.analytics.android.sdk;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RadioGroup;

public class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {
    }

    /**
     * Empty, as are all the track hooks here; the real helper records an auto-tracked event for
     * each of these view, dialog, drawer, tab and fragment actions.
     */
    public static void trackViewOnClick(View view) { }
    public static void trackListView(AdapterView<?> parent, View view, int position) { }
    public static void trackDialog(DialogInterface dialog, int which) { }
    public static void trackRadioGroup(RadioGroup group, int checkedId) { }
    public static void trackDrawerOpened(View drawerView) { }
    public static void trackDrawerClosed(View drawerView) { }
    public static void trackTabLayoutSelected(Object listener, Object tab) { }
    public static void trackOnHiddenChanged(Object fragment, boolean hidden) { }
    public static void trackFragmentResume(Object fragment) { }
    public static void onFragmentViewCreated(Object fragment, View rootView, Bundle savedInstanceState) { }
    public static void trackFragmentSetUserVisibleHint(Object fragment, boolean isVisibleToUser) { }

    public static void loadUrl(WebView webView, String url) {
        webView.loadUrl(url);
    }

    public static void loadData(WebView webView, String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public static void loadDataWithBaseURL(WebView webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
}
