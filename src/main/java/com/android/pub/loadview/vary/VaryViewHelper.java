/*
 * Swaps the content view in place for another view and back, remembering the parent, slot index
 * and layout params the first time a swap or inflate asks for them. init supplies that state to
 * showLayout and inflate, and restoreView is showLayout with the original view.
 */
package com.android.pub.loadview.vary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在内容 View 所在的父布局里，把它换成别的 View（加载中、空、出错），restoreView 时换回。
 * 替换用的 View 沿用内容 View 的 LayoutParams 和位置。
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    /**
     * Captured once, so adding or removing children before this slot afterwards makes it point at
     * another child.
     */
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    /**
     * Starts as the content view and follows every showLayout call that gets past init.
     */
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    /**
     * 第一次替换时才找父布局，这样构造时内容 View 还没加进布局也可以
     */
    private boolean init() {
        if (parentView != null) {
            return true;
        }
        params = view.getLayoutParams();
        if (view.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) view.getParent();
            viewIndex = parentView.indexOfChild(view);
            return true;
        }
        // Without a parent, showLayout does nothing and inflate uses no root.
        return false;
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public void showLayout(View view) {
        if (view == null || !init()) {
            return;
        }
        this.currentView = view;
        // 已经在显示这个 View 就不再替换
        if (parentView.getChildAt(viewIndex) != view) {
            // A view attached elsewhere is detached first, since addView throws for a view that
            // already has a parent.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // Removes whatever occupies the slot, not necessarily the content view.
            parentView.removeViewAt(viewIndex);
            parentView.addView(view, viewIndex, params);
        }
    }

    @Override
    public void showLayout(int layoutId) {
        showLayout(inflate(layoutId));
    }

    @Override
    public View inflate(int layoutId) {
        ViewGroup root = init() ? parentView : null;
        // Inflating against the parent without attaching lets the layout's root params be
        // generated for that parent type.
        return LayoutInflater.from(getContext()).inflate(layoutId, root, false);
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }
}
