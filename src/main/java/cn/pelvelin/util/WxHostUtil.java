/*
 * Holds string keys as shared constants, most of them noted with the page they relate to, so other
 * code refers to one definition instead of repeating each literal.
 */
package cn.pelvelin.util;

public class WxHostUtil {
	public static final String MYPROMYPRO = "myproj";//项目列表
	public static final String MYPROBYQUEST = "interview";//对某个项目感兴趣
	public static final String ALBUMID = "albumID";//专辑
	public static final String VIDEODETAIL = "video";//视频
	public static final String PROJECTDETAIL = "projectone";//项目详情
	public static final String RECRUITMENT = "recruitmentid";//直接招募项目详情
	public static final String RECRUITMENTPROD = "projid";//直接招募对某个产物感兴趣
	public static final String PRIVATEMESSAGE = "privatestr";
	public static final String CARDHOLER = "card";
}
