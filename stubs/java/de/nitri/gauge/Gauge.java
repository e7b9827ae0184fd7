package de.nitri.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Gauge dial view (not served by any registry): draws a 270 degree arc, a needle
 * pointing at the current value, an upper text and a lower text. The range is 0..100 unless the
 * layout gives app:minValue / app:maxValue as plain numbers. moveToValue jumps without animation.
 */
public class Gauge extends View {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private float minValue = 0f;
    private float maxValue = 100f;
    private float value;
    private String upperText = "";
    private String lowerText = "";

    public Gauge(Context context) {
        this(context, null);
    }

    public Gauge(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Gauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only minValue and maxValue are read here. The library's Gauge also takes layout
        // attributes such as initialValue, upperText and lowerText, but this stub ignores them, so
        // the needle starts at minValue and both texts stay empty until they are set in code.
        if (attrs != null) {
            minValue = attrs.getAttributeFloatValue(APP_NS, "minValue", minValue);
            maxValue = attrs.getAttributeFloatValue(APP_NS, "maxValue", maxValue);
        }
        value = minValue;
        float density = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setColor(Color.GRAY);
        needlePaint.setStyle(Paint.Style.STROKE);
        needlePaint.setStrokeWidth(3 * density);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setColor(Color.RED);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Points the needle at the given value (clamped to the range). */
    public void moveToValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setUpperText(String text) {
        upperText = text == null ? "" : text;
        invalidate();
    }

    public void setLowerText(String text) {
        lowerText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float radius = size / 2f - arcPaint.getStrokeWidth();
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);

        float range = maxValue - minValue;
        float fraction = range == 0 ? 0f : (value - minValue) / range;
        fraction = Math.max(0f, Math.min(1f, fraction));
        double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * fraction);
        float needle = radius * 0.8f;
        canvas.drawLine(cx, cy, cx + (float) (needle * Math.cos(angle)),
                cy + (float) (needle * Math.sin(angle)), needlePaint);

        textPaint.setTextSize(size / 10f);
        canvas.drawText(upperText, cx, cy - radius * 0.35f, textPaint);
        canvas.drawText(lowerText, cx, cy + radius * 0.6f, textPaint);
    }
}
