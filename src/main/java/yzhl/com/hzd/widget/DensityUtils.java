/*
 * Converts dp and sp to whole pixels. dip2px scales by density and rounds half away from zero,
 * e.g. -3dp at 1.5 gives -4.5-0.5, cut to -5. sp2px uses the font-scaled density and always adds
 * 0.5.
 */
package yzhl.com.hzd.widget;

import android.content.Context;

/**
 * dp / sp to pixel conversion, rounded to the nearest pixel.
 */
public class DensityUtils {

    private DensityUtils() {
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
}
