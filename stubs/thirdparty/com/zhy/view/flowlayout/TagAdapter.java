// Stand-in for zhy flowlayout: supplies the tags' data and views.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the given list itself but copies an array. notifyDataChanged makes the owning
 * TagFlowLayout rebuild every tag.
 */
public abstract class TagAdapter<T> {
    private final List<T> mData;
    private Runnable mOnDataChanged;

    public TagAdapter(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
    }

    public TagAdapter(T[] data) {
        mData = data == null ? new ArrayList<T>() : new ArrayList<>(Arrays.asList(data));
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void notifyDataChanged() {
        if (mOnDataChanged != null) {
            mOnDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        mOnDataChanged = onDataChanged;
    }
}
