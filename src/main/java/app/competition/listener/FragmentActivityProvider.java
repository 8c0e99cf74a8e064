/*
 * Supplies a FragmentActivity to callers through a single getter.
 */
package app.competition.listener;

import androidx.fragment.app.FragmentActivity;

public interface FragmentActivityProvider {
    FragmentActivity getCompetitionManagerFragmentActivity();
}
