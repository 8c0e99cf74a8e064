/*
 * Reads typed values from a parsed json-smart object with DataExtractor's static getters. When the
 * key is missing, the value has another type, or the source is not a JSON object, they give a
 * sentinel instead: Integer.MIN_VALUE, Long.MIN_VALUE or null.
 */
package net.caldalor.mframework.helper.mjson;

import static net.caldalor.mframework.helper.mjson.DataExtractor.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataExtractorTest {

    @Test
    public void readsTypedValuesAndFallsBackForMissingOrOtherTypes() {
        Object json = JSONValue.parse("{\"name\":\"Derby\",\"minute\":90,\"total\":9999999999,\"live\":true,"
                + "\"ids\":[\"a\",1,null,\"b\"],\"teams\":{\"home\":\"A\",\"score\":2},\"nothing\":null}");
        assertEquals("Derby", getString("name", json));
        assertEquals(90, getInteger("minute", json));
        assertEquals(9999999999L, getLong("total", json));
        assertTrue(getBoolean("live", json));
        // Elements that are not Strings, here 1 and null, are dropped and the rest keep their
        // order.
        assertEquals(Arrays.asList("a", "b"), getList("ids", String.class, json));
        assertEquals("{home=A, score=2}", getTreeMap("teams", json).toString());
        // The keys are tried in order: "away" is missing, so "home" gives "A".
        assertEquals("A", getString(Arrays.asList("away", "home"), getJSONObject("teams", json)));

        // Other types and missing keys give the fallbacks; an int is no long and a long no int.
        assertEquals(Integer.MIN_VALUE, getInteger("total", json));
        assertEquals(Long.MIN_VALUE, getLong("minute", json));
        assertNull(getList("ids", Boolean.class, json));
        assertNull(getString("name", "no JSON object"));
    }
}
