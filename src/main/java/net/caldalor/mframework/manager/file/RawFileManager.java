/*
 * Loads res/raw resources as text and parses them as JSON with json-smart's JSONValue. init stores
 * the application context once, and getInstance returns null until then. A resource name is turned
 * into an id, the id into an input stream, and the stream into a string; a missing resource or
 * read error at any of these steps makes the public methods return null rather than throw.
 */
package net.caldalor.mframework.manager.file;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.minidev.json.JSONValue;

public class RawFileManager {
    private static RawFileManager INSTANCE = null;
    private static final String defaultTextEncoding = "UTF-8";
    private static final int defaultBufferSize = 3072;
    private Context context;

    private RawFileManager() {
    }

    private Context getContext() {
        return context;
    }

    public static RawFileManager getInstance() {
        if (INSTANCE != null && INSTANCE.context != null) return INSTANCE;
        else return null;
    }

    private int getRawFileIdentifier(String rawFileName) {
        // getIdentifier returns 0 when no raw resource has this name, which
        // getJsonFromRawResource(String) checks.
        return getContext().getResources().getIdentifier(rawFileName, "raw"
                , getContext().getPackageName());
    }

    private InputStream getRawFileInputStream(int rawResource) {
        InputStream inputStream;

        try {
            inputStream = getContext().getResources().openRawResource(rawResource);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            inputStream = null;
        }

        return inputStream;
    }

    /**
     * readLine drops line terminators and lines are appended with nothing between them, so a
     * resource holding "a" and "b" on two lines gives "ab". A null encoding or buffer size falls
     * back to UTF-8 and 3072 chars.
     */
    private String getStringFromInputStream(InputStream inputStream, String textEncoding
            , Integer bufferSize)
            throws IOException {
        if (inputStream != null) {
            StringBuilder stringBuilder = new StringBuilder();
            String strLine;
            textEncoding = textEncoding != null ? textEncoding : defaultTextEncoding;
            bufferSize = bufferSize != null ? bufferSize : defaultBufferSize;
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream, textEncoding)
                    , bufferSize);

            while ((strLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(strLine);
            }

            String response = stringBuilder.toString();

            bufferedReader.close();
            inputStream.close();

            return response;
        } else return null;
    }

    public static void init(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new RawFileManager();
            INSTANCE.setContext(context.getApplicationContext());
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public Object getJsonFromRawResource(int rawResource) {
        Object json;
        String jsonString = getStringFromRawResource(rawResource);

        // JSONValue.parse returns a JSONObject, JSONArray or plain value depending on the
        // top-level JSON, so callers must cast the result.
        if (jsonString != null) json = JSONValue.parse(jsonString);
        else json = null;

        return json;
    }

    public String getStringFromRawResource(int rawResource) {
        String result = null;

        try {
            InputStream inputStream = getRawFileInputStream(rawResource);

            if (inputStream != null)
                result = getStringFromInputStream(inputStream, defaultTextEncoding
                        , defaultBufferSize);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public Object getJsonFromRawResource(String rawResourceName) {
        Object json;
        int identifier = getRawFileIdentifier(rawResourceName);

        // An id of 0 means the name matched no raw resource, so null is returned without opening
        // anything.
        if (identifier != 0) json = getJsonFromRawResource(identifier);
        else json = null;

        return json;
    }
}
