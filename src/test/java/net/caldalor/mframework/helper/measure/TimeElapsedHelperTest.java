/*
 * Times a 50 ms sleep between startTick and stopTick: the result is in milliseconds, at least 50,
 * and under a loose five-second ceiling that leaves room for slow machines.
 */
package net.caldalor.mframework.helper.measure;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeElapsedHelperTest {

    @Test
    public void measuresElapsedMilliseconds() throws InterruptedException {
        TimeElapsedHelper.startTick();
        Thread.sleep(50);
        long elapsed = TimeElapsedHelper.stopTick();
        assertTrue(elapsed >= 50 && elapsed < 5000);
    }
}
