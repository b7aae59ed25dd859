package cn.com.draberex.enums;

/**
 * Http Request 类别
 *
 */
public enum RequestType {
	/**
	 * post
	 */
	POST("post"),
	/**
	 * get
	 */
	GET("get");
	/**
	 * Lowercase method name, "post" or "get", not the uppercase HTTP token.
	 */
	private String method;
	RequestType(String c) { method = c; }
    public String getContext() { return method; }
}
