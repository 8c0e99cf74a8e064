package net.caldalor.maksapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.netmera.Netmera;
import com.netmera.NetmeraUser;

import net.caldalor.maksapp.adapter.recycler.SimpleFixtureRecyclerAdapter;
import net.caldalor.maksapp.fcm.netmera.MyNetmeraUser;
import net.caldalor.maksapp.interfaces.helper.MatchSelectionStatusListener;
import net.caldalor.maksapp.widgets.button.compound.MatchSelectSwitchOnClickListener;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveScoresHelperTest {

    private static Switch matchSwitch(String matchId, String tournamentId, Date date) {
        JSONObject tournament = new JSONObject();
        tournament.put("tournamentId", tournamentId);
        tournament.put("ItemViewType", "Tournament");
        JSONObject match = new JSONObject();
        match.put("matchId", matchId);
        match.put("date", SimpleFixtureRecyclerAdapter.readFormat.format(date));
        match.put("tournamentData", tournament);
        Switch matchSwitch = new Switch(RuntimeEnvironment.getApplication());
        matchSwitch.setTag(match);
        matchSwitch.setOnClickListener(new MatchSelectSwitchOnClickListener());
        return matchSwitch;
    }

    private static Object lastNetmeraMatches() {
        List<NetmeraUser> users = Netmera.getUpdatedUsers();
        return users.get(users.size() - 1).getAttributes().get(MyNetmeraUser.LIVE_SCORES_SELECTED_MATCHES);
    }

    @Test
    public void switchesSelectMatchesGroupedByTournamentStoredAndSentToNetmera() {
        LiveScoresHelper helper = LiveScoresHelper.getInstance();
        List<String> told = new ArrayList<>();
        MatchSelectionStatusListener listener = match -> told.add((String) match.get("matchId"));
        helper.addOnMatchSelectionStatusistener(listener);

        Switch first = matchSwitch("m1", "t1", new Date());
        first.performClick();
        matchSwitch("m2", "T1", new Date()).performClick();
        assertTrue(helper.isMatchSelected("M1"));
        assertEquals(List.of("m1", "m2"), told);
        assertEquals(List.of("m1", "m2"), lastNetmeraMatches());
        // The switch's own tag is left as it was.
        assertTrue(((JSONObject) first.getTag()).containsKey("tournamentData"));

        JSONArray stored = (JSONArray) JSONValue.parse(SharedUserPrefManager.getInstance().readStringValue("SELECTED_MATCHES", "[]"));
        assertEquals(1, stored.size());
        JSONObject group = (JSONObject) stored.get(0);
        assertEquals("t1", group.get("tournamentId"));
        assertFalse(group.containsKey("ItemViewType"));
        assertEquals(2, ((JSONArray) group.get("matches")).size());
        assertFalse(((JSONObject) ((JSONArray) group.get("matches")).get(0)).containsKey("tournamentData"));

        first.performClick();
        assertFalse(helper.isMatchSelected("m1"));
        assertEquals(List.of("m2"), lastNetmeraMatches());
        assertEquals("m1", told.get(2));

        // Matches older than three days go at cleaning, with their emptied group, and Netmera is not told.
        matchSwitch("m3", "t2", new Date(System.currentTimeMillis() - 4 * 86_400_000L)).performClick();
        int updates = Netmera.getUpdatedUsers().size();
        helper.cleanOldMatches();
        assertFalse(helper.isMatchSelected("m3"));
        assertTrue(helper.isMatchSelected("m2"));
        assertEquals(1, helper.getUserSelectedMatches().size());
        assertEquals(updates, Netmera.getUpdatedUsers().size());

        helper.processSelectedMatch((JSONObject) JSONValue.parse("{\"matchId\":\"m2\",\"tournamentId\":\"t1\"}"), false);
        assertEquals(0, helper.getUserSelectedMatches().size());
        helper.removenMatchSelectionStatusistener(listener);
    }
}
