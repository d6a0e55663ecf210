// Stand-in for zhy TagFlowLayout: a FlowLayout of the adapter's tags; a tap toggles the tag's
// selection (up to setMaxSelectCount, -1 = no limit) and reports it to the listeners.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Wraps each adapter view in a TagView, moving the view's margins onto that holder, and seeds the
 * selection from adapter.setSelected. Every data change rebuilds all tags and clears the
 * selection. A tap unchecks a checked tag. With a limit of 1, a tap on another tag moves the
 * selection to it; at any other limit, a tap adds a tag only if room is left. A refused tap still
 * reaches the click listener, but not the select listener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> mAdapter;
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelected);
    }

    public TagAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                build();
            }
        });
        build();
    }

    private <T> void addTags(TagAdapter<T> adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            T item = adapter.getItem(i);
            View tag = adapter.getView(this, i, item);
            final TagView holder = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams outer = lp instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) lp)
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (lp instanceof MarginLayoutParams) {
                ((MarginLayoutParams) lp).setMargins(0, 0, 0, 0);
            }
            holder.addView(tag, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(holder, outer);
            if (adapter.setSelected(i, item)) {
                mSelected.add(i);
                holder.setChecked(true);
            }
            final int position = i;
            holder.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(holder, position);
                }
            });
        }
    }

    private void build() {
        removeAllViews();
        mSelected.clear();
        if (mAdapter != null) {
            addTags(mAdapter);
        }
    }

    private void onTagClicked(TagView holder, int position) {
        boolean changed = true;
        if (holder.isChecked()) {
            holder.setChecked(false);
            mSelected.remove(position);
        } else if (mMaxSelectCount == 1 && mSelected.size() == 1) {
            int previous = mSelected.iterator().next();
            ((TagView) getChildAt(previous)).setChecked(false);
            mSelected.clear();
            holder.setChecked(true);
            mSelected.add(position);
        } else if (mMaxSelectCount < 0 || mSelected.size() < mMaxSelectCount) {
            holder.setChecked(true);
            mSelected.add(position);
        } else {
            changed = false;
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(holder, position, this);
        }
        if (changed && mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelected));
        }
    }
}
