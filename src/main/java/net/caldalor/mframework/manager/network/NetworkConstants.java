/*
 * Keeps named configuration values that are fetched over the network, stored as files and read
 * back as JSON. init loads a table of entries from a raw resource, one per constant name.
 * updateNetworkConstant builds a request from an entry and queues it with this object as the
 * response listener. A reply is written to that entry's file, after an optional MD5 check. A
 * failed request or a failed check falls back to the existing file, or else to a bundled raw
 * resource. Either way the caller's listener is told the outcome once, and getData and getMetaData
 * later read the stored file and return its "data" or "metadata" part.
 */
package net.caldalor.mframework.manager.network;

import android.content.Context;

import com.android.volley.VolleyError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.FileManager;
import net.caldalor.mframework.manager.file.RawFileManager;
import net.caldalor.mframework.network.request.json.MJsonRequest;
import net.caldalor.mframework.network.request.json.factory.JsonRequestFactory;
import net.caldalor.mframework.network.volley.request.layers.BaseRequestListenerLayer;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

/**
 * Every constant request it builds names this object as its listener, so onResponse and
 * onErrorResponse handle the replies for all constants and tell them apart only by each request's
 * params.
 */
public class NetworkConstants implements BaseRequestListenerLayer.ResponseListener<Object> {

    /**
     * Set only by init and never cleared; getInstance hides it until then.
     */
    private static NetworkConstants INSTANCE;

    public static final int UPDATE_TYPE_NETWORK = 0;
    public static final int UPDATE_TYPE_LOCAL_RECOVERY = 1;

    /**
     * Maps each constant name to an entry object; the entry gives "file_name" and "api_name", and
     * the whole entry is turned into the request's params, so the callbacks read "name",
     * "file_name", "check_sum" and "recovery_raw_file" from it.
     */
    private JSONObject networkConstantsMetaData;

    /**
     * Holds one listener per constant name, so a second update for the same name before the first
     * answer replaces the earlier listener; only weak references are kept, so the caller must hold
     * its own strong reference.
     */
    private ConcurrentHashMap<String, WeakReference<NetworkConstantsListener>> listeners;

    private Context context;

    public interface NetworkConstantsListener {
        void constantUpdated(boolean isSuccessFull, String name, int updateType);
    }

    private NetworkConstants() {
    }

    /**
     * Creates the map on first use, so it stays null until the first update.
     */
    private void addListener(String name, NetworkConstantsListener listener) {
        if (listeners == null)
            listeners = new ConcurrentHashMap<>();

        listeners.put(name, new WeakReference<>(listener));
    }

    private File getFile(String fileName){

        return  FileManager.getInstance().getPathForFile(fileName, true, true);
    }

    /**
     * Returns null until init has run with a context.
     */
    public static NetworkConstants getInstance() {
        if (INSTANCE == null)
            return null;

        if (INSTANCE.context == null)
            return null;

        return INSTANCE;
    }

    /**
     * Null for a name that has no entry in the loaded table.
     */
    private JSONObject getNetworkConstant(String name) {
        if (getNetworkConstantsMetaData().containsKey(name))
            return DataExtractor.getJSONObject(null, getNetworkConstantsMetaData().get(name));
        return null;
    }

    /**
     * The stored file holds the whole server reply, so this parses it and returns one top-level
     * key; null if the name is unknown, the file gives no text or the key is absent.
     */
    private Object getNetworkConstantSelectedPartAsJson(String networkConstantName, String selectedPart) {
        Object networkConstantValue = getNetworkConstantValueAsJson(networkConstantName);

        if (networkConstantValue != null) {
            JSONObject constantValue = DataExtractor.getJSONObject(null, networkConstantValue);

            if (constantValue.containsKey(selectedPart)) {
                return constantValue.get(selectedPart);
            }
        }

        return null;
    }

    private Object getNetworkConstantValueAsJson(String networkConstantName) {

        String constantAsString = getNetworkConstantValueAsString(networkConstantName);
        return constantAsString != null ? JSONValue.parse(constantAsString) : null;
    }

    /**
     * Resolves the entry's "file_name" through FileManager and returns the file's text; null only
     * when the name has no entry.
     */
    private String getNetworkConstantValueAsString(String networkConstantName) {
        JSONObject networkConstantMetaData = getNetworkConstant(networkConstantName);
        String constant = null;
        if (networkConstantMetaData != null) {
            String fileName = DataExtractor.getString("file_name", networkConstantMetaData);
            File file = getFile(fileName);
            constant = FileManager.getInstance().readFromFile(file);
        }

        return constant;
    }

    /**
     * Only the first call takes effect; later calls are ignored even with another resource, and
     * the application context is kept so the singleton never holds an Activity.
     */
    public static void init(Context context, int rawResource) {
        if (INSTANCE == null) {
            INSTANCE = new NetworkConstants();
            INSTANCE.setContext(context.getApplicationContext());

            Object rawNetworkConstants = RawFileManager.getInstance().getJsonFromRawResource(rawResource);
            INSTANCE.networkConstantsMetaData = DataExtractor.getJSONObject(null, rawNetworkConstants);
        }

    }

