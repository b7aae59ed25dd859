/*
 * Single-method callback that hands implementers a tag string.
 */
package cn.pelvelin.util;

public interface WebViewJavaScriptFunction{
	public void onJsFunctionCalled(String tag);
}
