/*
 * Hashes a string's UTF-8 bytes into a 32-character lowercase hex MD5 digest, and returns empty
 * text for null.
 */
package cn.com.draberex.tools;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要：密码与签名在发送前都经过它
 */
public class MD5 {

    /**
     * @return the MD5 of the UTF-8 bytes of str as 32 lowercase hex digits; "" for null
     */
    public static String getMD5(String str) {
        if (str == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first. Masking with 0xf drops the
                // sign bits of negative bytes and keeps leading zeros: byte -1 gives "ff" and byte
                // 10 gives "0a".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5.
            throw new IllegalStateException(e);
        }
    }
}
