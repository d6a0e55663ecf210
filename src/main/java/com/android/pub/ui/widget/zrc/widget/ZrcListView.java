/*
 * ListView with pull-to-refresh at the top and automatic load-more at the bottom. Both hints are
 * drawn over the list rather than inserted as rows. A touch gesture or refresh() sets refreshing
 * and calls the refresh listener; the caller then ends it with setRefreshSuccess, which shows the
 * message briefly. Load-more piggybacks on the list's own scroll callback: each scroll posts
 * checkLoadMore, which calls the load-more listener once the last row is visible and the item
 * count has changed since the last load. The caller ends each load with setLoadMoreSuccess.
 * Redraws are posted repeatedly while either operation runs, so the dots keep spinning.
 */
package com.android.pub.ui.widget.zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、滚到底自动加载更多的 ListView。
 * <ul>
 * <li>在列表顶部下拉超过提示高度后松开，或调用 refresh()，开始刷新并回调刷新监听；
 * 结果回来后调用 setRefreshSuccess(提示) 结束刷新。</li>
 * <li>加载更多默认关闭，startLoadMore() 或 setLoadMore(true) 打开，stopLoadMore() 关闭。
 * 打开时列表最后一项可见就回调加载更多监听，结果回来后调用 setLoadMoreSuccess()；
 * 条数没有变化时不会为同一位置再次加载。</li>
 * </ul>
 * 提示由 setHeadable/setFootable 给出的 SimpleHeader/SimpleFooter 画在列表上，不占列表项的位置，
 * 所以点击回调里的 position 就是适配器中的位置。
 */
public class ZrcListView extends ListView {

    /**
     * 刷新结果提示停留的时间
     */
    private static final long RESULT_SHOW_TIME = 800;
    /**
     * 转圈动画的刷新间隔
     */
    private static final long FRAME_TIME = 80;

    private SimpleHeader header;
    private SimpleFooter footer;
    private OnStartListener onRefreshStartListener;
    private OnStartListener onLoadMoreStartListener;
    /**
     * The real scroll listener slot is taken in init, so the caller's listener is kept here and
     * forwarded.
     */
    private AbsListView.OnScrollListener userScrollListener;

    private boolean refreshing;
    private boolean showingResult;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    /**
     * 上次开始加载更多时的条数
     */
    private int loadMoreCount = -1;

    private final Paint hintBackground = new Paint();
    private final int touchSlop;
    private float downY;
    private boolean pulling;
    /**
     * How far the content is shifted down while pulling. It is 0 outside a pull.
     */
    private int pullOffset;

    /**
     * Ends the result message unless a new refresh has already started; otherwise it would
     * overwrite the refreshing state.
     */
    private final Runnable hideResult = new Runnable() {
        @Override
        public void run() {
            showingResult = false;
            if (header != null && !refreshing) {
                header.setState(SimpleHeader.STATE_REST, null);
            }
            invalidate();
        }
    };

    /**
     * Posted rather than called directly, so the check runs after the current layout or scroll has
     * settled.
     */
    private final Runnable checkLoadMore = new Runnable() {
        @Override
        public void run() {
            checkLoadMore();
        }
    };

    /**
     * Redraws only while work is in progress. dispatchDraw reposts it, which keeps the animation
     * loop going.
     */
    private final Runnable animate = new Runnable() {
        @Override
        public void run() {
            if (refreshing || loadingMore) {
                invalidate();
            }
        }
    };

    public ZrcListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    public ZrcListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        // Nearly opaque white (alpha 0xF0), laid under the hints so the rows beneath are almost
        // hidden.
        hintBackground.setColor(Color.argb(0xF0, 0xFF, 0xFF, 0xFF));
        // Calls super directly, because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Removing before posting collapses a burst of scroll events into a single pending
                // check.
                if (loadMoreEnabled && !loadingMore) {
                    removeCallbacks(checkLoadMore);
                    post(checkLoadMore);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        userScrollListener = listener;
    }

    public void setHeadable(SimpleHeader header) {
        this.header = header;
        invalidate();
    }

    public void setFootable(SimpleFooter footer) {
        this.footer = footer;
        invalidate();
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        this.onRefreshStartListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        this.onLoadMoreStartListener = listener;
    }

