// Stand-in for the patched JCVideoPlayer: a player-shaped FrameLayout (thumbnail, title, start
// button) that keeps the url it is given and a playing/paused state; it decodes nothing, so it
// never learns a video's length and never calls the total-time listener.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Each instance joins a static weak list, so releaseAllVideos can reset every live player. The
 * thumbnail shows only in the NORMAL state.
 */
public class JCVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    public interface OnLoadTolalTimeListener {
        /** @param totalTime the video's length as text, e.g. "03:25" */
        void onLoadTolalTime(String totalTime);
    }

    private static final List<WeakReference<JCVideoPlayer>> sPlayers = new ArrayList<>();

    /** The start/pause button. */
    public ImageView ivStart;
    private ImageView ivThumb;
    private TextView tvTitle;
    private String mUrl;
    private boolean mShowTitle = true;
    private int mState = CURRENT_STATE_NORMAL;
    private OnLoadTolalTimeListener mTotalTimeListener;

    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        ivThumb = new ImageView(context);
        ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        ivStart = new ImageView(context);
        ivStart.setImageResource(android.R.drawable.ic_media_play);
        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(ivStart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        synchronized (sPlayers) {
            sPlayers.add(new WeakReference<>(this));
        }
    }

    /**
     * @param thumb "drawable://<resource id>" or an image url
     */
    public void setUp(String url, String thumb, String title) {
        mUrl = url;
        setState(CURRENT_STATE_NORMAL);
        tvTitle.setText(title);
        tvTitle.setVisibility(mShowTitle && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
        if (thumb != null && thumb.startsWith("drawable://")) {
            try {
                ivThumb.setImageResource(Integer.parseInt(thumb.substring("drawable://".length())));
            } catch (NumberFormatException e) {
                ivThumb.setImageDrawable(null);
            }
        } else if (!TextUtils.isEmpty(thumb)) {
            Picasso.with(getContext()).load(thumb).into(ivThumb);
        } else {
            ivThumb.setImageDrawable(null);
        }
    }

    public void setIfShowTitle(boolean show) {
        mShowTitle = show;
        tvTitle.setVisibility(show && !TextUtils.isEmpty(tvTitle.getText()) ? VISIBLE : GONE);
    }

    public void setOnLoadTolalTimeListener(OnLoadTolalTimeListener listener) {
        mTotalTimeListener = listener;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getCurrentState() {
        return mState;
    }

    /** Puts every player back to its not-started state. */
    public static void releaseAllVideos() {
        List<JCVideoPlayer> players = new ArrayList<>();
        synchronized (sPlayers) {
            // Walks backwards so that removing cleared references does not skip entries. The
            // players are reset after the lock is released.
            for (int i = sPlayers.size() - 1; i >= 0; i--) {
                JCVideoPlayer p = sPlayers.get(i).get();
                if (p == null) {
                    sPlayers.remove(i);
                } else {
                    players.add(p);
                }
            }
        }
        for (JCVideoPlayer p : players) {
            p.setState(CURRENT_STATE_NORMAL);
        }
    }

    private void toggle() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (mState == CURRENT_STATE_PLAYING) {
            setState(CURRENT_STATE_PAUSE);
        } else {
            // Resetting every player first, this one included, leaves at most one player marked as
            // playing.
            releaseAllVideos();
            setState(CURRENT_STATE_PLAYING);
        }
    }

    private void setState(int state) {
        mState = state;
        ivStart.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        ivThumb.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : GONE);
    }
}
