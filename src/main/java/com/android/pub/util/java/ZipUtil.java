/*
 * Converts text to and from a Base64 string of its gzipped UTF-8 bytes, so uncompress(compress(s))
 * gives back s.
 */
package com.android.pub.util.java;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip for request and reply text: compress gives the gzipped UTF-8 bytes as Base64 on one line,
 * uncompress reverses it.
 */
public class ZipUtil {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String compress(String text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(text.getBytes(UTF_8));
        } finally {
            // Closing finishes the gzip stream and writes its trailer into out. It must come
            // before toByteArray, or the data would be cut short.
            gzip.close();
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String uncompress(String text) throws IOException {
        // Malformed Base64 makes decode throw IllegalArgumentException, not IOException. Valid
        // Base64 that isn't gzip fails in the GZIPInputStream constructor with an IOException.
        byte[] zipped = Base64.decode(text, Base64.NO_WRAP);
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(zipped));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            // Collects all bytes before decoding, so a multi-byte UTF-8 character split across two
            // 4096-byte reads is still decoded whole.
            while ((n = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            gzip.close();
        }
        return new String(out.toByteArray(), UTF_8);
    }
}
