/*
 * Base for screens that receive sea_monster ApiCallback results. Both callbacks are posted to the
 * UI thread with runOnUiThread and then handed to the subclass's onCallApiSuccess or
 * onCallApiFailure, so those implementations can update views directly.
 */
package cn.pelvelin.talking;

import cn.pelvelin.NActivity;

import com.sea_monster.exception.BaseException;
import com.sea_monster.network.AbstractHttpRequest;
import com.sea_monster.network.ApiCallback;

/**
 * BaseActivity
 *
 */
public abstract class BaseApiActivity extends NActivity implements ApiCallback {
    @Override
    public void onComplete(final AbstractHttpRequest abstractHttpRequest, final Object result) {
        // The parameters are final so the anonymous Runnable can capture them.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiSuccess(abstractHttpRequest, result);
            }
        });
    }
    @Override
    public void onFailure(final AbstractHttpRequest abstractHttpRequest, final BaseException e) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onCallApiFailure(abstractHttpRequest, e);
            }
        });
    }
    public abstract void onCallApiSuccess(AbstractHttpRequest request, Object result);
    public abstract void onCallApiFailure(AbstractHttpRequest request, BaseException e);
}
