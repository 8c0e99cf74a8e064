/*
 * Reads typed values out of json-smart objects and arrays without throwing. Each keyed getter
 * checks that value is a JSONObject holding the key and that the stored value has the expected
 * type. Otherwise it returns a sentinel: false, Integer.MIN_VALUE, Long.MIN_VALUE or null. The
 * WithDefault variants swap the sentinel for a caller default. getJSONArray, getJSONObject and
 * getObject take a null key to mean value itself, which lets getList and getTreeMap work on either
 * a member or the passed value.
 */
package net.caldalor.mframework.helper.mjson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;

public class DataExtractor {


    private static boolean checkKeyExists(String key, Object value) {
        // False for a value that is not an object (array, scalar or null), so every keyed getter
        // falls back to its sentinel.
        return value instanceof JSONObject && ((JSONObject) value).containsKey(key);
    }


    public static boolean getBoolean(String key, Object value) {
        boolean valueAsBoolean = false;
        if (checkKeyExists(key, value)) {
            Object result = ((JSONObject) value).get(key);
            if (result != null && result instanceof Boolean) {
                valueAsBoolean = (boolean) result;
            }
        }
        return valueAsBoolean;
    }

    public static int getInteger(String key, Object value) {
        // Only Integer values are accepted; a Long or Double under the key also gives the
        // sentinel.
        int valueAsInt = Integer.MIN_VALUE;
        if (checkKeyExists(key, value)) {
            Object result = ((JSONObject) value).get(key);
            if (result != null && result instanceof Integer) {
                valueAsInt = (int) result;
            }
        }
        return valueAsInt;
    }

    public static int getIntegerWithDefault(String key, Object value, int defaultValue) {
        int valueAsInt = getInteger(key, value);
        // A stored value equal to Integer.MIN_VALUE cannot be told apart from a missing one, so it
        // is replaced by the default too.
        if (valueAsInt == Integer.MIN_VALUE)
            valueAsInt = defaultValue;
        return valueAsInt;
    }

    public static JSONArray getJSONArray(String key, Object value) {
        JSONArray valueAsArray = null;
        // A null key switches to checking value itself instead of a member.
        if (key != null) {
            if (checkKeyExists(key, value)) {
                Object result = ((JSONObject) value).get(key);
                if (result != null && result instanceof JSONArray) {
                    valueAsArray = (JSONArray) result;
                }
            }
        } else if (value instanceof JSONArray) {
            valueAsArray = (JSONArray) value;
        }
        return valueAsArray;
    }

    public static JSONObject getJSONObject(String key, Object value) {
        JSONObject valueAsObject = null;
        if (key != null) {
            if (checkKeyExists(key, value)) {
                Object result = ((JSONObject) value).get(key);
                if (result != null && result instanceof JSONObject) {
                    valueAsObject = (JSONObject) result;
                }
            }
        } else if (value instanceof JSONObject) {
            valueAsObject = (JSONObject) value;
        }
        return valueAsObject;
    }

    public static <T> List<T> getList(String key, Class<T> elementClass, Object value) {
        List<T> dataList = null;
        JSONArray jsonArray = getJSONArray(key, value);
        // Keeps only elements whose runtime class equals elementClass exactly, so subclasses and
        // other number types are skipped. Example: [1, "a", 2] with Integer.class gives [1, 2].
        // The list is created on the first match, so an absent, empty or fully mismatched array
        // gives null, not an empty list.
        if (jsonArray != null && !jsonArray.isEmpty()) {
            for (Object element : jsonArray) {
                if (element != null && element.getClass().equals(elementClass)) {
                    if (dataList == null)
                        dataList = new ArrayList<>();
                    dataList.add(elementClass.cast(element));
                }
            }
        }
        return dataList;
    }

    public static long getLong(String key, Object value) {
        long valueAsLong = Long.MIN_VALUE;
        if (checkKeyExists(key, value)) {
            Object result = ((JSONObject) value).get(key);
            if (result != null && result instanceof Long) {
                valueAsLong = (long) result;
            }
        }
        return valueAsLong;
    }

    public static long getLongWithDefault(String key, Object value, long defaultValue) {
        long valueAsLong = getLong(key, value);
        // As with integers, a stored Long.MIN_VALUE also becomes the default.
        if (valueAsLong == Long.MIN_VALUE)
            valueAsLong = defaultValue;
        return valueAsLong;
    }


    public static Object getObject(String key, Object value){
        Object result;
        if (key != null) {
            if (checkKeyExists(key, value))
                result = ((JSONObject) value).get(key);
            else
                result = null;
        } else {
            // With a null key the value is returned as is, whatever its type.
            result = value;
        }
        return result;

    }

    public static String getString(String key, Object value) {
        String valueAsString = null;
        if (checkKeyExists(key, value)) {
            Object result = ((JSONObject) value).get(key);
            if (result != null && result instanceof String) {
                valueAsString = (String) result;
            }
        }
        return valueAsString;
    }

    public static String getStringWithDefault(String key, Object value, String defaultValue) {
        String valueAsString = getString(key, value);
        if (valueAsString == null)
            valueAsString = defaultValue;
        return valueAsString;
    }

    public static TreeMap<String, String> getTreeMap(String key, Object value) {
        // Example: {"b":1,"a":null} gives {a="null", b="1"}; TreeMap sorts the keys and
        // String.valueOf turns every value, nested objects included, into text.
        JSONObject jsonObject = getJSONObject(key, value);
        TreeMap<String, String> returnValue = null;
        if (jsonObject != null) {
            returnValue = new TreeMap<>();
            Set<String> keySet = jsonObject.keySet();
            for (String mapKey : keySet) {
                returnValue.put(mapKey, String.valueOf(jsonObject.get(mapKey)));
            }
        }
        return returnValue;
    }

    /*
        Returns first value from give list of keys to check. (Any Of Keys)
     */
    public static String getString(List<String> keys, Object value) {
        String valueAsString = null;
        // Returns the string for the first key that has one; an empty key list gives null, and
        // keys holding non-string values are passed over.
        for (String key : keys) {
            valueAsString = getString(key, value);
            if (valueAsString != null)
                break;
        }
        return valueAsString;
    }


}
