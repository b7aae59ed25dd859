/*
 * Converts timestamps into display text. Inputs come in three forms: epoch milliseconds passed as
 * decimal strings, fixed-layout text such as "yyyy-MM-dd HH:mm:ss", and ISO-like strings such as
 * "2014-03-23T12:00:00Z", which are cut up by character position rather than parsed. Most methods
 * build a new SimpleDateFormat on each call, so they share no state and use the device's default
 * time zone and locale. The weekday methods pass through changeEeee to shorten Chinese day names,
 * and formatTimeString chooses a label relative to the current time. A few helpers parse text back
 * to milliseconds, logging and returning 0 on failure.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.text.format.Time;

import cn.com.draberex.tools.Lg;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/***
 * 时间处理工具类
 */
public class DateUtil {

	/**
	 * Common pattern strings for callers that pass a pattern to getTime, getCusTomDate or
	 * parseDateToString.
	 */
	public static final String FORMAT_YMD = "yyyy-MM-dd";
	public static final String FORMAT_COMMON = "yyyy-MM-dd HH:mm:ss";
	public static final String FORMAT_MMDDHHMM = "MM-dd HH:mm";
	public static final String FORMAT_HMS = "HH:mm:ss";

	/***
	 * 2014-03-23T12:00:00Z 转成 2014年03月23日 12:00
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMDTS(String time) {
		// Guards the slicing: fewer than 10 characters cannot hold the yyyy-MM-dd prefix at
		// indexes 0 to 9, so empty text is returned instead of an exception.
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			// Between 10 and 15 characters there is no complete HH:mm at indexes 11 to 15, so only
			// the date is emitted, followed by two spaces.
			if (time.length() < 16) {
				return time.substring(0, 4) + "年" + time.substring(5, 7)
						+ "月" + time.substring(8, 10) + "日  ";
			} else {
				// Copies characters by position without checking the separators, so
				// "2014-03-23T12:00:00Z" yields "2014年03月23日 12:00".
				return time.substring(0, 4) + "年" + time.substring(5, 7)
						+ "月" + time.substring(8, 10) + "日 "
						+ time.substring(11, 16);
			}
		}
	}

	/***
	 * Long 转成 MM/dd HH:mm
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTF(String time) throws ParseException {
		// Input is epoch milliseconds as a decimal string; non-numeric text throws
		// NumberFormatException from parseLong, and the output uses the default time zone.
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("MM/dd HH:mm").format(date0);

	}

	/***
	 * Long 转成 yyyy年MM月dd日
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYYYYMMDD(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy年MM月dd日").format(date0);

	}
	
	/***
	 * Long 转成 yyyy年MM月dd日 HH:mm
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYYYYMMDDHHMM(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date0);

	}
	
	/***
	 * Long 转成 yyyy年MM月dd日
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYYYY_MM_DD(String time) throws ParseException {
		// Produces the same text as getYYYYMMDD(String).
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy年MM月dd日").format(date0);

	}
	
	/***
	 * Long 转成 yyyy/MM/dd HH:mm
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFA(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date0);

	}

	
	/***
	 * Long 转成 自定义日期格式
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getCusTomDate(String time, String formatString) throws ParseException {
		// formatString is any SimpleDateFormat pattern; an invalid pattern throws
		// IllegalArgumentException from the constructor.
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat(formatString).format(date0);

	}
	
	/***
	 * Long 转成 自定义日期格式(
	 * yyyy年MM月)
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getCusTomDate(String time) throws ParseException {
		
		Date date0 = new Date(Long.parseLong(time));
		String strFormat = "yyyy年MM月";
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date0);
		// Steps back one calendar month before formatting, so a timestamp in March 2014 prints
		// "2014年02月" and one in January 2014 prints "2013年12月".
		calendar.add(Calendar.MONTH, -1);
		
		Date date = calendar.getTime();
		return sdf.format(date);

	}
	
	/***
	 * 2014-03-23 12:00 转成 " 12:00"
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getHHMMDate(String time) throws ParseException {
		// Input must start with yyyy-MM-dd HH:mm; parse ignores trailing text such as seconds, and
		// the output keeps a leading space, as in " 12:00".
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = format.parse(time);
		return new SimpleDateFormat(" HH:mm").format(date);
	}
	
	/***
	 * Long 转成 自定义日期格式(
	 * MM月)
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getCusTomDatemonth(String time) throws ParseException {
		
		Date date0 = new Date(Long.parseLong(time));
		String strFormat = "MM月";
		SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date0);
		// Also shifts back one month: a March timestamp prints "02月" and a January one prints
		// "12月".
		calendar.add(Calendar.MONTH, -1);
		Date date = calendar.getTime();
		return sdf.format(date);
	}
	/***
	 * 2014-03-23 12:00 转成 2014/03/23 12:00
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getDay3(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = format.parse(time);
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
	}
	
	/***
	 * 2014-03-23 12:00:00 转成 MM/dd HH:mm
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getDay2(String time) throws ParseException {
		// Input must include seconds; "2014-03-23 12:00" without them throws ParseException.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("MM/dd HH:mm").format(date);
	}

	/***
	 * Long 转成 MM月dd日
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFt(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("MM月dd日").format(date0);

	}

	/***
	 * 2014-03-23 12:00:00 转成 MM月dd日
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFt2(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("MM月dd日").format(date);
	}

	/***
	 * Long 转成 MM/dd
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFo(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("MM/dd").format(date0);

	}

	/***
	 * 2014-03-23 12:00:00 转成 MM/dd
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFo2(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("MM/dd").format(date);
	}

	/***
	 * 2014-03-23 12:00:00 转成 2014-03-23
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getDay(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/***
	 * 2014-03-23 12:00:00 转成 2014/03/23 12:00
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDHMS(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);

	}
	
	/***
	 * Long 转化成 yyyy/MM/dd HH:mm
	 * 
	 * @return
	 */
	public static String getyyyyMMddHHMM(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
	}

