/*
 * Measures its width from the level and draws one coloured vertical beam per level, each centred
 * in a fixed-width step. setLevel is the only input, and it triggers a new measure and redraw only
 * when the clamped level actually changes.
 */
package com.ixralin.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Indentation at the start of a tree row: one thin vertical beam for each level above the row, so
 * a row at level 2 (e.g. a vehicle under a group under a fleet) shows two beams and is pushed
 * right by their width. Level 0 takes no width.
 */
public class LevelBeamView extends View {

    private static final int BEAM_WIDTH_DP = 3;
    private static final int BEAM_STEP_DP = 12;

    /**
     * One colour for each depth, repeating after the last.
     */
    private static final int[] BEAM_COLORS = {
            0xFF2E7D32, 0xFF1565C0, 0xFFEF6C00, 0xFF6A1B9A, 0xFF00838F
    };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mLevel;

    public LevelBeamView(Context context) {
        this(context, null);
    }

    public LevelBeamView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelBeamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setLevel(int level) {
        // Negative levels are clamped to 0.
        int newLevel = Math.max(0, level);
        if (newLevel != mLevel) {
            mLevel = newLevel;
            // The width depends on the level, so a layout pass is needed as well as a redraw.
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example at density 2: level 3 gives 3 × 12 × 2 = 72 px.
        int width = Math.round(mLevel * BEAM_STEP_DP * mDensity);
        // resolveSize lets an exact or at-most width from the parent override the computed width,
        // and the height is whatever the parent offers.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = BEAM_STEP_DP * mDensity;
        float beamWidth = BEAM_WIDTH_DP * mDensity;
        for (int i = 0; i < mLevel; i++) {
            // The colour depends on depth index i, so beam 0 always gets the first colour; at
            // level 7 with five colours, beams 5 and 6 reuse the first two.
            mPaint.setColor(BEAM_COLORS[i % BEAM_COLORS.length]);
            // Example at density 2: step 24 px and beam 6 px give left = 24i + 9, so beam i spans
            // 24i + 9 to 24i + 15.
            float left = i * step + (step - beamWidth) / 2;
            canvas.drawRect(left, 0, left + beamWidth, getHeight(), mPaint);
        }
    }
}
