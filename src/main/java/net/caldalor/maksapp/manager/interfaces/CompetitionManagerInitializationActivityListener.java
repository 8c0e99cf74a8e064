/*
 * Lets an implementer supply a raw Class object whenever the caller asks.
 */
package net.caldalor.maksapp.manager.interfaces;

public interface CompetitionManagerInitializationActivityListener {
    Class getCompetitionManagerInitializeActivityClass();
}