	/***
	 * Long 转成 EEEE（星期）
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFEEE(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		// EEEE yields the full weekday name in the default locale; changeEeee recognises only the
		// Chinese forms, so under other locales the result is null.
		String day = new SimpleDateFormat("EEEE").format(date0);
		return changeEeee(day);

	}

	/***
	 * 2014-03-23 12:00:00 转成 EEEE（星期）
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getEEEE(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		String day = new SimpleDateFormat("EEEE").format(date);
		return changeEeee(day);
	}

	/***
	 * 2014-03-23 转成 2014年03月23日
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYYYYMMdd(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = format.parse(time);
		return new SimpleDateFormat("yyyy年MM月dd日").format(date);
	}

	/**
	 * Maps a full Chinese weekday name such as "星期一" to its short form "周一"; any other string
	 * returns null.
	 */
	private static String changeEeee(String str) {
		String text = null;
		if (str.equals("星期一")) {
			text = "周一";
		} else if (str.equals("星期二")) {
			text = "周二";
		} else if (str.equals("星期三")) {
			text = "周三";
		} else if (str.equals("星期四")) {
			text = "周四";
		} else if (str.equals("星期五")) {
			text = "周五";
		} else if (str.equals("星期六")) {
			text = "周六";
		} else if (str.equals("星期日")) {
			text = "周日";
		}
		return text;
	}

