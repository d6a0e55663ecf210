/*
 * Draws its own text, centered line by line, with "@" splitting the text into sections and "\n"
 * splitting sections into lines, plus horizontal separator lines between sections. init picks a
 * font size and spacing ratio from the screen width and derives textHeight from the font metrics.
 * onMeasure uses both to compute the height, and onDraw uses textHeight to place each baseline.
 * onDraw never calls super.onDraw, so the text TextView would normally render does not appear.
 * setHasImages decides whether a separator is also drawn after the last section.
 */
package yzhl.com.hzd.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.android.pub.util.java.StringUtil;
import com.android.pub.util.screen.LogUtil;
import com.android.pub.util.screen.ScreenManager;

public class LineTextView extends TextView {
    /**
     * A separate paint for this class's own drawing, independent of the TextView's paint.
     */
    private TextPaint paint = new TextPaint();
    private String text;
    /**
     * Height of one drawn line, set once in init.
     */
    private float textHeight = 0;
    /**
     * Set by adjustFontSize and used only by onMeasure; onDraw uses a fixed 10 px gap per
     * separator.
     */
    private float ratio;
    private boolean hasImages;
    /**
     * Cached from getMeasuredWidth on the first draw with non-empty text and never refreshed after
     * that.
     */
    private float widgetWidth;
    private Context context;

    public LineTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void setHasImages(boolean hasImages){
        this.hasImages=hasImages;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        text = getText().toString();
        // String.split drops trailing empty strings, so "a@" yields one section, while an empty
        // text yields one empty section.
        String[] textArr = text.split("@");
        // Height is counted per line, plus spacing per "@" section. For example, 3 one-line sections
        // with textHeight 30 and ratio 4.5 give 3*30 + 3*10*4.5 = 225.
        int lines = 0;
        for (String item : textArr) {
            lines += item.split("\n").length;
        }
        // Empty sections still count here: "" gives one line, so an empty view measures textHeight
        // + 10*ratio tall, although onDraw skips empty sections.
        int heights = (int) ((lines * textHeight)+(textArr.length * 10*ratio) );
        setMeasuredDimension(widthMeasureSpec, heights);
    }

    /**
     * 初始化画笔属性，包括颜色和大小
     */
    private void init() {
        // The cast requires an Activity context; any other context throws a ClassCastException
        // while the view is being built.
        ScreenManager.init((Activity) context);
        int textSize = adjustFontSize(ScreenManager.getScreenWidth());
        LogUtil.debug("onDraw", "text>textSize>>" + textSize);
        paint.setTextSize(textSize);
        paint.setColor(Color.parseColor("#FF888888"));
        paint.setAntiAlias(true);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The line height runs from the top of the font to its descent, rounded up; for example,
        // top -20.3 and descent 5.1 give ceil(25.4) = 26.
        textHeight = (float) Math.ceil(fm.descent - fm.top);
    }

    /**
     * The bounds are inclusive and the method also sets ratio as a side effect; for example, a
     * width of 720 falls in the <= 800 branch, giving size 25 and ratio 4.5.
     */
    public int adjustFontSize(int screenWidth) {
        // 根据屏幕宽度确定字体大小和间距比例
        int textSize = 0;
        if (screenWidth <= 480) {
            textSize = 20;
            ratio = (float) 3.5;
        } else if (screenWidth <= 540) {
            textSize = 26;
            ratio = (float) 1;
        } else if (screenWidth <= 800) {
            textSize = 25;
            ratio = (float) 4.5;
        } else {
            textSize = 36;
            ratio = (float) 6.5;
        }
        return textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Running y position of the next baseline, growing through all sections.
        float lineHeight = 0;
        text = getText().toString();
        LogUtil.debug("onDraw", "text>>>" + text);
        if (!StringUtil.isNullOrEmpty(text)) {
            if(widgetWidth==0)
                widgetWidth = getMeasuredWidth();
            String[] itemArr = text.split("@");
            for (int i = 0; i < itemArr.length; i++) {
                // Empty sections, as in "a@@b", get no lines and no separator.
                if (!StringUtil.isNullOrEmpty(itemArr[i])) {
                    String[] lineArr = itemArr[i].split("\n");
                    LogUtil.debug("onDraw", "text>>>" + lineArr[0]);
                    for (int j = 0; j < lineArr.length; j++) {
                        // Centers each line: in a 600 px wide view, a 200 px wide line starts at x
                        // 200.
                        float textWith = paint.measureText(lineArr[j]);
                        // The y position advances before drawing, so the first baseline sits at
                        // textHeight and the text above it fits inside the view.
                        lineHeight = lineHeight + textHeight;
                        canvas.drawText(lineArr[j], widgetWidth / 2 - textWith
                                / 2, lineHeight, paint);
                    }
                    LogUtil.debug("onDraw", "text>hasImages>>" + hasImages);
                    if(hasImages) {
                        // With images, a separator follows every non-empty section, including the
                        // last.
                        lineHeight = lineHeight + 10;
                        canvas.drawLine(0, lineHeight, widgetWidth, lineHeight, paint);
                    } else{
                        // Without images, separators go only between sections: none when there is
                        // a single section and none after the last one.
                        if(itemArr.length!=1&&i!=itemArr.length-1){
                            lineHeight = lineHeight + 10;
                            canvas.drawLine(0, lineHeight, widgetWidth, lineHeight, paint);
                        }
                    }

                }
            }
        }
    }


}
