/*
 * Names the only response encoding offered, UTF-8.
 */
package cn.com.draberex.enums;

/**
 * 请求返回数据的字符编码
 */
public enum ResponseChartset {
    UTF_8
}
