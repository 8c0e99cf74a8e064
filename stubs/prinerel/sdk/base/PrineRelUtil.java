/* Stand-in for the PrineRel mediation SDK's utilities that the network adapters use. */
package prinerel.sdk.base;

import org.json.JSONObject;

public class PrineRelUtil {

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The text escaped for use inside a JSON string, without the quotes; null gives "". */
    public static String escapeJSONString(String text) {
        String quoted = JSONObject.quote(text);
        return quoted.substring(1, quoted.length() - 1);
    }
}
