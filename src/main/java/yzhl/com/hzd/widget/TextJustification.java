/*
 * Replaces TextView's own text drawing with a pass over the Layout's lines. Each line is cut from
 * the text and its trailing newlines and spaces are stripped. The line is then drawn as it is, or
 * spread by drawJustified so that its last character ends at the right padding edge. The Layout
 * still decides where lines break; only the horizontal placement changes, and without a Layout the
 * stock drawing is used.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView whose lines are justified: every line that is wrapped (not the last line of a
 * paragraph) is stretched to the full width by spreading the spare room between its characters.
 */
public class TextJustification extends TextView {

    public TextJustification(Context context) {
        super(context);
    }

    public TextJustification(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextJustification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped on this path, so the paint's colour and drawable state are set
        // here instead.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        CharSequence text = layout.getText();
        float contentWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        float left = getCompoundPaddingLeft();
        // Baselines from the Layout are relative to its own top, so they are shifted by the top
        // padding.
        float top = getExtendedPaddingTop();

        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            float baseline = top + layout.getLineBaseline(i);
            String line = text.subSequence(start, end).toString();
            // The last line, or one ending in a newline, closes a paragraph and is drawn
            // left-aligned.
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            String visible = stripLineEnd(line);
            // Lines shorter than two characters are drawn plainly, because drawJustified divides
            // by length - 1.
            if (paragraphEnd || visible.length() < 2) {
                canvas.drawText(visible, left, baseline, paint);
                continue;
            }
            drawJustified(canvas, visible, left, baseline, contentWidth, paint);
        }
    }

    /**
     * Drops trailing newlines and spaces, so a wrap-point space neither counts toward the width
     * nor gets a gap; "ab \n" becomes "ab", and a line of only spaces becomes empty.
     */
    private static String stripLineEnd(String line) {
        int end = line.length();
        while (end > 0 && (line.charAt(end - 1) == '\n' || line.charAt(end - 1) == ' ')) {
            end--;
        }
        return line.substring(0, end);
    }

    private static void drawJustified(Canvas canvas, String line, float left, float baseline,
                                      float width, TextPaint paint) {
        float textWidth = paint.measureText(line);
        // Spare width shared among the gaps between characters; for example, width 300, text 270
        // and 11 characters give 3 px per gap. Text wider than the line gets no gap.
        float gap = (width - textWidth) / (line.length() - 1);
        if (gap < 0) {
            gap = 0;
        }
        float x = left;
        for (int i = 0; i < line.length(); i++) {
            // Each character is drawn on its own and advanced by its own measured width plus the
            // gap.
            String c = String.valueOf(line.charAt(i));
            canvas.drawText(c, x, baseline, paint);
            x += paint.measureText(c) + gap;
        }
    }
}
