/*
 * Draws a bottom navigation bar whose top edge dips into a smooth notch centred horizontally. The
 * outline is computed in onSizeChanged from the view's width and height and stored in path. onDraw
 * fills that stored path with a gray paint, so the shape is rebuilt only when the size changes and
 * is empty until then. The Point fields hold the start, centre and end of the notch plus the
 * Bézier control points between them, all in pixels with y growing downward.
 */
package com.telsatec.isitvegan.libs.bottom_navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telsatec.isitvegan.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Bottom navigation view with customized top notch.
 */
public class CustomBottomNavigationView extends BottomNavigationView {


    ///////////////////
    /// Variables  ///
    /////////////////

    private Paint paint;
    private Path path;
    private int viewWidth, viewHeight;
    private Point notchStart = new Point();
    private Point notchCenter = new Point();
    private Point leftCurveControl1 = new Point();
    private Point leftCurveControl2 = new Point();
    private Point notchPeak = new Point();
    private Point notchEnd = new Point();
    private Point rightCurveControl1 = new Point();
    private Point rightCurveControl2 = new Point();


    ///////////////////
    ///Constructors///
    /////////////////

    public CustomBottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }


    ///////////////////
    // Init Methods //
    /////////////////

    private void initialize() {
        path = new Path();
        paint = new Paint();

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.background_gray));

        // The view's own background is made transparent so the only fill is the path, which leaves
        // the notch area unpainted.
        setBackgroundColor(Color.TRANSPARENT);
    }


    ///////////////////
    // Canvas Set-up//
    /////////////////

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draws the outline computed by onSizeChanged; before the first size change the path is
        // empty and nothing is filled.
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // The notch is 350 px wide and 93 px deep around the centre; for a width of 1080 it runs
        // from x 365 to 715, with its lowest point at (540, 93).
        notchStart.set((viewWidth/2)-150-25, 0);
        notchCenter.set((viewWidth/2), 93);
        // notchPeak becomes the same Point object as notchCenter, so the right curve starts
        // exactly where the left one ends, and any later change to one also moves the other.
        notchPeak = notchCenter;
        notchEnd.set((viewWidth/2)+ 150+25, 0);

        // The control points mirror each other around the centre: with width 1080 the left pair is
        // (458, 0) and (465, 93) and the right pair is (615, 93) and (622, 0), each 82 or 75 px
        // from x 540, which keeps the curve flat where it meets the top edge and at the bottom of
        // the dip.
        leftCurveControl1.set(notchStart.x+75+18, notchStart.y);
        leftCurveControl2.set(notchCenter.x-150+75, notchCenter.y);

        rightCurveControl1.set(notchPeak.x+ 150-75, notchPeak.y);
        rightCurveControl2.set(notchEnd.x-93, notchEnd.y);

        // The path is cleared first so that a resize replaces the old outline instead of adding to
        // it.
        path.reset();
        path.moveTo(0f, 0f);

        // Top left point
        path.lineTo(notchStart.x, notchStart.y);

        // "Dip" to center
        path.cubicTo(leftCurveControl1.x, leftCurveControl1.y, leftCurveControl2.x, leftCurveControl2.y, notchCenter.x, notchCenter.y);
        path.cubicTo(rightCurveControl1.x, rightCurveControl1.y, rightCurveControl2.x, rightCurveControl2.y, notchEnd.x, notchEnd.y);

        // Top right point
        path.lineTo(viewWidth, 0f);

        // Outer area
        path.lineTo(viewWidth, viewHeight);
        // Closing after the bottom edge makes a single filled shape made of the top edge with its
        // notch, the right side, the bottom and the left side.
        path.lineTo(0f, viewHeight);
        path.close();
    }
}
