/*
 * Exercises the file managers in the Robolectric app. RawFileManager reads raw resources by id or
 * by name, as text or as JSON. FileManager writes and reads a file in the app's storage.
 * SharedUserPrefManager's two write modes are run across the default and a named preferences file.
 * The preference steps share stored state, so their order sets each expected value.
 */
package net.caldalor.mframework.manager.file;

import static net.caldalor.mframework.manager.file.SharedUserPrefManager.*;
import static org.junit.Assert.*;

import net.caldalor.maksapp.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileManagersTest {

    @Test
    public void readsRawResourcesAsTextOrJsonByIdOrName() {
        RawFileManager raw = RawFileManager.getInstance();
        assertEquals("{\"data\":{\"source\":\"recovery\"}}", raw.getJsonFromRawResource(R.raw.app_constants_recovery).toString());
        assertEquals("[{\"title\":\"League\"},{\"title\":\"Play-off\"}]", raw.getJsonFromRawResource("fixture_stage_style").toString());
        // Lines are joined without their line breaks.
        assertEquals("[  {\"title\": \"League\"},  {\"title\": \"Play-off\"}]", raw.getStringFromRawResource(R.raw.fixture_stage_style));
        // An unknown name or the id 0 gives null rather than throwing.
        assertNull(raw.getJsonFromRawResource("no_such_file"));
        assertNull(raw.getStringFromRawResource(0));
    }

    @Test
    public void writesAndReadsAppFiles() {
        FileManager files = FileManager.getInstance();
        File file = files.getPathForFile("notes.txt", true, false);
        // The second write replaces the first rather than appending, as the read shows.
        assertTrue(files.writeToFile("first", file) && files.writeToFile("second", file));
        assertEquals("second", files.readFromFile(file));
        assertTrue(file.delete());
        assertNull(files.readFromFile(file));
        // Writing beneath a regular file, as if it were a directory, fails and returns false.
        assertFalse(files.writeToFile("x", new File(file, "in-no-directory")));
    }

    @Test
    public void storesAndReadsPreferences() {
        SharedUserPrefManager prefs = getInstance();
        prefs.writeStringValue("team", "A", WRITE_MODE_WRITE_ANYWAY);
        prefs.writeStringValue("team", "B", WRITE_MODE_WRITE_IF_NOT_EXISTS);
        assertEquals("A", prefs.readStringValue("team", null));
        prefs.writeIntValue("count", 1, WRITE_MODE_WRITE_IF_NOT_EXISTS);
        prefs.writeIntValue("count", 2, WRITE_MODE_WRITE_IF_NOT_EXISTS);
        assertEquals(1, prefs.readIntValue("count", 0));
        prefs.removeKey("count");
        assertEquals(0, prefs.readIntValue("count", 0));
        // A named file is apart from the default one.
        prefs.writeStringValue("team", "D", WRITE_MODE_WRITE_ANYWAY, "other");
        prefs.clearAll();
        // clearAll empties only the default file, so "team" is gone there while "other" keeps "D".
        assertNull(prefs.readStringValue("team", null));
        assertEquals("D", prefs.readStringValue("team", null, "other"));
        // Write-if-absent checks the file that it writes.
        prefs.writeStringValue("team", "E", WRITE_MODE_WRITE_IF_NOT_EXISTS, "other");
        prefs.writeStringValue("keeper", "K", WRITE_MODE_WRITE_ANYWAY);
        prefs.writeStringValue("keeper", "L", WRITE_MODE_WRITE_IF_NOT_EXISTS, "other");
        // "team" already holds "D" in "other", so "E" was dropped; "keeper" was set only in the
        // default file, so "L" was written to "other".
        assertEquals("D", prefs.readStringValue("team", null, "other"));
        assertEquals("L", prefs.readStringValue("keeper", null, "other"));
    }
}
