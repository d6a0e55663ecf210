/*
 * Shrinks a picture file by power-of-two subsampling and writes it as a JPEG next to the source.
 * It first decodes only the bounds, then decodes the pixels at the chosen sample size.
 */
package com.android.pub.util.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩
 */
public class PictureUtil {

    /**
     * 长边压到不超过这个像素
     */
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality passed to Bitmap.compress, on its 0-100 scale.
     */
    private static final int QUALITY = 80;

    /**
     * 把图片缩小并以 JPEG 重新压缩，写到原图旁边的新文件
     *
     * @return 新文件的路径
     * @throws IOException 原图不能解码或新文件写不出时
     */
    public static String bitmapToPath(String filePath) throws IOException {
        if (filePath == null) {
            throw new IOException("no picture path");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // If the bounds can't be read, outWidth and outHeight are -1. The loop below then never
        // runs and the full decode fails with the IOException.
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits. For example, 4000 px becomes 2000 at 2
        // and 1000 at 4, so sampleSize ends at 4.
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + filePath);
        }
        File source = new File(filePath);
        // The name comes from the millisecond clock; the source file is left untouched.
        File target = new File(source.getParentFile(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot write " + target);
            }
            out.flush();
        } finally {
            // Runs even when compress fails, so the stream is closed and the bitmap's pixel memory
            // is freed.
            out.close();
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
