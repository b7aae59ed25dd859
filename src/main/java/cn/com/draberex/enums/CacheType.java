/*
 * Cache strategies for requests, each with an int code; DEFAULT and BASIC pairs share codes 1–3,
 * so a code alone is ambiguous.
 */
package cn.com.draberex.enums;

/**
 * 缓存管理的类别 
 *
 */
public enum CacheType {
	/**
	 * 默认：联网
	 */
	DEFAULT_NET(1),
	/**
	 * 默认：联网，并写入缓存
	 */
	DEFAULT_CACHE_NET(2),
	/**
	 * 默认：缓存
	 */
	DEFAULT_CACHE(3),
	/**
	 * 用户定制：联网
	 */
	BASIC_NET(1),
	/**
	 * 用户定制：职能查询
	 */
	BASIC_CACHE_NET(2),
	/**
	 * 用户定制：缓存
	 */
	BASIC_CACHE(3),
    DEFAULT_OKNET(4);
	private int code;
	CacheType(int c) { code = c; }
    public int getContext() { return code; }
}
