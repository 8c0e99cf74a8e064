package net.caldalor.maksapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netmera.Netmera;
import com.netmera.NetmeraUser;

import net.caldalor.maksapp.adapter.recycler.TodayOnTvRecyclerAdapter;
import net.caldalor.maksapp.fcm.netmera.MyNetmeraUser;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectionHelpersTest {

    private static final long DAY = 86_400_000L;

    private static JSONObject item(String id, String dateKey, String date) {
        JSONObject item = new JSONObject();
        item.put(id.startsWith("x") ? "name" : "id", id);
        item.put(dateKey, date);
        return item;
    }

    @Test
    public void tvProgramSelectionsAreKeptSentToNetmeraAndCleaned() {
        TodayOnTvHelper helper = TodayOnTvHelper.getInstance();
        String now = TodayOnTvRecyclerAdapter.readFormat.format(new Date());
        String old = TodayOnTvRecyclerAdapter.readFormat.format(new Date(System.currentTimeMillis() - 3 * DAY));
        helper.processSelectedTvProgram(item("p1", "raw_date", now), true);
        helper.processSelectedTvProgram(item("P1", "raw_date", now), true);
        helper.processSelectedTvProgram(item("p2", "raw_date", old), true);
        helper.processSelectedTvProgram(item("x3", "raw_date", "not a date"), true);
        assertEquals(3, helper.getSelectedTvPrograms().size());
        List<NetmeraUser> users = Netmera.getUpdatedUsers();
        // Programs without an id are not sent.
        assertEquals(List.of("p1", "p2"), users.get(users.size() - 1).getAttributes().get(MyNetmeraUser.SELECTED_TV_PROGRAMS));
        assertTrue(SharedUserPrefManager.getInstance().readStringValue("SELECTED_TODAY_ON_TV_PROGRAMS", "").contains("p2"));

        // Older than two days goes; an unreadable date stays.
        helper.cleanOldTvPrograms();
        assertFalse(helper.isTvProgramSelected(item("p2", "raw_date", old)));
        assertEquals(2, helper.getSelectedTvPrograms().size());

        helper.processSelectedTvProgram(item("p1", "raw_date", now), false);
        assertFalse(helper.isTvProgramSelected(item("p1", "raw_date", now)));
        helper.processSelectedTvProgram(helper.getSelectedTvPrograms().get(0), false);
        assertEquals("[]", SharedUserPrefManager.getInstance().readStringValue("SELECTED_TODAY_ON_TV_PROGRAMS", ""));
    }

    @Test
    public void votedMatchesAreKeptAndCleanedAfterTwoDays() {
        UserBetMatchHelper helper = UserBetMatchHelper.getInstance();
        helper.processVotedMatch(item("v1", "date", String.valueOf(System.currentTimeMillis())), true);
        helper.processVotedMatch(item("V1", "date", String.valueOf(System.currentTimeMillis())), true);
        helper.processVotedMatch(item("v2", "date", String.valueOf(System.currentTimeMillis() - 3 * DAY)), true);
        assertEquals(2, helper.getVotedMatches().size());
        assertTrue(helper.isMatchVotedBefore(JSONValue.parse("{\"id\":\"v2\"}")));

        helper.cleanOldVotedMatches();
        assertFalse(helper.isMatchVotedBefore(JSONValue.parse("{\"id\":\"v2\"}")));
        assertTrue(helper.isMatchVotedBefore(JSONValue.parse("{\"id\":\"v1\"}")));
        assertEquals(helper.getVotedMatches().toJSONString(), SharedUserPrefManager.getInstance().readStringValue("USER_VOTED_MATCHES", ""));

        helper.processVotedMatch(helper.getVotedMatches().get(0), false);
        assertEquals(0, helper.getVotedMatches().size());
    }
}