    /**
     * Finds the listener by the request's "name" param and always drops the entry afterwards, so
     * each update call gets at most one callback.
     */
    private void notifyListener(boolean isSuccessful, String name, int updateType) {
        if (listeners != null && listeners.containsKey(name)) {

            NetworkConstantsListener listener = listeners.get(name).get();
            // A listener that was collected before the answer came is skipped.
            if (listener != null)
                listener.constantUpdated(isSuccessful, name, updateType);
        }
        removeListener(name);
    }

    /**
     * Used on network errors and failed checksums, so the caller gets a usable constant where one
     * exists.
     */
    private void recoverNetworkConstant(Map<String, String> requestParams) {
        String fileName
                = requestParams.get("file_name");
        String name = requestParams.get("name");

        File file = getFile(fileName);

        // A copy left by an earlier update is kept and reported as a successful local recovery.
        if (FileManager.getInstance().isFileExists(file)) {
            notifyListener(true, name, UPDATE_TYPE_LOCAL_RECOVERY);
        } else {
            String raw_recovery_file_name = requestParams.get("recovery_raw_file");
            // Looks up the fallback file by resource name in the app's raw folder; that text is
            // then written to the constant's file as if it came from the network.
            int resource_id = context.getResources().getIdentifier(raw_recovery_file_name, "raw", context.getPackageName());

            String contentAsString = RawFileManager.getInstance().getStringFromRawResource(resource_id);
            if (contentAsString != null) {
                writeNetworkConstantOnFile(name, fileName, contentAsString, UPDATE_TYPE_LOCAL_RECOVERY);
            } else {
                notifyListener(false, name, UPDATE_TYPE_LOCAL_RECOVERY);
            }

        }

    }

    private void removeListener(String name) {
        if (listeners != null && listeners.containsKey(name)) {
            listeners.remove(name);
        }
    }

    /**
     * The reply is expected to be an object with "data" and "metadata" keys.
     */
    private void updateNetworkConstantOnFile(Object jsonResponse, Map<String, String> requestParams) {

        JSONObject data = DataExtractor.getJSONObject("data", jsonResponse);
        JSONObject metaData = DataExtractor.getJSONObject("metadata", jsonResponse);

        // The "check_sum" param must be present; parseBoolean gives true only for "true", so any
        // other text skips the check.
        boolean validateCheckSum = Boolean.parseBoolean(requestParams.get("check_sum").toLowerCase());
        String fileName = requestParams.get("file_name");

        String name = requestParams.get("name");
        boolean saveConstantOnFile = true;

        if (validateCheckSum) {
            String checkSum = DataExtractor.getString("md5-checksum", metaData);
            // The MD5 covers only the "data" part as serialized by toString, giving 16 bytes as 32
            // lowercase hex characters; the server's "md5-checksum" is compared ignoring case, so
            // an uppercase digest still matches.
            String realChecksumAsString = new String(Hex.encodeHex(DigestUtils.md5(data.toString())));
            saveConstantOnFile = realChecksumAsString.equalsIgnoreCase(checkSum);
        }

        if (saveConstantOnFile) {
            // Stores the whole reply, not just "data", which is why getMetaData can read
            // "metadata" back from the file.
            writeNetworkConstantOnFile(name, fileName, jsonResponse.toString(), UPDATE_TYPE_NETWORK);
        } else {
            recoverNetworkConstant(requestParams);
        }
    }

    private void writeNetworkConstantOnFile(String name, String fileName, String contents, int updateType) {
        notifyListener(writeToFile(fileName, contents), name, updateType);
    }

    private boolean writeToFile(String fileName, String contents) {
        File file = getFile(fileName);

        return FileManager.getInstance().writeToFile(contents, file);
    }

    public Object getData(String networkConstantName) {
        return getNetworkConstantSelectedPartAsJson(networkConstantName, "data");
    }

    public Object getMetaData(String networkConstantName) {
        return getNetworkConstantSelectedPartAsJson(networkConstantName, "metadata");
    }

    public JSONObject getNetworkConstantsMetaData() {
        return networkConstantsMetaData;
    }


    @Override
    public void onErrorResponse(VolleyError error, Object tag, Map<String, String> requestParams, Map<String, String> otherParams) {
        recoverNetworkConstant(requestParams);
    }

    @Override
    public void onResponse(Object response, Object tag, Map<String, String> requestParams, Map<String, String> otherParams) {
        updateNetworkConstantOnFile(response, requestParams);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * An unknown name does nothing and the listener is never called; the listener is stored before
     * the request is queued, so it is already in place when the reply comes back.
     */
    public void updateNetworkConstant(String networkConstantName, NetworkConstantsListener listener) {
        JSONObject network_constant = getNetworkConstant(networkConstantName);

        if (network_constant != null) {

            String api_name = DataExtractor.getString("api_name", network_constant);

            MJsonRequest request = JsonRequestFactory.getInstance().build(api_name, DataExtractor.getTreeMap(null, network_constant), this);
            addListener(networkConstantName, listener);
            SingletonRequestQueue.getInstance().addToReuqestQueue(request);
        }
    }
}
