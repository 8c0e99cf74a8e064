/* Stand-in for the PrineRel mediation SDK's log: writes to the Android log. */
package prinerel.sdk.base;

import android.util.Log;

public class PrineRelLog {
    private static final String TAG = "PrineRel";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void allError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
