/*
 * Draws a scanner frame: a transparent rectangle cleared in the middle of the view, with a
 * horizontal line that sweeps back and forth across it. Sizes come from XML attributes with
 * resource defaults, and the rectangle sizes are converted to pixels through scale at draw time.
 * onSizeChanged centres the rectangle and resets the line. Each onDraw then moves the line by one
 * lineStep and calls invalidate, so drawing repeats frame after frame.
 */
package com.telsatec.isitvegan.libs.barcodeReader;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.telsatec.isitvegan.R;

public class ScannerOverlay extends ViewGroup {

    private float left;
    private float top;
    private float lineY;

    /**
     * Stored unscaled; every use goes through scale, so the on-screen size follows the display's
     * dpi.
     */
    private int rectHeight;
    private int rectWidth;

    private int lineColor;
    private int lineWidth;
    private int lineStep;

    /**
     * When true, lineY decreases each frame; when false, it increases.
     */
    private boolean lineMovingDown;

    public ScannerOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerOverlay(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ScannerOverlay, 0, 0);

        rectWidth = a.getInteger(R.styleable.ScannerOverlay_scannerRectWidth, getResources().getInteger(R.integer.scanner_rect_width));
        rectHeight = a.getInteger(R.styleable.ScannerOverlay_scannerRectHeight, getResources().getInteger(R.integer.scanner_rect_height));

        lineColor = a.getColor(R.styleable.ScannerOverlay_scannerLineColor, ContextCompat.getColor(context, R.color.scanner_line));
        lineWidth = a.getInteger(R.styleable.ScannerOverlay_scannerLineWidth, getResources().getInteger(R.integer.line_width));
        // Falls back to the same resource as lineWidth; unlike the rectangle sizes, it is used as
        // pixels without scale.
        lineStep = a.getInteger(R.styleable.ScannerOverlay_scannerLineStep, getResources().getInteger(R.integer.line_width));
        a.recycle();
    }

    public int scale(int factor) {
        // Multiplies by xdpi over 160; for example, xdpi 320 turns 250 into 500 pixels.
        float scale = getResources().getDisplayMetrics().xdpi / 160;
        return (Math.round(factor * scale));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawing transparent rectangle in the center
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // CLEAR wipes the pixels under the rectangle to transparent instead of painting a colour.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rect = new RectF(left, top, left + scale(rectWidth), top + scale(rectHeight));
        canvas.drawRoundRect(rect, 0, 0, mPaint);

        // Line painter
        Paint linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(Float.valueOf(lineWidth));

        // Line moving
        if (lineY >= (top + scale(rectHeight) + lineStep)) {
            lineMovingDown = true;
        } else if (lineY == (top + lineStep)) {
            lineMovingDown = false;
        }

        lineY = lineMovingDown ? (lineY - lineStep) : (lineY + lineStep);

        // Drawing line
        canvas.drawLine(left, lineY, left + scale(rectWidth), lineY, linePaint);

        // Requests another frame at once, which keeps the line animating for as long as the view
        // is drawn.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer division centres the rectangle; for example, width 1080 with a scaled width of
        // 500 gives left 290, and a view narrower than the rectangle gives a negative left.
        left = (w - scale(rectWidth)) / 2;
        top = (h - scale(rectHeight)) / 2;
        // Restarts the sweep from the top edge with lineY increasing whenever the size changes.
        lineY = top;
        lineMovingDown = false;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * Child views are not positioned.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
