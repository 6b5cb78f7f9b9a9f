// Stand-in for the pull-to-refresh library's PullToRefreshLayout (com.jingchen.pulltorefresh),
// which is not served on Maven Central. A small working replacement: a layout holding one
// pullable child; dragging the child down past its top starts a refresh, dragging it up past its
// end starts a load-more, each through the OnPullListener; refreshFinish and loadMoreFinish end
// them.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Unlike the library, this stub shows no pull header or load footer and plays no animation: only
 * the content view moves, by translation, and it jumps straight to its resting offset.
 */
public class PullToRefreshLayout extends FrameLayout {

    /** Listener of the pulls: onRefresh is the pull down, onLoadMore the pull up. */
    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    /** The child follows the finger at this fraction of the drag. */
    private static final float RESISTANCE = 0.5f;

    private OnPullListener listener;
    private int state = IDLE;
    private float downY;
    private float offset;
    private final int touchSlop;
    /** Offset (px) the child must be pulled past to start an action; it rests there meanwhile. */
    private final float actionDistance;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        actionDistance = 50 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.listener = listener;
    }

    /** The refresh is over (result code: 0 succeeded, other values not); the layout rests again. */
    public void refreshFinish(int result) {
        finish();
    }

    /** The load-more is over (result code: 0 succeeded, other values not); the layout rests again. */
    public void loadMoreFinish(int result) {
        finish();
    }

    private void finish() {
        if (state == REFRESHING || state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    private View pullableView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown(View child) {
        if (child instanceof Pullable) {
            return ((Pullable) child).canPullDown();
        }
        return child != null && !child.canScrollVertically(-1);
    }

    private boolean canPullUp(View child) {
        if (child instanceof Pullable) {
            return ((Pullable) child).canPullUp();
        }
        return child != null && !child.canScrollVertically(1);
    }

    private void setOffset(float value) {
        offset = value;
        View child = pullableView();
        if (child != null) {
            child.setTranslationY(offset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    float dy = y - downY;
                    View child = pullableView();
                    if (dy > touchSlop && canPullDown(child)) {
                        state = PULL_DOWN;
                    } else if (dy < -touchSlop && canPullUp(child)) {
                        state = PULL_UP;
                    }
                    if (state != IDLE) {
                        // The child loses the gesture from here on.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (state == PULL_DOWN || state == PULL_UP) {
                    follow(y);
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULL_DOWN || state == PULL_UP) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        follow(y);
                    }
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void follow(float y) {
        float value = (y - downY) * RESISTANCE;
        if (state == PULL_DOWN) {
            setOffset(Math.max(0, value));
        } else {
            setOffset(Math.min(0, value));
        }
    }

    private void release() {
        if (state == PULL_DOWN && offset >= actionDistance) {
            state = REFRESHING;
            setOffset(actionDistance);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (state == PULL_UP && offset <= -actionDistance) {
            state = LOADING;
            setOffset(-actionDistance);
            if (listener != null) {
                listener.onLoadMore(this);
            }
        } else {
            state = IDLE;
            setOffset(0);
        }
    }
}
