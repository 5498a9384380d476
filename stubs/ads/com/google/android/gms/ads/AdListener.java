// Stand-in for the Google Mobile Ads SDK's AdListener (an ad service, not rebuilt here): the
// callbacks that the app overrides, under the names as called; c() is the close callback.
package com.google.android.gms.ads;

public abstract class AdListener {

    /**
     * None of these stubs calls this; the SDK calls it when an ad request fails.
     */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }
}
