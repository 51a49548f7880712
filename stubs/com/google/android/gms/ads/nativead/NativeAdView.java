// Stand-in for the ad SDK's native ad view, which is not served at a version that also has
// AdView. Ads are not rebuilt: this is a plain, empty FrameLayout that loads nothing.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
