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
	private String context;
	RequestType(String c) { context = c; }
    public String getContext() { return context; }
}
