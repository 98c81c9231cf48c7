/*
 * Wraps the AES helper: hex output for custom keys, plus the default-key encoding.
 */
package app.share.util;

import com.zenreren.jklib.utils.AES;

import java.nio.charset.StandardCharsets;

/**
 * AES/ECB/PKCS5Padding，十六进制密文；默认密钥的加解密在 {@link AES}
 */
public class AesUtil {

    public static String encryptWithDefaultKey(String content) {
        return AES.encode(content);
    }

    public static String encryptToHex(String content, String key) {
        try {
            // The key string is used as its UTF-8 bytes. Any exception is printed, and the method
            // returns "" instead of throwing; decryption below follows the same rule.
            return AES.byteToHexString(AES.encrypt(content, key.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String decryptToString(String hex, String key) {
        try {
            return new String(AES.decrypt(hex, key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
