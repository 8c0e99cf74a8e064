/*
 * Looks up the app's colour and drawable resources by name through the ResourcesHelper singleton;
 * an unknown name gives 0 for a colour and null for a drawable.
 */
package net.caldalor.mframework.helper.resources;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesHelperTest {

    @Test
    public void findsColoursAndDrawablesByName() {
        ResourcesHelper resources = ResourcesHelper.getInstance();
        assertEquals(0xFFD32F2F, resources.getColor("highlight_text"));
        assertNotNull(resources.getDrawable("app_icon"));
        assertEquals(0, resources.getColor("no_such_colour"));
        assertNull(resources.getDrawable("no_such_drawable"));
    }
}
