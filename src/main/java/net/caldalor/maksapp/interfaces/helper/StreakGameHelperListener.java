package net.caldalor.maksapp.interfaces.helper;

/**
 * Told when the streak game's app-open event was posted or a ticket was converted.
 */
public interface StreakGameHelperListener {

    void onStreakGameAppOpenEventSendSuccessfully();

    void onStreakGameTicketConvertSuccessfully();
}
