/*
 * Lets an implementer supply, on request, the Activity the caller needs.
 */
package net.caldalor.maksapp.manager.interfaces;

import android.app.Activity;

public interface PrinerelRewardedAdManagerListener {

    Activity prinerelRewardedAdManagerActivity();

}
