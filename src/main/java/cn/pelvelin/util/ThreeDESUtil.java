/*
 * Wraps JCE Triple DES in CBC mode with PKCS5 padding for byte arrays. It also offers key and IV
 * generation, Base64 through Axis's Base64 class, and SHA-256 hashing to hex. encrypt and decrypt
 * build a fresh key and Cipher on every call, so the class keeps no state between calls. decrypt
 * undoes encrypt only when given the same key and IV.
 */
package cn.pelvelin.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.axis.encoding.Base64;

public class ThreeDESUtil {
    private static final String MCRYPT_TRIPLEDES = "DESede";
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * 解密
     *
     * @param src
     * @param key
     * @param iv
     * @return
     * @throws Exception
     */
    public static byte[] decrypt(byte[] src, byte[] key, byte[] iv) throws Exception {

        // DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException if fewer
        // are given.
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFact = SecretKeyFactory.getInstance(MCRYPT_TRIPLEDES);
        SecretKey deskey = keyFact.generateSecret(spec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV must be 8 bytes, the DES block size, or init throws.
        IvParameterSpec ips = new IvParameterSpec(iv);

        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);

        return cipher.doFinal(src);
    }

    public static byte[] encrypt(byte[] src, byte[] key, byte[] iv) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKeyFactory keyFact = SecretKeyFactory.getInstance(MCRYPT_TRIPLEDES);
        SecretKey deskey = keyFact.generateSecret(spec);

        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        IvParameterSpec ips = new IvParameterSpec(iv);

        // The padding means the output is always a whole number of 8-byte blocks, and an input
        // that is already aligned gains one full extra block.
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        return cipher.doFinal(src);
    }

    public static byte[] generateSecretKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance(MCRYPT_TRIPLEDES);
        SecretKey desKey = keyGen.generateKey();
        return desKey.getEncoded();
    }

    public static byte[] randomIVBytes() {
        Random rand = new Random();
        byte[] randBytes = new byte[8];
        // Each of the eight bytes falls in 0 to 127, because nextInt(128) never reaches the high
        // bit.
        for (int i = 0; i < 8; i++)
            randBytes[i] = (byte) rand.nextInt(128);
        return randBytes;
    }


    public static String base64_decode(String src) {
        byte[] contentBytes = Base64.decode(src);
        // The decoded bytes are read with the platform default charset.
        return new String(contentBytes);
    }

    public static String base64_encode(byte[] src) {
        return Base64.encode(src);
    }


    public static String shaEncrypt(String src) {

        byte[] indata = src.getBytes();
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA-256");
            md.update(indata);
        } catch (NoSuchAlgorithmException e) {
            // Returns null when no SHA-256 provider exists, so callers must handle null.
            return null;
        }
        byte[] digest = md.digest();
        return bytes2Hex(digest);
    }

    public static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Masking with 0xFF keeps negative bytes in 0 to 255, so -1 gives "ff" and not
            // "ffffffff". A single digit gets a leading zero, so a 32-byte digest always yields 64
            // characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }
}
