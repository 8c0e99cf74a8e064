/*
 * Gives BaseAnalyticsViewOnClickListener the switch-touch Firebase event name. For Google
 * Analytics it returns the generic touch action rather than a switch-specific one, whatever view
 * is passed in.
 */
package net.caldalor.maksapp.widgets.button.interfaces;

import android.view.View;

import net.caldalor.maksapp.constants.FirebaseAnalyticsTrackerConstants;
import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.widgets.view.inerfaces.BaseAnalyticsViewOnClickListener;

public class AnalyticsSwitchOnClickListener extends BaseAnalyticsViewOnClickListener {

    @Override
    public String firebaseAnalyticsEventName(View view) {
        return FirebaseAnalyticsTrackerConstants.Event.SWITCH_TOUCH;
    }

    @Override
    public String googleAnalyticsEventAction(View view) {
        return GoogleAnalyticsTrackerConstants.Event.EVENT_ACTION_TOUCH;
    }
}
