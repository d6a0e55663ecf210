package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Turns a short text into a card image and writes images to files, e.g. for sending a reward
 * card as a chat picture.
 */
public class SaveImageUtil {

    private SaveImageUtil() {
    }

    /**
     * Draws the text centred in white on a rounded red card, 240 x 120 dp.
     */
    public static Bitmap createDrawable(String text, Context context) {
        int width = DensityUtils.dip2px(context, 240);
        int height = DensityUtils.dip2px(context, 120);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.rgb(0xe9, 0x4e, 0x3b));
        float corner = DensityUtils.dip2px(context, 10);
        canvas.drawRoundRect(new RectF(0, 0, width, height), corner, corner, bgPaint);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtils.sp2px(context, 20));
        textPaint.setTextAlign(Paint.Align.CENTER);
        String content = text == null ? "" : text;
        // Shrink long texts until they fit with a small margin.
        float maxWidth = width - 2 * corner;
        while (textPaint.measureText(content) > maxWidth && textPaint.getTextSize() > 8) {
            textPaint.setTextSize(textPaint.getTextSize() - 1);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(content, width / 2f, baseline, textPaint);
        return bitmap;
    }

    /**
     * PNG bytes of the bitmap.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes the bytes to file (replacing its content) and returns it; null when writing fails.
     */
    public static File getFileFromBytes(byte[] bytes, File file) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Folder on external storage where these images are kept.
     */
    public static String getFilePagth() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Pictures" + File.separator + "reward";
    }
}
