/*
 * Stand-in for Firebase Remote Config. Defaults come from an xml resource of
 * {@code <entry><key/><value/></entry>} items; fetch reads a JSON object of parameter values from
 * the file, in the app's files directory, that the string resource
 * {@code firebase_remote_config_source} names (no file, or no JSON object, is a failed fetch);
 * activate makes the last fetched values the active ones. A value comes from the active values,
 * else from the defaults, else it is empty.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private static Context context() {
        return FirebaseApp.getInstance().getApplicationContext();
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are ignored, unlike Firebase, which applies their fetch timeout and minimum
        // fetch interval.
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context().getResources().getXml(resourceId)) {
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /**
     * Each call reads the file again with no minimum fetch interval, unlike Firebase, which serves
     * its cached values until that interval has passed.
     */
    public synchronized Task<Void> fetch() {
        Context context = context();
        String source = context.getString(context.getResources()
                .getIdentifier("firebase_remote_config_source", "string", context.getPackageName()));
        try {
            File file = new File(context.getFilesDir(), source);
            Object json = JSONValue.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            if (!(json instanceof JSONObject)) {
                throw new IOException("No JSON object of parameter values in " + file);
            }
            fetched = new HashMap<>();
            for (Map.Entry<String, Object> entry : ((JSONObject) json).entrySet()) {
                fetched.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            return Tasks.forResult(null);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized FirebaseRemoteConfigValue getValue(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.getOrDefault(key, "");
        return () -> value;
    }
}
