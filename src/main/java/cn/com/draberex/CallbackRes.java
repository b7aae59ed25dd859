/*
 * Callback pair for a string result: success response or error message.
 */
package cn.com.draberex;

public interface CallbackRes {

    void onSuccess(String response);

    void onError(String msg);
}
