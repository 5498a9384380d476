// Stand-in for the Google Mobile Ads SDK's banner AdView (an ad service, not rebuilt here): a
// plain View that a layout can hold; it fetches and draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty body; the SDK's banner would begin loading an ad here.
     */
    public void loadAd(AdRequest request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}
