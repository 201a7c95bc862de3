// Stand-in for the SpeedView gauge library (com.github.anastr:speedviewlib, not served here):
// keeps the speed within the gauge's range (0 to 100) and redraws; it moves at once instead of
// animating.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class Gauge extends View {

    /**
     * Fixed here, while the library's range defaults to 0–100 but can be changed, e.g. with
     * setMinMaxSpeed.
     */
    private final float minSpeed = 0f;
    private final float maxSpeed = 100f;
    private float speed = minSpeed;

    public Gauge(Context context) {
        super(context);
    }

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Gauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Moves the indicator to the speed, clamped to the gauge's range. */
    public void speedTo(float speed) {
        this.speed = Math.max(minSpeed, Math.min(maxSpeed, speed));
        invalidate();
    }

    public float getSpeed() {
        return speed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }
}
