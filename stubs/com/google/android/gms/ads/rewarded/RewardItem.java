// Stand-in for the Google Mobile Ads SDK, which can't be had here (not on Maven Central).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
