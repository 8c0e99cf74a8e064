/*
 * Tests BasePagerAdapter and BaseFragmentPagerAdapter by subclassing each one inline, attaching it
 * to a ViewPager in a launched activity and reading the pages it creates. Both subclasses append
 * their first adapter parameter to one StringBuilder, so the last assertion shows that each
 * constructor passes its trailing argument to processAdapterParams, in the order the adapters were
 * built.
 */
package net.caldalor.mframework.base.adapter.pager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.TextView;

import androidx.fragment.app.*;
import androidx.viewpager.widget.*;

import net.caldalor.maksapp.R;

import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.mframework.helper.fragment.FragmentHelperTest.First;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerAdaptersTest {

    /**
     * The pager gets a generated id and is added to the activity's container before its adapter is
     * set; idling the looper then lets it lay out and create its first pages.
     */
    private static ViewPager show(FragmentActivity activity, PagerAdapter adapter) {
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        ((ViewGroup) activity.findViewById(R.id.container)).addView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        return pager;
    }

    @Test
    public void pagesShowTheArrayItems() throws Exception {
        FragmentActivity activity = (FragmentActivity) AppStartTest.launch();
        StringBuilder params = new StringBuilder();
        BasePagerAdapter views = new BasePagerAdapter(activity, JSONValue.parse("[\"Lions\",\"Eagles\"]"), "views") {
            @Override
            public void processAdapterParams(Object... adapterParams) { params.append(adapterParams[0]); }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView view = new TextView(container.getContext());
                // getItemData returns the array element at the given position.
                view.setText(String.valueOf(getItemData(position)));
                container.addView(view);
                return view;
            }
        };
        // The first page shows the first array item.
        assertEquals("Lions", ((TextView) show(activity, views).getChildAt(0)).getText().toString());
        // Input that is no JSON array: no pages.
        views.setData("Lions");
        assertEquals(0, views.getCount());

        // The adapter starts with null data, which the addData calls below fill.
        BaseFragmentPagerAdapter fragments = new BaseFragmentPagerAdapter(activity.getSupportFragmentManager(), null, "+fragments") {
            @Override
            public void processAdapterParams(Object... adapterParams) { params.append(adapterParams[0]); }

            @Override
            public Fragment getItem(int position) {
                First page = new First();
                page.setParameters(getItemData(position));
                return page;
            }
        };
        // The first add sets the data, later ones append.
        fragments.addData(JSONValue.parse("[\"round 1\"]"));
        fragments.addData(JSONValue.parse("[\"round 2\",\"round 3\"]"));
        show(activity, fragments);
        // The first fragment created holds the first data item.
        assertEquals("round 1", ((First) activity.getSupportFragmentManager().getFragments().get(0)).parameters());
        // Index 2 is the third item across both adds; index 3 is past the end and gives null
        // rather than throwing.
        assertEquals("round 3 null", fragments.getItemData(2) + " " + fragments.getItemData(3));
        assertEquals("views+fragments", params.toString());
    }
}
