/* Stand-in for AgentWeb's WebViewClient (com.just.agentweb, served only as an AAR): the platform WebViewClient,
   through which the AgentWeb it is given to handles links to other apps and shows its error page when the
   main page fails to load. */
package com.just.agentweb;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    /** The AgentWeb this client serves; set when the AgentWeb is created. */
    AgentWeb agentWeb;

    /**
     * Only this overload, called from API 24; AgentWeb also handles the older String form.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return agentWeb != null && agentWeb.handleOtherScheme(request.getUrl());
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request.isForMainFrame()) {
            agentWeb.showErrorView();
        }
    }
}
