// Stand-in for the Google Mobile Ads SDK (not served here): a request for an ad.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            // Carries no settings, unlike the SDK's request.
            return new AdRequest();
        }
    }
}
