/*
 * Draws a weekly check table. A left header column holds 时间点 and then 周一 to 周日 down its rows. To
 * its right, a grid's first row lists eight time slots, and each later row marks a bitmap in every
 * cell whose value is "1". setData replaces the cell values and redraws. onMeasure sizes the view
 * from the cell size unless the size is exact. onDraw paints the header column directly, then
 * paints the grid on an offscreen layer shifted right by one column width.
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
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

import yzhl.com.hzd.R;

public class SugerView extends View {
    private int downY;
    private int downX;
    //数据
    private List<String> mDataTime;
    private List<String> mDataWeek;
    /**
     * Outer index is the weekday row (0 = 周一, drawn at grid row 1); inner index is the time-slot
     * column matching mDataTime.
     */
    private List<List<String>> listData;
    //分割后的行数、列数
    private int mHorCount;
    /**
     * With mHorCount 9 and mVertCount 8, the grid has 9 horizontal lines (one header row plus
     * seven days) and up to 8 column lines.
     */
    private int mVertCount;
    private int mHoriWidth;
    private int mVertHeight;


    private Paint mPaintLine;
    private Paint.FontMetricsInt mFont;
    private Bitmap mBitmap;
    //滑动
    private int touchSlop;
    private Scroller mScroller;

    public SugerView(Context context) {
        this(context, null);
    }

    public SugerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SugerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
        initData();
    }

    private void initData() {
        mHorCount = 9;
        mVertCount = 8;
        mDataWeek = new ArrayList<>();
        mDataWeek.add("时间点");
        mDataWeek.add("周一");
        mDataWeek.add("周二");
        mDataWeek.add("周三");
        mDataWeek.add("周四");
        mDataWeek.add("周五");
        mDataWeek.add("周六");
        mDataWeek.add("周日");
        mDataTime = new ArrayList<>();
        mDataTime.add("早餐前空腹");
        mDataTime.add("早餐后2H");
        mDataTime.add("午餐前");
        mDataTime.add("午餐后2H");
        mDataTime.add("晚餐前");
        mDataTime.add("晚餐后2H");
        mDataTime.add("睡前");
        mDataTime.add("凌晨2-3点");
        listData = new ArrayList<>();
    }

    /**
     * Elements are copied into the view's own outer list, but the inner lists are shared with the
     * caller.
     */
    public void setData(List<List<String>> list) {
        listData.clear();
        listData.addAll(list);
        invalidate();
    }

    private void initPaint(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mPaintLine = new Paint();
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setColor(Color.GRAY);
        mPaintLine.setStrokeWidth(2);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setDither(true);
        mPaintLine.setTextSize(DensityUtils.sp2px(context, 8));
        //分割后的高
        mVertHeight = DensityUtils.dip2px(context, 35);

        mFont = mPaintLine.getFontMetricsInt();
        // The column width is derived from the drawn width of the label 凌晨2-3点, halved and then
        // passed through dip2px.
        mHoriWidth = DensityUtils.dip2px(context, mPaintLine.measureText("凌晨2-3点") / 2f);
        /**
         * 以上计算测量初始化值
         */

        mScroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diet_record_right);
        Matrix matrix = new Matrix();
        matrix.setScale(0.75f,0.75f);//缩小
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0,mBitmap.getWidth() ,mBitmap.getHeight(),matrix,true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widSize = MeasureSpec.getSize(widthMeasureSpec);
        int widMode = MeasureSpec.getMode(widthMeasureSpec);
        int higSize = MeasureSpec.getSize(heightMeasureSpec);
        int higMode = MeasureSpec.getMode(heightMeasureSpec);

        int realWidth = widMode == MeasureSpec.EXACTLY ? widSize : mHoriWidth * mHorCount;
        // Default height is 8 rows (mHorCount - 1), i.e. the header row plus seven days; default
        // width is one header column plus eight time columns.
        int realHeight = higMode == MeasureSpec.EXACTLY ? higSize : mVertHeight * (mHorCount - 1);
        setMeasuredDimension(realWidth, realHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        for (int i = 0; i < 9; i++) {
            canvas.drawLine(0, mVertHeight * i, mHoriWidth, mVertHeight * i, mPaintLine);
            if (i != 8) {
                String showWeek = mDataWeek.get(i);
                // Text is centred in row i: baseline = row top + h/2 - bottom/2 - top/2. For
                // example, h = 70, top = -20 and bottom = 5 give 35 - 2 + 10 = 43 with integer
                // division.
                canvas.drawText(showWeek, mHoriWidth / 2 - mPaintLine.measureText(showWeek) / 2, mVertHeight * i + mVertHeight / 2 - mFont.bottom / 2 - mFont.top / 2, mPaintLine);
            }
        }
        canvas.drawLine(mHoriWidth, 0, mHoriWidth, mVertHeight * (mVertCount - 1), mPaintLine);
        canvas.restore();
        /**
         * 离屏缓存
         */
        int canvasId = canvas.saveLayer(0, 0, getWidth(), getHeight(), mPaintLine, Canvas.ALL_SAVE_FLAG);
        canvas.save();
        canvas.translate(mHoriWidth, 0);//画布平移，让0坐标起点向右
        for (int i = 0; i < mHorCount; i++) {
            canvas.drawLine(0, mVertHeight * i, getWidth(), mVertHeight * i, mPaintLine);
        }

        for (int i = 0; i < mVertCount; i++) {
            // Column lines run the full eight rows, so the grid's left edge overlaps the header
            // column's right border drawn before the translate.
            canvas.drawLine(mHoriWidth * i, 0, mHoriWidth * i, mVertHeight * mVertCount, mPaintLine);
        }
        for (int i = 0; i < mDataTime.size(); i++) {
            String showTime = mDataTime.get(i);
            // Time labels fill the grid's first row, one per column, using the same centring
            // formula as the weekday labels.
            canvas.drawText(showTime, mHoriWidth * i + mHoriWidth / 2 - mPaintLine.measureText(showTime) / 2, mVertHeight / 2 - mFont.bottom / 2 - mFont.top / 2, mPaintLine);
        }

        for (int i = 0;i<listData.size();i++) {
            List list = listData.get(i);
            for (int j = 0; j < list.size(); j++) {
                int width = mHoriWidth * j;
                int height = mVertHeight * (i+1);
                // Only the exact string "1" shows the mark; any other value leaves the cell empty,
                // and a null element throws NullPointerException.
                if(listData.get(i).get(j).equals("1")){
                    // The bitmap is centred in cell (row i+1, column j) of the translated grid.
                    canvas.drawBitmap(mBitmap,mHoriWidth/2+width- mBitmap.getWidth()/2,mVertHeight/2+height - mBitmap.getHeight()/2,mPaintLine);
                }
            }
        }

        canvas.restoreToCount(canvasId);
    }
}
