/*
 * Lets an implementer hand over a FragmentActivity whenever the caller asks.
 */
package net.caldalor.maksapp.manager.interfaces;

import androidx.fragment.app.FragmentActivity;

public interface CompetitionManagerActivityListener {
    FragmentActivity getCompetitionManagerFragmentActivity();
}
