// Stand-in for the SpeedView gauge library (com.github.anastr:speedviewlib, not served here): the
// speedometer view; it draws an arc and a needle at the current speed.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class SpeedView extends Gauge {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public SpeedView(Context context) {
        this(context, null);
    }

    public SpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Colours and widths are fixed; the library reads them from its custom XML attributes,
        // which this stub ignores.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(12f);
        arcPaint.setColor(0xFF9E9E9E);
        needlePaint.setStrokeWidth(6f);
        needlePaint.setColor(0xFFE53935);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The library also draws ticks and the speed text, which this stub leaves out.
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - arcPaint.getStrokeWidth();
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The scale runs clockwise over 270 degrees, starting at the lower left.
        canvas.drawArc(arcBounds, 135f, 270f, false, arcPaint);
        float fraction = (getSpeed() - getMinSpeed()) / (getMaxSpeed() - getMinSpeed());
        double angle = Math.toRadians(135f + 270f * fraction);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * radius * 0.85),
                cy + (float) (Math.sin(angle) * radius * 0.85), needlePaint);
    }
}
