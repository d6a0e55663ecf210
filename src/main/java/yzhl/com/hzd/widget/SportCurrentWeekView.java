/*
 * Draws a seven-column weekly exercise chart on a blue background. Each day gets a white vertical
 * bar rising from a baseline, with its length scaled against the week's largest value, a scaled
 * marker bitmap at its top, a minutes-and-seconds label above it, and a two-line day label below
 * the baseline. initPaint fixes the paints, the bitmap and the baseline height. onMeasure fixes
 * the column width, setData swaps in values and relabels the current day as 今日, and onDraw reads
 * all of these.
 */
package yzhl.com.hzd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import yzhl.com.hzd.R;

/**
 * Description：本周运动统计<br>
 */
public class SportCurrentWeekView extends View {
    /**
     * First and second characters of each day label, drawn on two rows below the baseline; index i
     * matches column i of mNumberArr.
     */
    ArrayList<String> mWeekArr = new ArrayList<>();
    ArrayList<String> mWeekArr2 = new ArrayList<>();
    /**
     * One value per column, read as seconds. onDraw loops over this list and reads both label
     * lists at the same index, so seven entries are expected. An empty list makes Collections.max
     * throw NoSuchElementException.
     */
    ArrayList<Integer> mNumberArr = new ArrayList<>();

    private Paint mPaint;
    private Paint mPaintText;
    //控件最大宽高
    private float mMaxWidth;
    private float mMaxHeight;
    private Paint.FontMetricsInt mFont;
    private float mFontSizeHeight;
    private Bitmap mBitmap;
    private float mBitmapWidth;
    private float mBitmapHeight;
    //线的高度
    private float mLineHeigth;
    /**
     * Width of one of the seven equal columns, set in onMeasure.
     */
    private float mBeanWidth;

    public SportCurrentWeekView(Context context) {
        this(context, null);
    }

    public SportCurrentWeekView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportCurrentWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
        initData();
    }

    private void initData() {
        mWeekArr.add("周");
        mWeekArr.add("周");
        mWeekArr.add("周");
        mWeekArr.add("周");
        mWeekArr.add("周");
        mWeekArr.add("周");
        mWeekArr.add("周");

        mWeekArr2.add("一");
        mWeekArr2.add("二");
        mWeekArr2.add("三");
        mWeekArr2.add("四");
        mWeekArr2.add("五");
        mWeekArr2.add("六");
        mWeekArr2.add("日");

        mNumberArr.add(0);
        mNumberArr.add(0);
        mNumberArr.add(0);
        mNumberArr.add(0);
        mNumberArr.add(0);
        mNumberArr.add(0);
        mNumberArr.add(0);
    }

    /**
     * 设置数据
     * @param list
     * @param currentWeek 当前星期
     */
    public void setData(ArrayList<Integer> list,int currentWeek) {
        // The caller's list is kept by reference, so changes the caller makes to it later appear
        // on the next draw.
        mNumberArr = list;
        mWeekArr.clear();
        mWeekArr2.clear();
        int[] week = {1, 2, 3, 4, 5, 6, 7};
        String[] weekString={"周","周","周","周","周","周","周"};
        String[] weekString2={"一","二","三","四","五","六","日"};
        // currentWeek 1 to 7 matches columns 一 to 日. For example, 3 turns the third column's label
        // into 今 over 日. A value outside 1 to 7 keeps every normal label.
        for (int i = 0; i < week.length; i++) {
            if (currentWeek == week[i]) {
                mWeekArr.add("今");
                mWeekArr2.add("日");
            } else {
                mWeekArr.add(weekString[i]);
                mWeekArr2.add(weekString2[i]);
            }
        }
        invalidate();
    }


    private void initPaint(Context context) {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setTextSize(DensityUtils.sp2px(context, 14));

        mPaintText = new Paint();
        mPaintText.setStyle(Paint.Style.FILL);
        mPaintText.setColor(Color.WHITE);
        mPaintText.setTextAlign(Paint.Align.CENTER);
        mPaintText.setStrokeWidth(2);
        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        mPaintText.setTextSize(DensityUtils.sp2px(context, 8));
        // Line height of the 14sp paint. It spaces the two day-label rows and offsets the value
        // label above each marker.
        mFont = mPaint.getFontMetricsInt();
        mFontSizeHeight = (mFont.bottom - mFont.top);

        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sport_point);

        Matrix matrix = new Matrix();
        matrix.setScale(0.75f, 0.75f);//缩放
        // The marker is scaled to 75%, and its size is cached for centering it on the bar tops.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        mBitmapWidth = mBitmap.getWidth();
        mBitmapHeight = mBitmap.getHeight();

        mLineHeigth = DensityUtils.dip2px(context, 150);
        // Baseline y is 150dp of bar range plus one bitmap height and one text line. The tallest
        // bar therefore tops out at bitmapHeight + fontHeight, which leaves its label at
        // bitmapHeight/2 + fontHeight/2, still below the top edge.
        mMaxHeight = DensityUtils.dip2px(context, 150) + mBitmapHeight + mFontSizeHeight;
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mMaxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Seven equal columns; for example, a 700px width gives 100px columns centred at x = 50,
        // 150, ..., 650.
        mBeanWidth = mMaxWidth / 7.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(0xff4b67b1);
        /**
         * 不要在此处修改mPaint画笔属性，会导致影响bitmap绘制
         */
        canvas.drawLine(0, mMaxHeight, mMaxWidth, mMaxHeight, mPaint);

        float startX;
        float startY;
        float endX;
        float endY;
        // The week's maximum normalises every bar. When it is 0, every bar collapses onto the
        // baseline instead of dividing by zero.
        int maxNumer = Collections.max(mNumberArr);
        for (int i = 0; i < mNumberArr.size(); i++) {
            if (maxNumer == 0) {
                startY = mMaxHeight;
            } else {
                // Float math: with a max of 600s, a day of 300s and mLineHeigth of 300px, the bar
                // top sits 150px above the baseline.
                startY = mMaxHeight - mNumberArr.get(i) * mLineHeigth / maxNumer;
            }

            startX = mBeanWidth * i + mBeanWidth / 2f;
            endX = startX;
            endY = mMaxHeight;
            canvas.drawLine(startX, startY, endX, endY, mPaint);

            // Seconds split into a label; for example, 125 becomes "2分5秒".
            int sportMinutes = mNumberArr.get(i) / 60;
            int sportSeconds = mNumberArr.get(i) % 60;
            canvas.drawText(sportMinutes + "分" + sportSeconds + "秒",
                    startX,
                    startY - mBitmapHeight / 2f - mFontSizeHeight / 2f,
                    mPaintText);
            // The bitmap is centred on the bar's top point, and the value label above clears half
            // the bitmap plus half a text line.
            canvas.drawBitmap(mBitmap, startX - mBitmapWidth / 2f, startY - mBitmapHeight / 2f, mPaint);
            // Day labels sit one and two text lines below the baseline, plus 10px.
            canvas.drawText(mWeekArr.get(i), startX, mMaxHeight + mFontSizeHeight + 10, mPaint);
            canvas.drawText(mWeekArr2.get(i), startX, mMaxHeight + mFontSizeHeight * 2 + 10, mPaint);
        }
    }
}
