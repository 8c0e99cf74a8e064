/*
 * Checks that LuckyWheelItem's builder carries the degree length, weight and value onto the item,
 * and that equality rests on the tag alone, compared without regard to case.
 */
package net.caldalor.maksapp.widgets.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelItemTest {

    @Test
    public void itemsAreBuiltWithTheirSettingsAndEqualByTagAlone() {
        LuckyWheelItem gold = new LuckyWheelItem.LuckyWheelItemBuilder("Gold").setLengthInDegree(45).setWeight(0.25).setValue(100).build();
        // A delta of 0 demands exact doubles; 45 and 0.25 are both exactly representable.
        assertEquals(45, gold.getLengthInDegree(), 0);
        assertEquals(0.25, gold.getWeight(), 0);
        assertEquals(100, gold.getValue());

        // A different weight and a lowercase tag still compare equal.
        assertEquals(gold, new LuckyWheelItem.LuckyWheelItemBuilder("gold").setWeight(0.5).build());
        assertNotEquals(gold, new LuckyWheelItem.LuckyWheelItemBuilder("Silver").build());
        // A plain String with the same tag is not equal, so equality needs another item.
        assertNotEquals(gold, "Gold");
    }
}
