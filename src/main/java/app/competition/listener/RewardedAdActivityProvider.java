/*
 * Supplies an Activity to callers through a single getter.
 */
package app.competition.listener;

import android.app.Activity;

public interface RewardedAdActivityProvider {
    Activity prinerelRewardedAdManagerActivity();
}
