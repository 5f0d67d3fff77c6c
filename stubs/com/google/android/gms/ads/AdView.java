// Plain stand-in for Google Ads' AdView (an ad service, not rebuilt): a grey box labelled as the ad
// slot that takes its own taps, as an ad does; no ad is ever fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("ADVERTISEMENT");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.LTGRAY);
        setClickable(true);
    }

    /**
     * Fetches nothing and calls no ad listener, unlike Google Ads.
     */
    public void loadAd(AdRequest request) {
    }
}
