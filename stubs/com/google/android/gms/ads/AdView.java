// Stand-in for the ad SDK's banner view, which is not served at a version that also has
// nativead.NativeAdView. Ads are not rebuilt: this is a plain, empty FrameLayout that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
