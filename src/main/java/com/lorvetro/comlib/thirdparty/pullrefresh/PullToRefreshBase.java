/*
 * Turns vertical drags at the edge of a scrolling child into pull-to-refresh gestures.
 * onInterceptTouchEvent records the down position and lets startDrag decide whether a drag starts.
 * That happens only after the finger passes the touch slop and the child sits at the matching
 * edge. From then on, onTouchEvent sets the header or footer height to half the finger travel and
 * labels it pull or release. On lift the gesture either enters refreshing and calls the listener,
 * or collapses through onRefreshComplete. State, dragging flag, direction and start position are
 * shared by these methods, and refreshing blocks new pulls until onRefreshComplete runs.
 */
package com.lorvetro.comlib.thirdparty.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.hl.R;

/**
 * A header, a scrolling view V and a footer in a column. Dragging down while V is at its top
 * (or up while at its end) opens the header (footer); let go past the threshold it stays open as
 * "refreshing" and the listener's onPullDownToRefresh (onPullUpToRefresh) runs, until
 * onRefreshComplete closes it again.
 * Views declared inside it in XML go into V. The mode starts as Mode.BOTH.
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {
    /**
     * Pull, release and refreshing double as indexes into each LoadingLayout's three labels, so
     * they must stay 0, 1 and 2 in that order; reset is never passed to show.
     */
    private static final int PULL = 0, RELEASE = 1, REFRESHING = 2, RESET = -1;

    private final V refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.BOTH;
    private OnRefreshListener<V> listener;
    private int state = RESET;
    private boolean dragging;
    /**
     * Which edge the current drag works on: true for the footer at the end, false for the header
     * at the top.
     */
    private boolean fromEnd;
    /**
     * Finger y at the down event, moved by startDrag to where the drag was accepted.
     */
    private float startY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Finger movement up to this many pixels is not a pull, so taps and small jitters stay
        // with the child.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 60 dp in pixels: at density 2 the pull must reach 120 px, that is 240 px of finger
        // travel, before a release refreshes.
        threshold = Math.round(60 * getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context, new int[]{R.string.ptr_pull_label, R.string.ptr_release_label,
                R.string.ptr_refreshing_label});
        footer = new LoadingLayout(context, new int[]{R.string.ptr_from_end_pull_label,
                R.string.ptr_from_end_release_label, R.string.ptr_from_end_refreshing_label});
        refreshableView = createRefreshableView(context, attrs);
        // super.addView bypasses the override that redirects children into V; height 0 keeps the
        // header closed, and index -1 appends.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Weight 1 gives V all the height the header and footer leave.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    /** Whether V shows its first (fromEnd: last) content, so a pull may start. */
    protected boolean isReadyForPull(boolean fromEnd) {
        // canScrollVertically(1) asks whether content remains below, -1 above; no content that way
        // means V sits at that edge.
        return !refreshableView.canScrollVertically(fromEnd ? 1 : -1);
    }

    /** Children from XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    /** The refreshable view. */
    public final V getRefreshableView() {
        return refreshableView;
    }

    /** Sets the mode. */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<V> listener) {
        this.listener = listener;
    }

    /** The header, whose setLastUpdatedLabel sets its "last updated" line. */
    public final LoadingLayout getHeader() {
        return header;
    }

    /** Refresh complete: closes the header and footer. */
    public final void onRefreshComplete() {
        // Resetting both layouts covers either direction, and the same call collapses a pull
        // released short of the threshold.
        state = RESET;
        dragging = false;
        header.show(0, PULL);
        footer.show(0, PULL);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, touches go straight to the children and no pull can start.
        if (mode == Mode.DISABLED || state == REFRESHING) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            startDrag(ev);
        }
        // Once a drag starts, returning true takes the rest of the gesture from V so onTouchEvent
        // receives it.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mode == Mode.DISABLED || state == REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDrag(ev);
                } else {
                    // Half the finger travel toward the open direction, clamped at 0 when the
                    // finger moves back past the start: 260 px of travel gives 130.
                    int pull = Math.max(0, Math.round((fromEnd ? startY - ev.getY() : ev.getY() - startY) / 2));
                    state = pull >= threshold ? RELEASE : PULL;
                    (fromEnd ? footer : header).show(pull, state);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never passed the slop and edge check has nothing open to close.
                if (!dragging) {
                    break;
                }
                dragging = false;
                if (state == RELEASE) {
                    // The open layout is held at threshold height with its spinner and touches are
                    // ignored until onRefreshComplete, also when no listener is set.
                    state = REFRESHING;
                    (fromEnd ? footer : header).show(threshold, REFRESHING);
                    if (listener != null) {
                        if (fromEnd) {
                            listener.onPullUpToRefresh();
                        } else {
                            listener.onPullDownToRefresh(this);
                        }
                    }
                } else {
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    /**
     * On the first move beyond the slop, a downward move goes to the header unless the mode is
     * end-only, an upward one to the footer, and otherwise the drag is not taken.
     */
    private void startDrag(MotionEvent ev) {
        float dy = ev.getY() - startY;
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode != Mode.PULL_FROM_END && isReadyForPull(false)) {
            fromEnd = false;
        } else if (dy < 0 && isReadyForPull(true)) {
            fromEnd = true;
        } else {
            return;
        }
        dragging = true;
        // Measuring from here keeps the slop distance out of the pull.
        startY = ev.getY();
    }

    /**
     * Header or footer: a spinner, the state label and an optional "last updated" line.
     */
    public static final class LoadingLayout extends LinearLayout {
        private final int[] labels;
        private final ProgressBar progress;
        private final TextView label;
        private final TextView subLabel;

        LoadingLayout(Context context, int[] labels) {
            super(context);
            this.labels = labels;
            setGravity(Gravity.CENTER);
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            progress.setVisibility(GONE);
            addView(progress);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            texts.setPadding(Math.round(10 * getResources().getDisplayMetrics().density), 0, 0, 0);
            label = new TextView(context);
            label.setText(labels[PULL]);
            subLabel = new TextView(context);
            subLabel.setTextSize(12);
            subLabel.setVisibility(GONE);
            texts.addView(label);
            texts.addView(subLabel);
            addView(texts);
        }

        /** Sets the "last updated" line. */
        public void setLastUpdatedLabel(CharSequence text) {
            subLabel.setText(text);
            // Null or empty text hides the line instead of leaving an empty gap.
            subLabel.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        }

        void show(int height, int stage) {
            // Uses the parameters set when PullToRefreshBase added this layout; the height alone
            // opens or closes it.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = height;
            setLayoutParams(params);
            label.setText(labels[stage]);
            progress.setVisibility(stage == REFRESHING ? VISIBLE : GONE);
        }
    }
}
