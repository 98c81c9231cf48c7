/*
 * Converts text to and from hex-encoded ciphertext through the JDK Cipher API, using the settings
 * held in the static fields. encode turns a string into UTF-8 bytes, encrypts them with DefaultKey
 * and hex-encodes the result. decode reverses this by hex-decoding, decrypting and reading the
 * bytes back as UTF-8. Those two catch every exception, print it and return an empty string, while
 * encrypt and decrypt take an explicit key and let exceptions through. The fields are public and
 * non-final, so reassigning one changes every later call.
 */
package com.zenreren.jklib.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {


    /**
     * The key bytes come from the platform default charset. AES accepts 16, 24 or 32 key bytes,
     * and other lengths make cipher initialization throw.
     */
    public static byte[] DefaultKey= "REPLACE_WITH_32_BYTE_AES_KEY____".getBytes();
    public static String Algorithm = "AES"; // 定义 加密算法,可用 DES,DESede,Blowfish


    public static String AlgorithmProvider="AES/ECB/PKCS5Padding"; // 加密算法（算法/模式/补码方式） 常用

    /**
     * Masking with 0xFF turns negative bytes into two hex digits, and values under 16 get a
     * leading 0. For example, bytes {0x05, (byte)0xAB} give "05ab".
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toHexString(0xFF & bytes[i]);
            if (temp.length() < 2) {
                sb.append(0);
            }
            sb.append(temp);
        }
        return sb.toString();
    }


    /**
     * Returns the character's position in the uppercase table, so 'B' gives 11. A character
     * outside the table gives -1 cast to a byte.
     */
    public static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    // 解密
    public static String decode(String context){
        // Because this starts as "", any failure returns an empty string rather than null.
        String decode="";
        try {
            byte[] decryResult = decrypt(context, DefaultKey);
            decode=new String(decryResult,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("context:"+context);
        }
        return decode;
    }
    // 解密
    public static byte[] decrypt(String context, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Key decryKey=new SecretKeySpec(key, Algorithm);
        Cipher cipher=Cipher.getInstance(AlgorithmProvider);
        cipher.init(Cipher.DECRYPT_MODE, decryKey);

        // The input must be hex as produced by encode. With an odd-length string, the last
        // character is dropped during conversion.
        byte[] result = hexStringToBytes(context);
        return cipher.doFinal(result);
    }
    // 加密
    public static String encode(String context){
        String encryStr="";
        try {
            byte[] encryResult = encrypt(context, DefaultKey);
            encryStr = byteToHexString(encryResult);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryStr;
    }
    // 加密
    public static byte[] encrypt(String context, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Key encryKey=new SecretKeySpec(key, Algorithm);
        Cipher cipher=Cipher.getInstance(AlgorithmProvider);
        cipher.init(Cipher.ENCRYPT_MODE, encryKey);

        // UTF-8 is fixed here regardless of the platform default, matching the decoding in decode.
        byte[] byteContext=context.getBytes(Charset.forName("utf-8"));
        return cipher.doFinal(byteContext);
    }

    public static byte[] hexStringToBytes(String hexString) {
        // Uppercasing lets the lowercase output of byteToHexString match the uppercase table in
        // charToByte.
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];


        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left by 4 and ORed with the low one. For example, "AB"
            // gives 10<<4 | 11 = 171, stored as byte -85.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }
    // 生成密钥
    public static byte[] generatorKey() throws NoSuchAlgorithmException{
        KeyGenerator keygen=KeyGenerator.getInstance(Algorithm);
        // Produces a fresh random 32-byte key, independent of DefaultKey.
        keygen.init(256); // AES规范-可用范围：128/192/256
        SecretKey key = keygen.generateKey();
        return key.getEncoded();
    }

    // 测试
    public static void main(String[] args) {

        // This prints the encode result for a sample string and decodes a separate fixed hex
        // string, so the two printed outputs are not a round trip of each other.
        String context="哈哈 我了去abc http://www.baidu.com";
        System.out.println("source:"+context);
        String eStr = encode(context);

        String dStr = decode("d10f588cc3ad50a3e4d144cccd4a331ec000cb3c447c181263e5193fbc63c25abb5107096e3384b2300b1540a72f04c6");
        System.out.println("ensource:"+eStr);
        System.out.println("decode:"+dStr);
    }
}
