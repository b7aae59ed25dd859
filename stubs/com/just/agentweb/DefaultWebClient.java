/* Stand-in for AgentWeb's DefaultWebClient (com.just.agentweb, served only as an AAR): holds the ways a link to
   another app may be opened, which AgentWeb's builder takes. */
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    /**
     * Only ASK here; AgentWeb's enum also has ways that open directly or disallow.
     */
    public enum OpenOtherPageWays {
        /** Ask the user before leaving the page for the other app. */
        ASK
    }
}
