// Stand-in for the Google Mobile Ads SDK's AdView, which is not served here; an ad service is not
// rebuilt. A plain view that a layout can inflate: it loads and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores adRequest and returns at once, where the SDK's AdView sends it off to fetch an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