	/***
	 * 2014-03-23 12:00:00 转成 12:00
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getHHmm(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/***
	 * Long 转成 12:00
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getHHmm2(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("HH:mm").format(date0);
	}

	/**
	 * Long 转成日期
	 * 
	 * @param time
	 * @return yyyy-MM-dd
	 * @throws ParseException
	 */
	public static String getYYMMdd_Long(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
	
	/**
	 * Long 转成日期
	 * 
	 * @param time
	 * @return yyyy-MM-dd HH:mm:ss
	 * @throws ParseException
	 */
	public static String getYYMMddmmss(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

	/**
	 * Long 转成日期
	 * 
	 * @param time
	 * @return yyyy-MM
	 * @throws ParseException
	 */
	public static String getYYMM_Long(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy-MM").format(date);
	}

	/**
	 * 2014-03-23 12:00:00 转成日期
	 * 
	 * @param time
	 * @return yyyy/MM/dd
	 * @throws ParseException
	 */
	public static String getYMDs(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		return new SimpleDateFormat("yyyy/MM/dd").format(date);
	}

	/**
	 * Long 转成时间
	 * 
	 * @param time
	 * @return HH:mm
	 * @throws ParseException
	 */
	public static String getHHmm_Long(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		return new SimpleDateFormat("HH:mm").format(date);
	}

	/**
	 * Long 转成日期
	 * 
	 * @param time
	 * @return yyyy-MM-dd HH:mm
	 * @throws ParseException
	 */
	public static String getYYHHmm_Long(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
	}

	/***
	 * Long 转成 HH:mm
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYMDTFs(String time) throws ParseException {
		Date date0 = new Date(Long.parseLong(time));
		return new SimpleDateFormat("HH:mm").format(date0);

	}

	/***
	 * Long 转成 yyyy-MM-dd
	 * 
	 * @param time
	 * @return
	 * @throws ParseException
	 */
	public static String getYYYYMMDD(Long time) throws ParseException {
		// Unboxes time, so a null argument throws NullPointerException; unlike the String overload
		// of the same name, this one formats as yyyy-MM-dd.
		Date date = new Date(time);
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/***
	 * 2014-03-23T12:00:00Z 转成 2014-03-23
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMDTST(String time) {
		// Both length branches return the same date-only text with a trailing space, so
		// "2014-03-23T12:00:00Z" gives "2014-03-23 ".
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			if (time.length() < 16) {
				return time.substring(0, 4) + "-" + time.substring(5, 7) + "-"
						+ time.substring(8, 10) + " ";
			} else {
				return time.substring(0, 4) + "-" + time.substring(5, 7) + "-"
						+ time.substring(8, 10) + " ";
			}
		}
	}

	/***
	 * 2014-03-23T12:00:00Z 转成 2014-03-23 12:00
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMDTSTS(String time) {
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			// Under 16 characters only "yyyy-MM-dd " is returned; otherwise "2014-03-23T12:00:00Z"
			// becomes "2014-03-23 12:00".
			if (time.length() < 16) {
				return time.substring(0, 4) + "-" + time.substring(5, 7) + "-"
						+ time.substring(8, 10) + " ";
			} else {
				return time.substring(0, 4) + "-" + time.substring(5, 7) + "-"
						+ time.substring(8, 10) + " "
						+ time.substring(11, 16);
			}
		}
	}
	
	/***
	 * 2014-03-23T12:00:00Z 转成 2014/03/23 12:00
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMDTSTSD(String time) {
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			// Same slicing as getYMDTSTS with slashes, so "2014-03-23T12:00:00Z" becomes
			// "2014/03/23 12:00".
			if (time.length() < 16) {
				return time.substring(0, 4) + "/" + time.substring(5, 7) + "/"
						+ time.substring(8, 10) + " ";
			} else {
				return time.substring(0, 4) + "/" + time.substring(5, 7) + "/"
						+ time.substring(8, 10) + " "
						+ time.substring(11, 16);
			}
		}
	}

	/***
	 * 2014-03-23T12:00:00Z 转成 23
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMDR(String time) {
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			if (time.length() < 16) {
				// Returns the two day digits at indexes 8 and 9 plus a space, as in "23 ".
				return time.substring(8, 10) + " ";
			} else {
				return time.substring(8, 10) + " ";
			}
		}
	}

	/***
	 * 2014-03-23T12:00:00Z 转成 12:00:00
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMDT(String time) {
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			if (time.length() < 16) {
				return "";
			} else {
				// Takes the time from index 11 up to index 19 at most, so "2014-03-23T12:00:00Z"
				// gives "12:00:00" and the 16-character "2014-03-23T12:00" gives "12:00".
				return time.substring(11, Math.min(time.length(), 19));
			}
		}
	}

	/***
	 * 2014-03-23T12:00:00Z 转成03-23
	 * 
	 * @param time
	 * @return
	 */
	public static String getYMD(String time) {
		if (time == null || "".equals(time) || time.length() < 10) {
			return "";
		} else {
			if (time.length() < 16) {
				// Both branches give month and day with a trailing space, as in "03-23 ".
				return time.substring(5, 7) + "-" + time.substring(8, 10) + " ";
			} else {
				return time.substring(5, 7) + "-" + time.substring(8, 10) + " ";
			}
		}
	}

	/***
	 * 2014-03-23T12:00:00Z 转成毫秒
	 * 
	 * @param time
	 * @return
	 */
	public static long dateToMs(String time) {
		// Stays 0 when parsing fails, so 0 is what the caller receives on error.
		long ms = 0;
		StringBuilder sb = new StringBuilder();

		// Needs at least 19 characters; shorter input throws StringIndexOutOfBoundsException
		// before the try block. Index 10 and anything after index 18, such as the trailing Z, are
		// dropped, so "2014-03-23T12:00:00Z" becomes "2014-03-23-12:00:00" and is read in the
		// default time zone.
		sb.append(time.substring(0, 10));
		sb.append("-");
		sb.append(time.substring(11, 19));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		try {
			ms = format.parse(sb.toString()).getTime();
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
		return ms;
	}

	// 格式化时间
	public static String formatTimeString(Context context, long ms) {

		// android.text.format.Time provides year and yearDay in the default time zone, and these
		// are compared against the current time.
		Time then = new Time(); // 要转换的时间
		then.set(ms);

		Time now = new Time(); // 现在的时间
		now.setToNow();

		String format;
		// A different day prints month and day, the same day prints hour and minute; the final
		// else is never reached because the first two conditions cover every case.
		if (then.year != now.year || then.yearDay != now.yearDay) { // 不同一天
			format = "MM-dd";
		} else if (then.year == now.year && then.yearDay == now.yearDay) { // 同一天
			format = "HH:mm";
		} else {
			format = "MM-dd";
		}

		// Returns "昨天" only when the target's yearDay is exactly one less within the same year, so
		// 31 December seen on 1 January falls through to the MM-dd format.
		if (then.year == now.year) {
			int today = now.yearDay;
			int thenDay = then.yearDay;
			if ((today - thenDay) == 1) { // 昨天
				return "昨天";
			}
		}

		SimpleDateFormat sdf1 = new SimpleDateFormat(format);
		String strtime = sdf1.format(ms);
		// Strips one leading zero from a five-character result: "05-03" becomes "5-03" and "09:30"
		// becomes "9:30", while "12:05" is left as is.
		if (strtime != null && strtime.length() == 5
				&& strtime.substring(0, 1).equals("0")) {
			strtime = strtime.substring(1);
		}
		return strtime;
	}

	/** 按指定格式格式化时间 **/
	public static String parseDateToString(Date date, String parsePattern) {

		// Builds a new formatter with the default locale on each call; an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(parsePattern,
				Locale.getDefault());
		return sdf.format(date);
	}
	
	/**
	 * 小于10的整数前面补0操作
	 * @param number
	 * @return
	 */
	public static String fillZero(int number) {
		// 7 gives "07" and 12 gives "12"; every number below 10 gets the prefix.
		return number < 10 ? "0" + number : "" + number;
	}

	public static int trimZero(String str) {
		int result;
		try {
			// Removes at most one leading zero before parsing, so "07" gives 7 and "007" gives 7;
			// unparsable text gives 0, while a null argument throws outside the catch.
			if (str.startsWith("0")) {
				str = str.substring(1);
			}
			result = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			result = 0;
		}
		return result;
	}
	
	
	public static int calculateDaysInMonth(int year, int month) {
		// The month is matched as its decimal string, so only unpadded 1 to 12 are recognised; any
		// other value, such as 2 or 13, falls through to the February rule.
		String[] month_1 = { "1", "3", "5", "7", "8", "10", "12" };

		String[] month_2 = { "4", "6", "9", "11" };

		List<String> list_1 = Arrays.asList(month_1);

		List<String> list_2 = Arrays.asList(month_2);
		
		if (list_1.contains(String.valueOf(month)))
		{
			return 31;
		}
		else if (list_2.contains(String.valueOf(month)))
		{
			return 30;
		}
			// Years of zero or below are treated as leap years.
			if (year <= 0) {
				return 29;
			}
			// Gregorian leap rule: 2000 gives 29, 1900 gives 28, 2024 gives 29, and 2023 gives 28.
			if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)){
				return 29;
			}else {
				return 28;
			}
	}
	
	public static String getTime_for(String dateFormat,String newTime){
		Date date = null;
		// Both branches take the absolute offset from now and reapply it with the matching sign,
		// so the formatted date equals newTime apart from clock movement between the
		// currentTimeMillis calls. For example, now 1000 and newTime 400 give an offset of 600,
		// and 1000 minus 600 is 400.
		if(System.currentTimeMillis()>Long.parseLong(newTime)){
			long offset = System.currentTimeMillis()-Long.parseLong(newTime);
			date = new Date(System.currentTimeMillis()-offset);
		}else{
			long offset = Long.parseLong(newTime)-System.currentTimeMillis();
			date = new Date(System.currentTimeMillis()+offset);
		}
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		return sdf.format(date);

	}
	
	public long getDate1(String date){
		long m = 0;
		// The pattern has no year, so SimpleDateFormat fills in 1970: "03月23日 12:00" parses to 23
		// March 1970 at 12:00 in the default time zone. A parse failure is logged and 0 is
		// returned.
		SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");		
		try {
			m = format.parse(date).getTime();
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
			return m;
	}

	protected long getTime_forserver(String newTime) {
		long offset = 0;
		// Returns the absolute distance in milliseconds between now and newTime: with a clock of
		// 1000, both 400 and 1600 give 600.
		if (System.currentTimeMillis() > Long.parseLong(newTime)) {
			offset = System.currentTimeMillis() - Long.parseLong(newTime);
		} else {
			offset = Long.parseLong(newTime) - System.currentTimeMillis();
		}
		return offset;

	}

	public static String getDateToString(long time) {
		Date d = new Date(time);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(d);
	}

	public static long getDate(String date){
		long m = 0;
		// A parse failure is logged and 0 is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");		
		try {
			m = format.parse(date).getTime();
		} catch (ParseException e) {
			Lg.print("Exception", e.getMessage());
		}
			return m;
		
	}
	
	public static String getDateByHHMM() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("HH:mm");
		return mSimpleDateFormat.format(date);
	}
	
	public static String getTime(String dateFormat){		
		// dateFormat is any SimpleDateFormat pattern, such as the FORMAT_ constants above, applied
		// to the current time.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
	    return sdf.format(date);
	}
}
