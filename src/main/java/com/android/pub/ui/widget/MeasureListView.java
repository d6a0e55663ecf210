/*
 * ListView that measures itself at the full height of all its items, so it can sit inside a
 * scrolling parent. It exposes a public flag that is true only while its own onMeasure runs.
 */
package com.android.pub.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 或列表项里时展开全部项、自身不滚动的 ListView。
 * 测量期间 flag 为 true，适配器可据此直接返回复用的 View，省去测量时的重复绑定。
 */
public class MeasureListView extends ListView {

    /**
     * 正在 onMeasure 中
     */
    public boolean flag = false;

    public MeasureListView(Context context) {
        super(context);
    }

    public MeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same expanding spec as in the grid version: the largest 30-bit size, in AT_MOST mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        flag = true;
        // The finally block resets the flag even if measuring throws, so adapters never see a
        // stale true.
        try {
            super.onMeasure(widthMeasureSpec, expandSpec);
        } finally {
            flag = false;
        }
    }
}
