// Stand-in for the Google Mobile Ads SDK (not served here): the state reported once the SDK has
// started.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
