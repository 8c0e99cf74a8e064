/*
 * Drives FragmentHelper against a launched activity's container. Hide-and-show keeps one instance
 * per fragment class, shows it with the given parameters and hides the others. A replace leaves
 * only the given fragment. First exposes BaseParameterFragment's parameters field so each step can
 * check what was passed, and Second is a separate class so the helper tracks it apart from First.
 */
package net.caldalor.mframework.helper.fragment;

import static org.junit.Assert.*;

import androidx.fragment.app.FragmentActivity;

import net.caldalor.maksapp.R;

import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.mframework.base.fragment.BaseParameterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentHelperTest {

    public static class First extends BaseParameterFragment {
        public Object parameters() { return parameters; }
    }

    public static class Second extends First {
    }

    @Test
    public void switchesFragmentsByHideAndShowOrReplaceWithParameters() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStartTest.launch();
        FragmentHelper helper = FragmentHelper.getInstance();
        // The helper is a singleton, so fragments it recorded in an earlier test are cleared and
        // lookups see only this activity's fragments.
        helper.clearCurrentFragments();

        helper.changeFragmentByHideAndShow(activity, First.class, R.id.container, "round 1");
        First first = (First) helper.getFragmentFromActivity(activity, First.class);
        assertTrue(first.isAdded() && !first.isHidden());
        assertEquals("round 1", first.parameters());

        helper.changeFragmentByHideAndShow(activity, Second.class, R.id.container, "round 2");
        First second = (First) helper.getFragmentFromActivity(activity, Second.class);
        assertTrue(first.isHidden() && !second.isHidden());

        // Back to the same instance, with new parameters.
        helper.changeFragmentByHideAndShow(activity, First.class, R.id.container);
        assertSame(first, helper.getFragmentFromActivity(activity, First.class));
        assertTrue(second.isHidden() && !first.isHidden());
        // A call with no parameters passes null, overwriting the earlier "round 1".
        assertNull(first.parameters());

        // Replacing leaves only the new fragment.
        First replacement = new Second();
        helper.changeFragment(activity, replacement, R.id.container, FragmentHelper.FRAGMENT_CHANGE_TYPE_REPLACE, "final");
        // The hidden First and Second are removed as well, so the manager holds just one fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        assertSame(replacement, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals("final", replacement.parameters());
        // The next hide-and-show hides the fragment that replaced the others.
        helper.changeFragmentByHideAndShow(activity, First.class, R.id.container);
        assertTrue(replacement.isHidden());
    }
}
