package yzhl.com.hzd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all of its rows, so it can sit inside a ScrollView (or another list)
 * and show every item without scrolling on its own.
 */
public class ScrollerListview extends ListView {

    public ScrollerListview(Context context) {
        super(context);
    }

    public ScrollerListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerListview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
