/*
 * Draws tabs for a ViewPager much as the library strip does, but its styling is fixed in code and
 * it has far fewer setters.
 */
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for PagerSlidingTabStrip (not served by any registry): a HorizontalScrollView whose
 * only child is a LinearLayout with one TextView per page of a ViewPager (titles from the adapter's
 * getPageTitle). Tapping a tab selects that page; the selected tab is marked selected and an
 * indicator bar is drawn under it, above a full-width underline, with dividers between tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private int currentPosition;
    private float currentOffset;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private final int dividerWidth;
    private final int dividerPadding;
    private final int tabPadding;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentOffset = 0f;
            markSelected(position);
            scrollToTab(position);
            invalidate();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only the superclass sees attrs; the library strip reads its own styleable attributes
        // from XML, such as the indicator and underline colours, and those have no effect here.
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerWidth = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets an empty strip here, whereas the library strip throws
        // IllegalStateException.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Every tab is text from getPageTitle; the library strip also makes icon tabs when the
            // adapter implements its IconTabProvider, which this stub never checks.
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setFocusable(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At once: a smooth scroll runs on drawn frames, which the host does not draw,
                    // so the page would stay part-way, shifted to the right.
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position, false);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        currentPosition = pager.getCurrentItem();
        currentOffset = 0f;
        markSelected(currentPosition);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        markSelected(currentPosition);
        invalidate();
    }

    /** Height of the selected-tab bar, in pixels. */
    public void setIndicatorHeight(int heightPx) {
        indicatorHeight = heightPx;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
        invalidate();
    }

    /** Height of the full-width bottom line, in pixels. */
    public void setUnderlineHeight(int heightPx) {
        underlineHeight = heightPx;
        invalidate();
    }

    private void markSelected(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == position);
            if (tab instanceof TextView) {
                ((TextView) tab).setTextColor(i == position ? indicatorColor : Color.DKGRAY);
            }
        }
    }

    private void scrollToTab(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(Math.max(0, tab.getLeft() - tabPadding), 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        int height = getHeight();
        if (count == 0 || height == 0) {
            return;
        }
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        View current = tabsContainer.getChildAt(Math.min(currentPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (currentOffset > 0f && currentPosition < count - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);

        paint.setColor(dividerColor);
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawRect(tab.getRight(), dividerPadding, tab.getRight() + dividerWidth, height - dividerPadding, paint);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
