/*
 * Callbacks for when a wheel spin starts and stops, each given the target item.
 */
package net.caldalor.maksapp.widgets.custom;

public interface LuckyWheelListener {

    public void luckyWheelStoppedToSpinWitTarget(LuckyWheelItem targetLuckyWheelItem);

    public void  luckyWheelStartedToSpinWitTarget(LuckyWheelItem targetLuckyWheelItem);
}
