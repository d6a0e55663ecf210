/*
 * Sends files and text fields to a URL as one multipart/form-data POST over HttpURLConnection. It
 * returns the response body as a UTF-8 string. Both public entry points build parallel lists of
 * files and upload names and pass them to the shared post method. post writes the text parameters
 * first, then one part per file, and then the closing boundary. Any non-2xx status becomes an
 * IOException.
 */
package com.android.pub.net.upload;

import android.content.Context;

import com.android.pub.net.helper.AuthorizationManager;
import com.android.pub.util.screen.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 以 multipart/form-data 上传图片文件。文件的表单字段名为 "file"。
 */
public class UploadFile {

    private static final String TAG = "UploadFile";
    private static final String LINE_END = "\r\n";
    private static final String FILE_FIELD = "file";
    private static final int TIMEOUT = 30 * 1000;

    /**
     * 上传一个文件及表单参数
     *
     * @param fileName 上传时用的文件名
     * @return 服务器返回的原始串
     */
    public String postFile(String url, String filePath, String fileName, Map<String, String> params)
            throws IOException {
        // Wraps the single file and its upload name in one-element lists so the single-file case
        // goes through the same post path as the multi-file case.
        List<File> files = new ArrayList<File>();
        files.add(new File(filePath));
        List<String> names = new ArrayList<String>();
        names.add(fileName);
        return post(url, files, names, params);
    }

    /**
     * 上传多张图片，附带当前用户的 patientId
     *
     * @return 服务器返回的原始串，失败时为 null
     */
    public static String updateImageList(String url, ArrayList<String> filePaths, Context context) {
        // Builds the file list and the name list in lockstep, so name i always belongs to file i;
        // each upload name is the file's own name on disk.
        List<File> files = new ArrayList<File>();
        List<String> names = new ArrayList<String>();
        for (String path : filePaths) {
            File file = new File(path);
            files.add(file);
            names.add(file.getName());
        }
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns whatever getUserId returns into the text value of the patientId
        // form field.
        params.put("patientId", String.valueOf(AuthorizationManager.getUserId(context)));
        try {
            return post(url, files, names, params);
        } catch (IOException e) {
            LogUtil.error(TAG, "upload failed: " + e);
            return null;
        }
    }

    private static String post(String url, List<File> files, List<String> fileNames, Map<String, String> params)
            throws IOException {
        // The boundary is a random UUID with its dashes removed, after a "----" prefix, which
        // makes it unlikely to occur inside the file bytes.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoInput(true);
            // Required before getOutputStream, because the multipart body is written as the
            // request body.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A parameter with a null value is left out of the body entirely, rather than
                    // being sent as the text "null".
                    if (entry.getValue() == null) {
                        continue;
                    }
                    // Each text part is a boundary line, a Content-Disposition header, a blank
                    // line, and then the value followed by CRLF.
                    writeText(out, "--" + boundary + LINE_END);
                    writeText(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                    writeText(out, LINE_END);
                    writeText(out, entry.getValue() + LINE_END);
                }
            }
            // Names are looked up by index, so fileNames must have at least as many entries as
            // files. Every file part uses the same form field name "file".
            for (int i = 0; i < files.size(); i++) {
                writeText(out, "--" + boundary + LINE_END);
                writeText(out, "Content-Disposition: form-data; name=\"" + FILE_FIELD + "\"; filename=\""
                        + fileNames.get(i) + "\"" + LINE_END);
                writeText(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
                // Each file is streamed into the body and its stream is closed in finally, even if
                // copying fails partway.
                InputStream in = new FileInputStream(files.get(i));
                try {
                    copy(in, out);
                } finally {
                    in.close();
                }
                // This CRLF ends the file bytes, so the next boundary starts on its own line.
                writeText(out, LINE_END);
            }
            // The final boundary carries a trailing "--", which tells the server that the body is
            // complete.
            writeText(out, "--" + boundary + "--" + LINE_END);
            out.flush();
            // Closing the stream finishes the request body before the response code is read.
            out.close();

            int code = connection.getResponseCode();
            // For example, a 500 or a 302 throws here, and the response body is never read.
            if (code < 200 || code >= 300) {
                throw new IOException("upload answered HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body);
                // Buffers the whole response in memory and then decodes it as UTF-8.
                return new String(body.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, including exceptions thrown while writing or reading.
            connection.disconnect();
        }
    }

    private static void writeText(DataOutputStream out, String text) throws IOException {
        // Every header and text value is encoded as UTF-8 bytes, so non-ASCII parameter values and
        // file names pass through unchanged.
        out.write(text.getBytes("UTF-8"));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1, and does not close either stream.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
