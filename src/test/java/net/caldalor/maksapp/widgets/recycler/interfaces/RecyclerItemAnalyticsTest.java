package net.caldalor.maksapp.widgets.recycler.interfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.maksapp.constants.GoogleAnalyticsTrackerConstants;
import net.caldalor.maksapp.helpers.AnalyticsHelperTest;
import net.caldalor.mframework.base.adapter.recycler.entity.Section;
import net.caldalor.mframework.widget.recycler.RecyclerTouchProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemAnalyticsTest {

    /** Three 50 px items: item 0 in a section that reports long presses, items 1 and 2 in one that doesn't. */
    private static class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RecyclerTouchProcessor.SectionedItemSource {
        final Section news = new Section.Builder(0).setGoogleAnalyticsEvent("ListNews").build();
        final Section matches = new Section.Builder(1).setGoogleAnalyticsEvent("ListMatches").setLongPressEventsEnabled(false).build();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public Section getSectionAtAdapterPosition(int position) {
            return position == 0 ? news : matches;
        }

        @Override
        public Object getItemAtAdapterPosition(int position) {
            return "item" + position;
        }
    }

    private static Bundle bundle(String gesture, Section section, int position, Object item) {
        Bundle bundle = new Bundle();
        bundle.putString("label", gesture + ":" + section.getGoogleAnalyticsEvent() + ":" + position + ":" + item);
        return bundle;
    }

    private static void touch(RecyclerView list, int action, long downTime, long eventTime, int position) {
        list.dispatchTouchEvent(MotionEvent.obtain(downTime, eventTime, action, 10, position * 50 + 25, 0));
    }

    private static void tap(RecyclerView list, long at, int position) {
        touch(list, MotionEvent.ACTION_DOWN, at, at, position);
        touch(list, MotionEvent.ACTION_UP, at, at + 10, position);
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long events(String label) {
        return AnalyticsHelperTest.firebaseEvents("recycler_view_touch", label);
    }

    @Test
    public void itemTapsDoubleTapsAndLongPressesAreReportedWithTheirSection() throws Exception {
        Activity activity = AppStartTest.launch();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Items());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        new RecyclerTouchProcessor(activity, list, new BaseAnalyticsRecyclerViewOnItemSingleTapUpListener() {
            @Override
            public String googleAnalyticsEventCategory(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return section.getGoogleAnalyticsEvent();
            }

            @Override
            public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return bundle("single", section, position, item);
            }
        }, new BaseAnalyticsRecyclerViewOnItemDoubleTapUpListener() {
            @Override
            public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return bundle("double", section, position, item);
            }
        }, new BaseAnalyticsRecyclerViewOnItemLongPressListener() {
            @Override
            public Bundle firebaseAnalyticsEventBundle(int viewType, boolean isEnabled, Section section, int position, Object item) {
                return bundle("long", section, position, item);
            }
        });

        tap(list, SystemClock.uptimeMillis(), 1);
        settle();
        assertEquals(1, events("single:ListMatches:1:item1"));
        assertEquals(1, AnalyticsHelperTest.hits(GoogleAnalyticsTrackerConstants.DEFAULT_TRACKER, "ListMatches").size());

        long at = SystemClock.uptimeMillis();
        tap(list, at, 2);
        tap(list, at + 100, 2);
        settle();
        assertEquals(1, events("double:ListMatches:2:item2"));

        for (int position = 0; position < 2; position++) {
            at = SystemClock.uptimeMillis();
            touch(list, MotionEvent.ACTION_DOWN, at, at, position);
            settle();
            touch(list, MotionEvent.ACTION_UP, at, at + 1000, position);
            settle();
        }
        assertEquals(1, events("long:ListNews:0:item0"));
        // The matches' section turns long presses off; a tap below the last item reports nothing.
        assertEquals(0, events("long:ListMatches:1:item1"));
        int logged = FirebaseAnalytics.getInstance(activity).getLoggedEvents().size();
        tap(list, SystemClock.uptimeMillis(), 10);
        settle();
        assertEquals(logged, FirebaseAnalytics.getInstance(activity).getLoggedEvents().size());
    }
}
