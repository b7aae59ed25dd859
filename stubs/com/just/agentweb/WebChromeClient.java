/* Stand-in for AgentWeb's WebChromeClient (com.just.agentweb, served only as an AAR): the platform
   WebChromeClient, which moves the progress indicator of the AgentWeb it is given to. */
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /** The AgentWeb this client serves; set when the AgentWeb is created. */
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.showProgress(newProgress);
        }
    }
}
