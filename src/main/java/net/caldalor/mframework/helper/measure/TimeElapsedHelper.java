/*
 * Measures elapsed time in milliseconds between startTick and stopTick, using one static start
 * time shared by every caller.
 */
package net.caldalor.mframework.helper.measure;

import java.util.concurrent.TimeUnit;

public class TimeElapsedHelper {

    private static long startTime;

    public static void startTick()  {
        startTime = System.nanoTime();
    }

    public static long stopTick()  {
        // Truncates, so 1,999,999 ns gives 1 ms; the start is not reset.
        return  TimeUnit.MILLISECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS);
    }

}
