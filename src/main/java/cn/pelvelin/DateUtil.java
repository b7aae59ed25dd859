/*
 * Turns date and time values into the short display strings used by the app. Three kinds of input
 * are handled: text in the form "yyyy-MM-dd HH:mm:ss" that is parsed with SimpleDateFormat,
 * millisecond counts passed as decimal strings through Long.parseLong, and text that is sliced by
 * fixed character positions without any parsing. Formatters are created inside each call, so the
 * class keeps no state between calls. The two weekday methods format the full weekday name and
 * pass it through changeEeee to get a short form.
 */
package cn.pelvelin;

import android.content.Context;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	/**
	 * Slices by position: 0-4 is the year, 5-7 the month and 8-10 the day. "2014-10-21 14:09:57"
	 * gives "2014年10月21日 14:09". Input of 10 to 15 characters gives the date followed by two
	 * spaces, and null or shorter input gives "".
	 */
	public static String getYMDTS(String date) {
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return date.substring(0, 4) + "年" + date.substring(5, 7) + "月"
					+ date.substring(8, 10) + "日" + "  ";
		} else {
			return date.substring(0, 4) + "年" + date.substring(5, 7) + "月"
					+ date.substring(8, 10) + "日 " + date.substring(11, 16);
		}

	}

	/**
	 * Reads the string as milliseconds since the epoch and formats it in the default time zone.
	 * Non-numeric text throws NumberFormatException, not the declared ParseException.
	 */
	public static String getYMDTF(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * "2014-10-21 14:09:57" gives "10/21 14:09". Text that does not match the input pattern throws
	 * ParseException.
	 */
	public static String getDay2(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * Millisecond string to month and day with Chinese units, for example "10月21日".
	 */
	public static String getYMDTFt(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		return sdf.format(date);
	}

	/**
	 * "2014-10-21 14:09:57" gives "10月21日".
	 */
	public static String getYMDTFt2(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		return sdf.format(date);
	}

	/**
	 * Millisecond string to "MM/dd" in the default time zone.
	 */
	public static String getYMDTFo(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		return sdf.format(date);
	}

	/**
	 * "2014-10-21 14:09:57" gives "10/21".
	 */
	public static String getYMDTFo2(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");
		return sdf.format(date);
	}

	/**
	 * Drops the time part, so "2014-10-21 14:09:57" gives "2014-10-21".
	 */
	public static String getDay(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * "2014-10-21 14:09:57" gives "2014/10/21 14:09", with the seconds dropped.
	 */
	public static String getYMDHMS(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		return sdf.format(date);
	}

	/**
	 * The "EEEE" name follows the default locale. changeEeee only recognises the Chinese names, so
	 * in any other locale this returns null.
	 */
	public static String getYMDTFEEE(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		String day = sdf.format(date);

		return changeEeee(day);
	}

	/**
	 * Same weekday lookup as getYMDTFEEE, but for a "yyyy-MM-dd HH:mm:ss" string instead of
	 * milliseconds.
	 */
	public static String getEEEE(String time) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
		String day = sdf.format(date);

		return changeEeee(day);
	}

	/**
	 * Maps a full weekday name such as "星期一" to its short form "周一". Any string outside the seven
	 * known names leaves shortName null.
	 */
	private static String changeEeee(String day) {
		String shortName = null;
		if (day.equals("星期一")) {
			shortName = "周一";
		} else if (day.equals("星期二")) {
			shortName = "周二";
		} else if (day.equals("星期三")) {
			shortName = "周三";
		} else if (day.equals("星期四")) {
			shortName = "周四";
		} else if (day.equals("星期五")) {
			shortName = "周五";
		} else if (day.equals("星期六")) {
			shortName = "周六";
		} else if (day.equals("星期日")) {
			shortName = "周日";
		}
		return shortName;
	}

	/**
	 * "2014-10-21 14:09:57" gives "14:09".
	 */
	public static String getHHmm(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	/**
	 * Millisecond string to hours and minutes in the default time zone.
	 */
	public static String getHHmm2(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	/**
	 * "2014-10-21 14:09:57" gives "2014/10/21".
	 */
	public static String getYMDs(String time) throws ParseException {
		// 2014-10-21 14:09:57
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = format.parse(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		return sdf.format(date);
	}

	/**
	 * Produces the same "HH:mm" output as getHHmm2.
	 */
	public static String getYMDTFs(String time) throws ParseException {
		Date date = new Date(Long.parseLong(time));
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(date);
	}

	/**
	 * Both length branches return the same thing, so the result is always the dashed date plus a
	 * trailing space, for example "2014-10-21 ", and never the time.
	 */
	public static String getYMDTST(String date) {
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return date.substring(0, 4) + "-" + date.substring(5, 7) + "-"
					+ date.substring(8, 10) + " ";
		} else {
			return date.substring(0, 4) + "-" + date.substring(5, 7) + "-"
					+ date.substring(8, 10) + " ";
		}
	}

	// 到分的格式
	public static String getYMDTSTS(String date) {
		// At 16 or more characters the minutes are appended: "2014-10-21 14:09:57" gives
		// "2014-10-21 14:09". From 10 to 15 characters only "2014-10-21 " is returned.
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return date.substring(0, 4) + "-" + date.substring(5, 7) + "-"
					+ date.substring(8, 10) + " ";
		} else {
			return date.substring(0, 4) + "-" + date.substring(5, 7) + "-"
					+ date.substring(8, 10) + " " + date.substring(11, 16);
		}
	}

	// 到分的格式
	public static String getYMDTSTSD(String date) {
		// Same slicing as getYMDTSTS but with slashes: "2014/10/21 14:09".
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return date.substring(0, 4) + "/" + date.substring(5, 7) + "/"
					+ date.substring(8, 10) + " ";
		} else {
			return date.substring(0, 4) + "/" + date.substring(5, 7) + "/"
					+ date.substring(8, 10) + " " + date.substring(11, 16);
		}
	}

	// 日
	public static String getYMDR(String date) {
		// Returns the day digits plus a space, for example "21 ". The slice is the same in both
		// length branches.
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return date.substring(8, 10) + " ";
		} else {
			return date.substring(8, 10) + " ";
		}
	}

	// 时分秒
	public static String getYMDT(String date) {
		// Needs at least 16 characters and takes the text from index 11 up to index 19 or the end.
		// "2014-10-21 14:09:57" gives "14:09:57", and "2014-10-21 14:09" gives "14:09".
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return "";
		} else {
			return date.substring(11, Math.min(date.length(), 19));
		}
	}

	// 月日
	public static String getYMD(String date) {
		// Month and day only, for example "10-21 ".
		if (null == date || "".equals(date) || date.length() < 10) {
			return "";
		} else if (date.length() < 16) {
			return date.substring(5, 7) + "-" + date.substring(8, 10) + " ";
		} else {
			return date.substring(5, 7) + "-" + date.substring(8, 10) + " ";
		}
	}

	// 格式化 到豪秒
	public static long dateToMs(String data) {

		// The input must be at least 19 characters long, or substring throws. The date and time
		// are joined with "-" to match the "yyyy-MM-dd-HH:mm:ss" pattern.
		String datePart = data.substring(0, 10);
		String timePart = data.substring(11, 19);
		String dateTime = datePart + "-" + timePart;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");
		// Stays 0 when parsing fails, so callers get 0 rather than an exception.
		long millionSeconds = 0;
		try {
			millionSeconds = sdf.parse(dateTime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		} // 毫秒

		return millionSeconds;
	}

	/**
	 * Formats a time in milliseconds as "MM-dd" for other days, "HH:mm" for
	 * today, or "昨天" for yesterday; a leading zero is dropped.
	 */
	public static String formatTimeString(Context context, long when) {
		// Both Time objects follow the default time zone, so "today" and "yesterday" are judged by
		// the device's calendar day.
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.setToNow();

		// If the message is from a different year, show the date.
		String formatStr = "HH:mm";// 12:00
		// Only the same year and the same day of the year keep "HH:mm". Every other case falls to
		// "MM-dd".
		if (then.year != now.year) {
			formatStr = "MM-dd";// 06-05
		} else if (then.yearDay != now.yearDay) {
			// If it is from a different day than today, show only the date.
			formatStr = "MM-dd";// 06-05
		} else if (then.year == now.year && then.yearDay == now.yearDay) {
			// If the message is from today, show the time.
			formatStr = "HH:mm";// 12:00
		}
		String temp = "";
		// The yesterday test compares days of the year within one year only. If now is day 100 and
		// then is day 99, the result is "昨天". The pair Dec 31 and Jan 1 shows a date instead.
		if (then.year == now.year && now.yearDay - then.yearDay == 1) {
			temp = "昨天";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
			temp = sdf.format(when);
			// Both patterns produce five characters, so a leading zero is dropped: "06-05" becomes
			// "6-05" and "09:30" becomes "9:30".
			if (temp != null && temp.length() == 5
					&& temp.substring(0, 1).equals("0")) {
				temp = temp.substring(1);
			}
		}

		return temp;

	}

}
