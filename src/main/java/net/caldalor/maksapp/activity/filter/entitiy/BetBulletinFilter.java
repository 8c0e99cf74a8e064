/*
 * Groups the bet bulletin's league, date and game type tab selections with a game type range seek
 * bar, and each holder tracks its current and previous value. All holders are created with the
 * object, so the public fields are non-null unless a caller reassigns them.
 */
package net.caldalor.maksapp.activity.filter.entitiy;

public class BetBulletinFilter {

    public SelectorTabbarItemFilterValueHolder leagueFilter = new SelectorTabbarItemFilterValueHolder();

    public SelectorTabbarItemFilterValueHolder dateFilter = new SelectorTabbarItemFilterValueHolder();

    public SelectorTabbarItemFilterValueHolder gameTypeFilter = new SelectorTabbarItemFilterValueHolder();

    public RangeSeekBarFilterValueHolder gameTypeRangeSeekBarFilter = new RangeSeekBarFilterValueHolder();

    /**
     * Prints the value, old value and change flag of the three tab filters only, and leaves out
     * the range seek bar holder; for example, setting league from its initial empty string to all
     * gives League Value: all Old Value:  Status true.
     */
    @Override
    public String toString() {

        return
                "League Value: " + leagueFilter.getValue() + " Old Value: " +
                        leagueFilter.getOldValue() + " Status " + leagueFilter.isValueChanged() + "\n" +
                        "Date Value: " + dateFilter.getValue() + " Old Value: " +
                        dateFilter.getOldValue() + " Status " + dateFilter.isValueChanged() + "\n" +
                        "Game Type Value: " + gameTypeFilter.getValue() + " Old Value: " +
                        gameTypeFilter.getOldValue() + " Status " + gameTypeFilter.isValueChanged() + "\n";
    }

}
