/*
 * String helpers: lookups that turn codes into labels for company stage, investor type, position
 * and financing round, a reverse lookup for stage, checks for emptiness and integers, and URL
 * handling and spans. getEncrypt builds head and body maps, signs their JSON with MD5 over that
 * JSON plus the static key, and passes the wrapped message to myEncrypt. myEncrypt applies
 * ThreeDESUtil's Triple DES, then Base64, then URL encoding. The sessionId values are read from
 * the LoginMoudle singleton, so they must be set before getEncrypt runs.
 */
package cn.pelvelin.util;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.draberex.tools.MD5;
import cn.pelvelin.database.bean.ChinaCity;
import cn.pelvelin.home.my.widget.ClickTextSpan;
import cn.pelvelin.module.LoginMoudle;

import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * Appended to the message JSON before hashing in getEncrypt. Because it is protected and not
     * final, other code in the package can replace it.
     */
    protected static String key = "YOUR_SIGN_KEY_PLACEHOLDER";

    // 公司阶段
    public static String chageStage(String stage) {
        // Codes "1" to "6" map to stage labels, and unknown codes or null are returned as given.
        // chageIdStage inverts this table, so the two must change together.
        if ("1".equals(stage)) {
            return "不限";
        } else if ("2".equals(stage)) {
            return "种子期";
        } else if ("3".equals(stage)) {
            return "初创期";
        } else if ("4".equals(stage)) {
            return "成长期";
        } else if ("5".equals(stage)) {
            return "扩张期";
        } else if ("6".equals(stage)) {
            return "成熟期";
        }
        return stage;
    }

    /**
     * The exact inverse of chageStage: a label goes back to its code, and any other text is
     * returned unchanged.
     */
    public static String chageIdStage(String stage) {
        if ("不限".equals(stage)) {
            return "1";
        } else if ("种子期".equals(stage)) {
            return "2";
        } else if ("初创期".equals(stage)) {
            return "3";
        } else if ("成长期".equals(stage)) {
            return "4";
        } else if ("扩张期".equals(stage)) {
            return "5";
        } else if ("成熟期".equals(stage)) {
            return "6";
        }
        return stage;
    }

    // 公司性质
    public static String chagecompanyType(String nature) {
        // Codes "1" to "7" map to investor types, and anything else is returned as given.
        if ("1".equals(nature)) {
            return "天使投资";
        } else if ("2".equals(nature)) {
            return "VC";
        } else if ("3".equals(nature)) {
            return "PE";
        } else if ("4".equals(nature)) {
            return "FOFs";
        } else if ("5".equals(nature)) {
            return "券商直投";
        } else if ("6".equals(nature)) {
            return "上市公司";
        } else if ("7".equals(nature)) {
            return "其他";
        }
        return nature;
    }

    // 职位
    public static String chageposition(String position) {
        // Codes "1" to "5" map to position levels, and other values pass through unchanged.
        if ("1".equals(position)) {
            return "实际控制层";
        } else if ("2".equals(position)) {
            return "高级管理层";
        } else if ("3".equals(position)) {
            return "中级管理层";
        } else if ("4".equals(position)) {
            return "普通经理人";
        } else if ("5".equals(position)) {
            return "其他";
        }
        return position;
    }


    /**
     * 字符串转换unicode
     */
    public static String string2Unicode(String string) {

        StringBuffer unicode = new StringBuffer();
        // Each UTF-16 char becomes "\U" plus lowercase hex without zero padding, so "A" gives
        // "\U41". A character outside the BMP comes out as two entries, and a null string throws.
        for (int i = 0; i < string.length(); i++) {
            // 取出每一个字符
            char c = string.charAt(i);
            // 转换为unicode
            unicode.append("\\U" + Integer.toHexString(c));
        }

        return unicode.toString();
    }

    public static String chagefinancinground(String input) {
        String out = input;
        // isEmpty treats null, blank text and the literal "null" as empty, and those inputs come
        // back unchanged. Codes "1" to "13" map to round labels.
        if (!isEmpty(input)) {
            if (input.equals("1")) {
                out = "种子轮";
            } else if (input.equals("2")) {
                out = "天使轮";
            } else if (input.equals("3")) {
                out = "Pre-A轮";
            } else if (input.equals("4")) {
                out = "A轮";
            } else if (input.equals("5")) {
                out = "A+轮";
            } else if (input.equals("6")) {
                out = "B轮";
            } else if (input.equals("7")) {
                out = "C轮";
            } else if (input.equals("8")) {
                out = "D轮";
            } else if (input.equals("9")) {
                out = "新三板定增";
            } else if (input.equals("10")) {
                out = "Pre-IPO";
            } else if (input.equals("11")) {
                out = "战略投资";
            } else if (input.equals("12")) {
                out = "并购";
            } else if (input.equals("13")) {
                out = "其他";
            }
        }
        return out;
    }

    public static String getUrlpath(String urlpath) {
        if (urlpath.contains("http")) {
            Uri uri = Uri.parse(urlpath);
            return uri.getPath();
        }
        return urlpath;
    }

    public static String getContryNameById(Context context, String id) {
        String result = null;
        ArrayList<ChinaCity.Entity> continentslist = FileUtil.onlycontinents(context);
        // The loop runs over the whole list and keeps the last match. ID is turned into text
        // before comparing, and no match returns null.
        for (int i = 0; i < continentslist.size(); i++) {
            String continentsid = continentslist.get(i).ID + "";
            if (continentsid.equals(id)) {
                result = continentslist.get(i).name;
            }
        }
        return result;
    }

    //字符串加密
    public static String myEncrypt(String src) throws Exception {

        byte[] value = src.getBytes();
        // DESedeKeySpec uses the first 24 bytes of this key, and the IV must be 8 bytes for CBC
        // mode. Both come from getBytes with the platform charset.
        byte[] keyb = "YOUR_TRIPLE_DES_KEY_PLACEHOLDER".getBytes();
        byte[] iv = "chinahtz".getBytes();
        byte[] temp = ThreeDESUtil.encrypt(value, keyb, iv);

        String string = ThreeDESUtil.base64_encode(temp);
        // Encoding the URL makes the Base64 characters '+', '/' and '=' safe in a query string.
        // The one-argument form uses the platform's default encoding.
        return URLEncoder.encode(string);

    }

    public static String getEncrypt(String bizcode, String imei, String mobile, String sendtime) throws Exception {

        // LinkedHashMap keeps insertion order, so Gson writes the keys in a fixed order. The
        // signature covers that exact JSON text, so reordering the puts changes the sign.
        Map<String, Object> encrypt = new LinkedHashMap<String, Object>();
        Map<String, Object> msg = new LinkedHashMap<String, Object>();
        Map<String, String> head = new LinkedHashMap<String, String>();
        Map<String, Object> body = new LinkedHashMap<String, Object>();

        head.put("bizcode", bizcode);
        // When sendtime is given, the date and time fields are derived from it. Otherwise they
        // come from the current time.
        if (!isEmpty(sendtime)) {
            head.put("senddate", DateUtil.getTime_for("yyyyMMdd", sendtime));
            head.put("sendtime", DateUtil.getTime_for("HHmmss", sendtime));
        } else {
            head.put("senddate", DateUtil.getTime("yyyyMMdd"));
            head.put("sendtime", DateUtil.getTime("HHmmss"));
        }

        head.put("version", "1.0");

        body.put("imei", imei);
        body.put("mobile", mobile);

        // An empty bizcode, "1001" and "1003" send smsSessionid_reg, and "1002" sends
        // smsSessionid_rpwd. Any other code sends no sessionId.
        if (isEmpty(bizcode)) {
            body.put("sessionId", LoginMoudle.getInstance().smsSessionid_reg);
        } else {
            if ("1001".equals(bizcode)) {
                body.put("sessionId", LoginMoudle.getInstance().smsSessionid_reg);
            } else if ("1002".equals(bizcode)) {
                body.put("sessionId", LoginMoudle.getInstance().smsSessionid_rpwd);
            } else if ("1003".equals(bizcode)) {
                body.put("sessionId", LoginMoudle.getInstance().smsSessionid_reg);
            }
        }
        msg.put("head", head);
        msg.put("body", body);

        encrypt.put("signtype", "m");
        // The hash covers only msg's JSON followed by key. msg is put in afterwards, so the output
        // order is signtype, sign, msg.
        encrypt.put("sign", MD5.getMD5((new Gson().toJson(msg)) + key));
        encrypt.put("msg", msg);

        return myEncrypt(new Gson().toJson(encrypt));
    }

    public static boolean isInteger(String value) {
        // An optional sign is followed by zero or more digits, so "", "+" and "-" also match.
        // There is no length limit, and null throws.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(value).matches();
    }

    /**
     * For String and SpannableStringBuilder the text is trimmed, and the literal "null" also
     * counts as empty. Views are empty when their text has zero length, and any other non-null
     * type is treated as non-empty.
     */
    public static boolean isEmpty(final Object input) {
        if (input == null) {
            return true;
        } else if (input instanceof TextView) {
            return TextUtils.isEmpty(((TextView) input).getText());
        } else if (input instanceof EditText) {
            return TextUtils.isEmpty(((EditText) input).getText());
        } else if (input instanceof String) {
            return "".equals(((String) input).trim())
                    || "null".equals(((String) input).trim()) ? true : false;
        } else if (input instanceof SpannableStringBuilder) {
            return "".equals(input.toString().trim())
                    || "null".equals(input.toString().trim()) ? true : false;
        }
        return false;
    }

    /***
     *匹配网址
     * @param content
     * @return
     */
    public static SpannableString matchUrlByString(String content) {
        String regex = "(http|ftp|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&:/~\\+#]*[\\w\\-\\@?^=%&/~\\+#])?";
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(content);
        SpannableString spanableInfo = new SpannableString(content);
        int start = 0;
        // find(start) resets the matcher and searches from start. Each span covers the range from
        // the match end minus the URL length up to the match end, which is exactly the matched
        // URL.
        while (matcher.find(start)) {
            start = matcher.end();
            String contentUrl = matcher.group();
            spanableInfo.setSpan(new ClickTextSpan(contentUrl), start - contentUrl.length(), start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }


    //根据url 判断是否图片url
    public static boolean getURLTypeBySuffix(String input){
        Pattern pattern=Pattern.compile("http://(?!(\\.jpg|\\.png|\\.jpeg)).+?(\\.jpg|\\.png|\\.jpeg)");
        Matcher matcher=pattern.matcher(input);
        return  matcher.find();
    }
}
