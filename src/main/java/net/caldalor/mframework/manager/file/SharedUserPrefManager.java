/*
 * Reads and writes int and string values in SharedPreferences files opened in private mode through
 * the application context. The context and default file name are static, and getInstance returns
 * null until init has run. Each public call opens the file, where a null file name selects
 * privateUserPrefFileName, and the private overloads apply the write mode before committing
 * through an editor of that same file.
 */
package net.caldalor.mframework.manager.file;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUserPrefManager {
    /**
     * WRITE_MODE_WRITE_ANYWAY overwrites any stored value and WRITE_MODE_WRITE_IF_NOT_EXISTS
     * writes only when the key is absent; any other number behaves like WRITE_MODE_WRITE_ANYWAY.
     */
    public final static int WRITE_MODE_WRITE_ANYWAY = 0;
    public final static int WRITE_MODE_WRITE_IF_NOT_EXISTS = 1;
    private static SharedUserPrefManager INSTANCE = null;
    private static String privateUserPrefFileName;
    private static Context context;

    public static SharedUserPrefManager getInstance() {
        return INSTANCE != null && context != null ? INSTANCE : null;
    }

    private SharedPreferences.Editor getSharedPreferencesEditor(String prefFileName) {
        return getSharedPreferences(prefFileName).edit();
    }

    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new SharedUserPrefManager();
            setContext(context.getApplicationContext());
        }
    }

    public static void setContext(Context context) {
        SharedUserPrefManager.context = context;
    }

    public void clearAll() {
        clearAll(null);
    }

    public SharedPreferences getSharedPreferences(String prefFileName) {
        // A null name falls back to privateUserPrefFileName, so the overloads without a file name
        // all use the same file.
        prefFileName = prefFileName == null ? privateUserPrefFileName : prefFileName;
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    /**
     * defaultValue is unboxed for getInt, so it must not be null.
     */
    public int readIntValue(String key, Integer defaultValue) {
        return getSharedPreferences(null).getInt(key, defaultValue);
    }

    public String readStringValue(String key, String defaultValue) {
        return getSharedPreferences(null).getString(key, defaultValue);
    }

    public void removeKey(String key) {
        removeKey(key, getSharedPreferencesEditor(null));
    }

    public void writeIntValue(String key, int value, int writeMode) {
        writeIntValue(key, value, writeMode, getSharedPreferencesEditor(null));
    }

    public void writeStringValue(String key, String value, int writeMode) {
        writeStringValue(key, value, writeMode, null, getSharedPreferencesEditor(null));
    }

    private void writeIntValue(String key, int value, int writeMode,
                               SharedPreferences.Editor editor) {
        Boolean isWriteAllowed = true;

        if (writeMode == WRITE_MODE_WRITE_IF_NOT_EXISTS) {
            // A stored int cannot be read as a string, so check for the key itself
            isWriteAllowed = !getSharedPreferences(null).contains(key);
        }

        if (isWriteAllowed) {
            editor.putInt(key, value);
            // commit writes synchronously before returning, so a read right after sees the new
            // value.
            editor.commit();
        }
    }

    public void clearAll(String prefFileName) {
        // Removes every key from the named file, or from the default file when the name is null.
        getSharedPreferencesEditor(prefFileName).clear().commit();
    }

    public String readStringValue(String key, String defaultValue, String prefFileName) {
        return getSharedPreferences(prefFileName).getString(key, defaultValue);
    }

    public void removeKey(String key, String prefFileName) {
        removeKey(key, getSharedPreferencesEditor(prefFileName));
    }

    public void writeStringValue(String key, String value, int writeMode, String prefFileName) {
        writeStringValue(key, value, writeMode, prefFileName, getSharedPreferencesEditor(prefFileName));
    }

    private void removeKey(String key, SharedPreferences.Editor editor) {
        editor.remove(key);
        editor.commit();
    }

    private void writeStringValue(String key, String value, int writeMode, String prefFileName,
                                  SharedPreferences.Editor editor) {
        Boolean isWriteAllowed = true;

        if (writeMode == WRITE_MODE_WRITE_IF_NOT_EXISTS) {
            // A null read means the key is absent, so the write goes ahead; a key already holding
            // a non-string value makes getString throw ClassCastException instead.
            isWriteAllowed = readStringValue(key, null, prefFileName) == null;
        }

        if (isWriteAllowed) {
            editor.putString(key, value);
            editor.commit();
        }
    }
}
