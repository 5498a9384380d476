// Stand-in for the Google Mobile Ads SDK's AdRequest (an ad service, not rebuilt here): it carries
// only the members that the app calls, under the names as called, and requests nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * contentUrl is ignored, unlike the SDK's builder, which keeps it for the request.
         */
        public Builder c(String contentUrl) {
            return this;
        }

        public AdRequest a() {
            return build();
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
