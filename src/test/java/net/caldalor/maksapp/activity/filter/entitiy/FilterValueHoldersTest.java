/*
 * Checks the change tracking of the filter value holders in BetBulletinFilter and
 * BetVoucherFilter: each set compares the new value with the previous one, so isValueChanged
 * reflects only the latest set.
 */
package net.caldalor.maksapp.activity.filter.entitiy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterValueHoldersTest {

    @Test
    public void filtersTellWhetherTheirLastValueChanged() {
        BetBulletinFilter bulletin = new BetBulletinFilter();
        assertFalse(bulletin.leagueFilter.isValueChanged());
        bulletin.leagueFilter.setValue("SuperLig");
        assertTrue(bulletin.leagueFilter.isValueChanged());
        // "superlig" differs from the stored "SuperLig" only in case, so it counts as unchanged,
        // while getOldValue still gives the earlier value.
        bulletin.leagueFilter.setValue("superlig");
        assertFalse(bulletin.leagueFilter.isValueChanged());
        assertEquals("SuperLig", bulletin.leagueFilter.getOldValue());

        BetVoucherFilter voucher = new BetVoucherFilter();
        assertFalse(voucher.yearFilter.isValueChanged() || voucher.orderFilter.isValueChanged());
        voucher.yearFilter.setValue("X");
        assertTrue(voucher.yearFilter.isValueChanged());
        voucher.monthFilter.setValue("5");
        // Going from "5" to null counts as a change, but a second null matches the first, so two
        // nulls compare equal.
        voucher.monthFilter.setValue(null);
        assertTrue(voucher.monthFilter.isValueChanged());
        voucher.monthFilter.setValue(null);
        assertFalse(voucher.monthFilter.isValueChanged());

        RangeSeekBarFilterValueHolder range = bulletin.gameTypeRangeSeekBarFilter;
        // On a 1..10 range, setting the left side to 5 and the right to 10 marks both sides
        // changed; setting 5 again marks the left side unchanged.
        range.setRange(1, 10);
        range.setLeftSeekBarValue(5);
        range.setRightSeekBarValue(10);
        assertTrue(range.isLeftSeekBarValueChanged() && range.isRightSeekBarValueChanged());
        range.setLeftSeekBarValue(5);
        assertFalse(range.isLeftSeekBarValueChanged());
    }
}
