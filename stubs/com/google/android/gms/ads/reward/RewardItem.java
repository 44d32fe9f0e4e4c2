// Stand-in for Google Mobile Ads' RewardItem (not served here).
package com.google.android.gms.ads.reward;

/**
 * Declares nothing here; the real interface has getType() and getAmount().
 */
public interface RewardItem {
}
