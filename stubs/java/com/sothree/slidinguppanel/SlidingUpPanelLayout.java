package com.sothree.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for SlidingUpPanelLayout (not served by any registry): the first child is the main
 * content, the second the sliding panel. COLLAPSED shows the top panelHeight pixels of the panel at
 * the bottom (the main content sits above them), EXPANDED and ANCHORED show the whole panel over
 * the content, HIDDEN shows none of it. There is no dragging or animation: state changes jump and
 * tell the listeners; a tap on a non-clickable part of the visible panel toggles COLLAPSED/EXPANDED.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /** slideOffset is 0 when collapsed, 1 when expanded and negative when hidden. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    private final List<PanelSlideListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private PanelState panelState = PanelState.COLLAPSED;
    private int panelHeight;
    private int parallaxOffset;
    private float downX;
    private float downY;
    private boolean tapOnPanel;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes go only to ViewGroup. The library reads its own XML attributes here (panel
     * height, defaulting to 68dp, gravity for a top panel and others), while this stub starts with
     * a panel height and parallax offset of 0 and always slides from the bottom.
     */
    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public PanelState getPanelState() {
        return panelState;
    }

    /** Moves the panel to the given state at once; DRAGGING and null are ignored. */
    public void setPanelState(PanelState state) {
        // The library throws IllegalArgumentException for null or DRAGGING; this stub returns
        // without doing anything.
        if (state == null || state == PanelState.DRAGGING || state == panelState) {
            return;
        }
        PanelState previous = panelState;
        panelState = state;
        requestLayout();
        invalidate();
        View panel = getPanel();
        float offset = slideOffset();
        // Each listener hears one onPanelSlide with the final offset, then onPanelStateChanged;
        // the library reports the slide repeatedly while it animates.
        for (PanelSlideListener listener : new ArrayList<>(listeners)) {
            listener.onPanelSlide(panel, offset);
            listener.onPanelStateChanged(panel, previous, state);
        }
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /** Height in pixels of the panel part shown while collapsed. */
    public void setPanelHeight(int heightPx) {
        panelHeight = Math.max(0, heightPx);
        requestLayout();
    }

    /** How far (pixels) the main content is pushed up while the panel is expanded. */
    public void setParallaxOffset(int offsetPx) {
        parallaxOffset = Math.max(0, offsetPx);
        requestLayout();
    }

    private View getMain() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private View getPanel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int visibleCollapsedHeight() {
        View panel = getPanel();
        if (panel == null || panelState == PanelState.HIDDEN) {
            return 0;
        }
        int full = panel.getMeasuredHeight();
        return full > 0 ? Math.min(panelHeight, full) : panelHeight;
    }

    private int panelTop(int height) {
        View panel = getPanel();
        int full = panel == null ? 0 : panel.getMeasuredHeight();
        switch (panelState) {
            case HIDDEN:
                return height;
            case COLLAPSED:
                return height - visibleCollapsedHeight();
            default:
                return height - full;
        }
    }

    private float slideOffset() {
        View panel = getPanel();
        int full = panel == null ? 0 : panel.getMeasuredHeight();
        int range = full - Math.min(panelHeight, full);
        if (range <= 0) {
            return panelState == PanelState.HIDDEN ? -1f : (panelState == PanelState.COLLAPSED ? 0f : 1f);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int collapsedTop = height - Math.min(panelHeight, full);
        return (collapsedTop - panelTop(height)) / (float) range;
    }

    /**
     * The child count is not checked. The library throws IllegalStateException unless there are
     * exactly two children, whereas here a missing child is skipped and extra ones are never
     * measured or laid out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            LayoutParams lp = panel.getLayoutParams();
            int hSpec;
            if (lp.height == LayoutParams.MATCH_PARENT) {
                hSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.WRAP_CONTENT) {
                hSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else {
                hSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            }
            panel.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), hSpec);
        }
        View main = getMain();
        if (main != null && main.getVisibility() != GONE) {
            int mainHeight = Math.max(0, innerHeight - visibleCollapsedHeight());
            main.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        View main = getMain();
        if (main != null && main.getVisibility() != GONE) {
            float offset = Math.max(0f, Math.min(1f, slideOffset()));
            int shift = (int) (parallaxOffset * offset);
            main.layout(left, top - shift, left + main.getMeasuredWidth(), top - shift + main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null && panel.getVisibility() != GONE) {
            int panelTop = top + panelTop(innerHeight);
            panel.layout(left, panelTop, left + panel.getMeasuredWidth(), panelTop + panel.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View panel = getPanel();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tapOnPanel = panel != null && panelState != PanelState.HIDDEN && isEnabled()
                        && event.getY() >= panel.getTop() && event.getY() < panel.getBottom()
                        && event.getX() >= panel.getLeft() && event.getX() < panel.getRight();
                downX = event.getX();
                downY = event.getY();
                return tapOnPanel || super.onTouchEvent(event);
            case MotionEvent.ACTION_MOVE:
                if (tapOnPanel && (Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
                    tapOnPanel = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (tapOnPanel) {
                    tapOnPanel = false;
                    setPanelState(panelState == PanelState.COLLAPSED ? PanelState.EXPANDED : PanelState.COLLAPSED);
                    return true;
                }
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                tapOnPanel = false;
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }
}