    /**
     * 点击回调，position 为适配器中的位置
     */
    public void setOnItemClickListener(final OnItemClickListener listener) {
        // A null listener clears the underlying click listener.
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is passed on unchanged, because the header and footer are not list
                // rows.
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    /**
     * 开始刷新：显示刷新提示并回调刷新监听
     */
    public void refresh() {
        // A second call while refreshing does nothing and does not call the listener again.
        if (refreshing) {
            return;
        }
        refreshing = true;
        showingResult = false;
        removeCallbacks(hideResult);
        // Resetting the remembered count lets the refreshed data trigger load-more again, even if
        // it has the same number of items.
        loadMoreCount = -1;
        if (header != null) {
            header.setState(SimpleHeader.STATE_REFRESHING, null);
        }
        invalidate();
        // The listener runs synchronously, after the refreshing state is already visible.
        if (onRefreshStartListener != null) {
            onRefreshStartListener.onStart();
        }
    }

    /**
     * 刷新结束，短暂显示 msg
     */
    public void setRefreshSuccess(String msg) {
        refreshing = false;
        showingResult = true;
        if (header != null) {
            header.setState(SimpleHeader.STATE_RESULT, msg);
        }
        removeCallbacks(hideResult);
        // The message stays on screen for RESULT_SHOW_TIME (800ms) before hideResult clears it.
        postDelayed(hideResult, RESULT_SHOW_TIME);
        invalidate();
        // Load-more checks are skipped while refreshing, so one is scheduled again now that
        // refreshing has ended.
        scheduleLoadMoreCheck();
    }

    /**
     * 打开加载更多；最后一项已可见时马上开始加载
     */
    public void startLoadMore() {
        loadMoreEnabled = true;
        // Unlike setLoadMore(true), this also clears loadingMore, which ends any load still marked
        // in progress.
        loadingMore = false;
        loadMoreCount = -1;
        invalidate();
        scheduleLoadMoreCheck();
    }

    /**
     * 关闭加载更多（没有更多数据时）
     */
    public void stopLoadMore() {
        loadMoreEnabled = false;
        loadingMore = false;
        removeCallbacks(checkLoadMore);
        invalidate();
    }

    /**
     * 打开或关闭加载更多
     */
    public void setLoadMore(boolean loadMore) {
        if (loadMore) {
            // Leaves loadingMore as it is, so a load that is still running is not cut short.
            loadMoreEnabled = true;
            loadMoreCount = -1;
            scheduleLoadMoreCheck();
        } else {
            stopLoadMore();
        }
    }

    /**
     * 本次加载更多结束
     */
    public void setLoadMoreSuccess() {
        loadingMore = false;
        invalidate();
        scheduleLoadMoreCheck();
    }

    private void scheduleLoadMoreCheck() {
        // Removing first ensures at most one check is pending at a time.
        removeCallbacks(checkLoadMore);
        if (loadMoreEnabled) {
            post(checkLoadMore);
        }
    }

    private void checkLoadMore() {
        // No load starts while refreshing, while another load is running, or when nobody listens.
        if (!loadMoreEnabled || loadingMore || refreshing || onLoadMoreStartListener == null) {
            return;
        }
        ListAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Example: a load fires at 20 items and returns nothing new, so the count stays at 20 and
        // no new load fires until the count changes or is reset. Zero children means the list has
        // not been laid out yet.
        if (count == 0 || count == loadMoreCount || getChildCount() == 0) {
            return;
        }
        if (getLastVisiblePosition() < count - 1) {
            return;
        }
        // The flags are set before the callback, so scroll events during the callback do not post
        // another check.
        loadingMore = true;
        loadMoreCount = count;
        invalidate();
        onLoadMoreStartListener.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a refresh listener, or while refreshing, touches go straight to the normal
        // ListView handling.
        if (onRefreshStartListener == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                pullOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A pull starts only once the finger has moved down past the touch slop while the
                // list is scrolled to the top.
                if (!pulling && dy > touchSlop && isAtTop()) {
                    pulling = true;
                    // 取消按下状态，避免松手时触发点击
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (pulling) {
                    // The content moves half as far as the finger, so a drag of 200px gives
                    // pullOffset 100. Moving above the start point clamps the offset to 0.
                    pullOffset = Math.max(0, (int) (dy / 2));
                    if (header != null) {
                        // The hint switches to "release" once the offset reaches the header
                        // height.
                        header.setState(pullOffset >= getHeaderHeight() ? SimpleHeader.STATE_RELEASE
                                : SimpleHeader.STATE_PULL, null);
                    }
                    invalidate();
                    // The move is consumed, so the list does not scroll under the pull.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    // Only a finger-up past the header height starts a refresh; a cancel or a
                    // short pull just springs back.
                    boolean start = ev.getActionMasked() == MotionEvent.ACTION_UP && pullOffset >= getHeaderHeight();
                    pulling = false;
                    pullOffset = 0;
                    if (header != null) {
                        header.setState(SimpleHeader.STATE_REST, null);
                    }
                    invalidate();
                    if (start) {
                        refresh();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * An empty list counts as at the top. Otherwise the first row must be visible and not shifted
     * above the top padding.
     */
    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    private int getHeaderHeight() {
        // Without a header, the threshold falls back to 50dp, the same height SimpleHeader uses.
        return header != null ? header.getHeaderHeight() : (int) (50 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (pulling && pullOffset > 0) {
            // 下拉中：内容随手指下移，空出的位置画提示
            int save = canvas.save();
            // Shifting the canvas moves every row down by pullOffset; the restore keeps the shift
            // out of the header drawing.
            canvas.translate(0, pullOffset);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
            if (header != null) {
                // The header is drawn in the gap from 0 to pullOffset, and nothing else draws
                // during the pull.
                header.drawIn(canvas, getWidth(), 0, pullOffset);
            }
            return;
        }
        super.dispatchDraw(canvas);
        // Outside a pull, the refresh or result band is drawn over the top rows at the full header
        // height.
        if (header != null && (refreshing || showingResult)) {
            int height = header.getHeaderHeight();
            canvas.drawRect(0, 0, getWidth(), height, hintBackground);
            header.drawIn(canvas, getWidth(), 0, height);
        }
        if (footer != null && loadingMore) {
            int height = footer.getFooterHeight();
            // The loading band is drawn over the bottom rows of the view.
            int top = getHeight() - height;
            canvas.drawRect(0, top, getWidth(), getHeight(), hintBackground);
            footer.drawIn(canvas, getWidth(), top);
        }
        if (refreshing || loadingMore) {
            removeCallbacks(animate);
            // Asks for another frame after FRAME_TIME; this repeats through animate until both
            // operations end.
            postDelayed(animate, FRAME_TIME);
        }
    }

    /**
     * 下拉刷新、加载更多开始时的回调
     */
    public interface OnStartListener {
        /**
         * Called on the UI thread, from refresh() for a refresh and from the posted check for
         * load-more.
         */
        void onStart();
    }

    /**
     * 列表项点击回调
     */
    public interface OnItemClickListener {
        /**
         * The position counts adapter items only, because no hint rows are added to the list.
         */
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }
}
