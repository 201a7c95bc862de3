// Stand-in for the Google Mobile Ads SDK (not served here): a banner slot that records the ad
// requests it receives; no ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdRequest lastAdRequest;
    private int adRequestCount;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The SDK throws unless the ad size and unit ID are set first; this stub only checks for null.
     */
    public void loadAd(AdRequest adRequest) {
        if (adRequest == null) {
            throw new NullPointerException("adRequest");
        }
        lastAdRequest = adRequest;
        adRequestCount++;
    }

    /** Stand-in helper: the request passed to the latest loadAd, or null before any. */
    public AdRequest getLastAdRequest() {
        return lastAdRequest;
    }

    /** Stand-in helper: how many times loadAd was called. */
    public int getAdRequestCount() {
        return adRequestCount;
    }
}
