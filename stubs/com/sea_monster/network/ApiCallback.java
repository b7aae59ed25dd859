/* Plain stand-in for sea_monster's ApiCallback: how a request reports its result or its failure. */
package com.sea_monster.network;

import com.sea_monster.exception.BaseException;

public interface ApiCallback {
    void onComplete(AbstractHttpRequest request, Object result);
    void onFailure(AbstractHttpRequest request, BaseException e);
}
