/*
 * Runs NetworkConstants' update of the AppConstants entry against a loopback server on the
 * catalogue's port. It covers falling back to the raw recovery file, rejecting a wrong checksum,
 * keeping the stored file after a failed download, and a listener collected before the reply. The
 * update helper sets the answer, starts the update and waits for the listener. It returns one
 * string: success flag, name, update type and the stored data's source. The stored
 * app_constants.json is deleted first, so the first update finds no stored file.
 */
package net.caldalor.mframework.manager.network;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.caldalor.mframework.manager.file.FileManager;
import net.caldalor.mframework.network.LoopbackServer;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkConstantsTest {
    private final NetworkConstants constants = NetworkConstants.getInstance();
    private String told;
    /**
     * The listener writes into told; update waits for told to turn non-null, so it resets told
     * before each call.
     */
    private final NetworkConstants.NetworkConstantsListener listener = (success, name, updateType) -> told = success + " " + name + " " + updateType;

    /** What the listener was told, and the stored source. */
    private String update(LoopbackServer server, int status, String data, String checksum) throws InterruptedException {
        server.answer("/network-constant", status, "{\"data\":" + data + ",\"metadata\":{\"md5-checksum\":\"" + checksum + "\"}}");
        told = null;
        constants.updateNetworkConstant("AppConstants", listener);
        // The callback runs only when the main looper is idled, so the loop idles it every 10 ms
        // and fails after 15 seconds.
        for (long end = System.currentTimeMillis() + 15_000; told == null; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("not told", System.currentTimeMillis() < end);
        }
        // The "source" field shows which copy is now held, for example "network" or "recovery".
        return told + " " + DataExtractor.getString("source", constants.getData("AppConstants"));
    }

    @Test
    public void updatesFromTheNetworkOrRecoversFromTheStoredOrRawFile() throws Exception {
        FileManager.getInstance().getPathForFile("app_constants.json", true, true).delete();
        try (LoopbackServer server = LoopbackServer.forCatalogue()) {
            // A failed download with no stored file: the raw recovery file.
            assertEquals("true AppConstants 1 recovery", update(server, 500, "{}", ""));
            LoopbackServer.Received received = server.next();
            assertEquals("POST /network-constant app_constants.json", received.request + " " + received.params.get("file_name"));
            // A download with a wrong checksum keeps the stored file.
            String data = "{\"source\":\"network\"}";
            assertEquals("true AppConstants 1 recovery", update(server, 200, data, "0123"));
            // The same data with its MD5 in upper case is accepted, and the lower-case checksum
            // sent later is accepted too.
            assertEquals("true AppConstants 0 network", update(server, 200, data, DigestUtils.md5Hex(data).toUpperCase()));
            // A failed download with a stored file: the stored file stays.
            assertEquals("true AppConstants 1 network", update(server, 500, "{}", ""));
            // The stored metadata keeps the checksum that arrived with the data.
            assertEquals(DigestUtils.md5Hex(data), DataExtractor.getString("md5-checksum", constants.getMetaData("AppConstants")).toLowerCase());
            assertNull(constants.getData("NoSuchConstant"));

            // A listener that is collected before the answer comes is passed over; the update is kept.
            String later = "{\"source\":\"later\"}";
            server.answer("/network-constant", 200, "{\"data\":" + later + ",\"metadata\":{\"md5-checksum\":\"" + DigestUtils.md5Hex(later) + "\"}}");
            constants.updateNetworkConstant("AppConstants", (success, name, updateType) -> told = "collected");
            AppStartTest.collectGarbage();
            // The wait is on the stored data, since the collected listener can no longer report.
            for (long end = System.currentTimeMillis() + 15_000; !"later".equals(DataExtractor.getString("source", constants.getData("AppConstants"))); Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("not stored", System.currentTimeMillis() < end);
            }
        }
    }
}
