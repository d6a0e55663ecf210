package com.android.pub.util.secret;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Triple DES (DESede/ECB/PKCS5Padding) over UTF-8 text. The key is the UTF-8 bytes of a
 * 24-character string. The cipher text is written as URL-safe Base64 on one line, since it also
 * travels inside page URLs.
 */
public class DES3D {

    private static final String ALGORITHM = "DESede";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";
    private static final int BASE64_FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
        byte[] encrypted = cipher.doFinal(text.getBytes(UTF_8));
        return Base64.encodeToString(encrypted, BASE64_FLAGS);
    }

    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
        byte[] decrypted = cipher.doFinal(Base64.decode(text, BASE64_FLAGS));
        return new String(decrypted, UTF_8);
    }

    private static SecretKey secretKey(String key) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(key.getBytes(UTF_8));
        return SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
    }
}
