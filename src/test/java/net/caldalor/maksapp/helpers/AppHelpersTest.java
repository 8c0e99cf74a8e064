/*
 * Robolectric tests that drive the app's singleton helpers through their public methods and check
 * the results in getters, shared preferences and the users sent to Netmera. Each helper is fetched
 * with getInstance, so every call in a test works on the same object. Two tests register a
 * listener, force a garbage collection through AppStartTest.collectGarbage and then register a
 * listener they keep, which checks that dispatch still reaches the kept one. The tests remove the
 * listeners they keep before they end.
 */
package net.caldalor.maksapp.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Switch;

import com.google.firebase.installations.FirebaseInstallations;
import com.netmera.Netmera;
import com.netmera.NetmeraUser;

import net.caldalor.maksapp.adapter.recycler.SimpleFixtureRecyclerAdapter;
import net.caldalor.maksapp.application.AppStartTest;
import net.caldalor.maksapp.adapter.recycler.TodayOnTvRecyclerAdapter;
import net.caldalor.maksapp.fcm.netmera.MyNetmeraUser;
import net.caldalor.maksapp.interfaces.helper.MatchSelectionStatusListener;
import net.caldalor.maksapp.interfaces.helper.UserHelperListener;
import net.caldalor.maksapp.widgets.button.compound.MatchSelectSwitchOnClickListener;
import net.caldalor.mframework.manager.file.SharedUserPrefManager;
import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppHelpersTest {
    /**
     * Builds a listener that adds a fixed token to the given list for each callback, so a test can
     * check which ids were reported.
     */
    private static UserHelperListener recorder(List<String> told) {
        return new UserHelperListener() {
            @Override
            public void onFirebaseAppInstanceIdChanged() {
                told.add("appInstanceId");
            }

            @Override
            public void onFirebaseInstallIdChanged() {
                told.add("installId");
            }
        };
    }

    @Test
    public void firebaseIdsReachUserHelperItsListenersAndTheStreakGameQuery() {
        List<String> told = new ArrayList<>();
        // A listener that is collected without being removed is passed over.
        UserHelper.getInstance().addUserHelperListener(recorder(told));
        // Nothing in the test refers to the listener added above, so this collection can clear it
        // before initialize dispatches any callback.
        AppStartTest.collectGarbage();
        UserHelperListener listener = recorder(told);
        UserHelper.getInstance().addUserHelperListener(listener);
        UserHelper.getInstance().initialize(RuntimeEnvironment.getApplication());
        // Idling the main looper lets work that initialize posted there finish before the
        // assertions read the ids.
        shadowOf(Looper.getMainLooper()).idle();

        // containsAll checks only that both callbacks arrived, in either order.
        assertTrue(told.containsAll(List.of("appInstanceId", "installId")));
        String iid = FirebaseInstallations.getInstance().getId().getResult();
        // The install id cached by UserHelper must equal the one FirebaseInstallations returns
        // directly.
        assertEquals(iid, UserHelper.getInstance().getiId());
        assertFalse(UserHelper.getInstance().getAppInstanceId().isEmpty());
        // The streak-game query holds exactly one entry, the install id under "iid"; Map equality
        // fails on any extra key.
        assertEquals(Map.of("iid", iid), StreakGameHelper.getStreakGameGenericQueryItems());
        // Removing the kept listener stops later initialize calls from adding to this test's list.
        UserHelper.getInstance().removeUserHelperListener(listener);
    }

    @Test
    public void supportEmailAndBrandFollowThePackage() {
        // The expected values follow the package the test build runs under: the WEBASLAN and team
        // flags are true, while the SPORX and KARAKARTAL flags are false.
        MaksAppHelper helper = MaksAppHelper.getInstance();
        assertEquals("destek@team-app-one.example", helper.getSupportEmail());
        assertTrue(helper.isWEBASLAN() && helper.isTeam());
        assertFalse(helper.isSPORX() || helper.isKARAKARTAL());
    }

    @Test
    public void connectionTypePrefersWifiThenCellularThenVpn() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row is the set of transports on the active network, and expected holds the code for
        // the same row: Wi-Fi with cellular gives 2, cellular with VPN gives 1, and VPN alone
        // gives 3, so Wi-Fi outranks cellular and cellular outranks VPN.
        int[][] transports = {{NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_WIFI},
                {NetworkCapabilities.TRANSPORT_CELLULAR, NetworkCapabilities.TRANSPORT_VPN}, {NetworkCapabilities.TRANSPORT_VPN}};
        int[] expected = {2, 1, 3};
        for (int i = 0; i < transports.length; i++) {
            NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
            for (int transport : transports[i]) {
                shadowOf(capabilities).addTransportType(transport);
            }
            // Each pass replaces the capabilities of the active network, so transports from
            // earlier rows do not carry over.
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
            assertEquals(expected[i], NetworkMonitor.getConnectionType(app));
        }
        // With no active network info, getConnectionType returns 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, NetworkMonitor.getConnectionType(app));
    }

    @Test
    public void countryComesFromTheNetworkElseTheSimAndTheGdprAnswerIsStored() {
        // The helper's own TelephonyManager is shadowed, so getCountryCode reads the ISO values
        // set below.
        TelephonyManager tm = CountryHelper.getInstance().getTelephonyManager();
        // An empty network country makes the helper fall back to the SIM country "tr"; once the
        // network reports "de", the network value wins over the SIM.
        shadowOf(tm).setNetworkCountryIso("");
        shadowOf(tm).setSimCountryIso("tr");
        assertEquals("tr", CountryHelper.getInstance().getCountryCode());
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals("de", CountryHelper.getInstance().getCountryCode());

        // setGdprAnswer(false) stores "false" under the answer key and also under the show flag,
        // which had just been set to true.
        CountryHelper.getInstance().setShouldShowGdpr(true);
        CountryHelper.getInstance().setGdprAnswer(false);
        assertEquals("false", SharedUserPrefManager.getInstance().readStringValue("gdprAnswerKey", null));
        assertEquals("false", SharedUserPrefManager.getInstance().readStringValue("shouldShowGDPR", null));
    }

    /**
     * Builds a switch whose tag is a parsed JSON object with the match id, the date in
     * SimpleFixtureRecyclerAdapter's read format and a nested tournament object. The real click
     * listener is attached, so performClick runs the helper's selection path.
     */
    private static Switch matchSwitch(String matchId, String tournamentId, Date date) {
        Switch matchSwitch = new Switch(RuntimeEnvironment.getApplication());
        matchSwitch.setTag(JSONValue.parse(String.format("{\"matchId\":\"%s\",\"date\":\"%s\",\"tournamentData\":{\"tournamentId\":\"%s\",\"ItemViewType\":\"T\"}}",
                matchId, SimpleFixtureRecyclerAdapter.readFormat.format(date), tournamentId)));
        matchSwitch.setOnClickListener(new MatchSelectSwitchOnClickListener());
        return matchSwitch;
    }

    /**
     * Reads an attribute from the latest user update sent to Netmera; if no update was ever sent,
     * size() - 1 is -1 and get throws.
     */
    private static Object lastSentToNetmera(String attribute) {
        List<NetmeraUser> users = Netmera.getUpdatedUsers();
        return users.get(users.size() - 1).getAttributes().get(attribute);
    }

    @Test
    public void switchesSelectMatchesGroupedByTournamentStoredAndSentToNetmera() {
        LiveScoresHelper helper = LiveScoresHelper.getInstance();
        // A switch works before any listener is registered.
        Switch first = matchSwitch("m1", "t1", new Date());
        // This selects m1 while no listener is registered, so nothing is recorded for it.
        first.performClick();
        List<String> told = new ArrayList<>();
        // A listener that is collected without being removed is passed over.
        helper.addOnMatchSelectionStatusistener(match -> told.add("collected"));
        AppStartTest.collectGarbage();
        MatchSelectionStatusListener listener = match -> told.add((String) match.get("matchId"));
        helper.addOnMatchSelectionStatusistener(listener);

        // "T1" differs from "t1" only in case, yet m2 joins m1's group, as the single stored group
        // below shows; isMatchSelected("M1") likewise ignores case.
        matchSwitch("m2", "T1", new Date()).performClick();
        assertTrue(helper.isMatchSelected("M1"));
        // Listeners hear of a match that joins a tournament's group too.
        assertEquals(List.of("m2"), told);
        // Netmera receives the flat list of selected match ids from all groups, in the order they
        // were selected.
        assertEquals(List.of("m1", "m2"), lastSentToNetmera(MyNetmeraUser.LIVE_SCORES_SELECTED_MATCHES));
        // The switch's own tag is left as it was.
        assertTrue(((JSONObject) first.getTag()).containsKey("tournamentData"));

        // Selections are stored under SELECTED_MATCHES as a JSON array of tournament groups; the
        // "[]" default keeps the cast and size() working if nothing was stored.
        JSONArray stored = (JSONArray) JSONValue.parse(SharedUserPrefManager.getInstance().readStringValue("SELECTED_MATCHES", "[]"));
        assertEquals(1, stored.size());
        JSONObject group = (JSONObject) stored.get(0);
        assertEquals("t1", group.get("tournamentId"));
        // The stored group keeps the tournament id but drops ItemViewType, and its matches lose
        // tournamentData, while the switch's tag above still has it, so the stored entries are not
        // the tag objects themselves.
        assertFalse(group.containsKey("ItemViewType"));
        assertEquals(2, ((JSONArray) group.get("matches")).size());
        assertFalse(((JSONObject) ((JSONArray) group.get("matches")).get(0)).containsKey("tournamentData"));

        // A second click on the same switch deselects m1; listeners hear of the deselection too,
        // so told gains m1 after m2.
        first.performClick();
        assertFalse(helper.isMatchSelected("m1"));
        assertEquals(List.of("m2"), lastSentToNetmera(MyNetmeraUser.LIVE_SCORES_SELECTED_MATCHES));
        assertEquals(List.of("m2", "m1"), told);

        // Matches older than three days go at cleaning, with their emptied group, and Netmera is not told.
        matchSwitch("m3", "t2", new Date(System.currentTimeMillis() - 4 * 86_400_000L)).performClick();
        // The update count is recorded so that the check below proves cleaning sent nothing new.
        int updates = Netmera.getUpdatedUsers().size();
        helper.cleanOldMatches();
        assertFalse(helper.isMatchSelected("m3"));
        assertTrue(helper.isMatchSelected("m2"));
        assertEquals(1, helper.getUserSelectedMatches().size());
        assertEquals(updates, Netmera.getUpdatedUsers().size());

        // A flat object with tournamentId at the top level finds m2's group; removing m2 empties
        // that last group, which goes too, leaving zero groups.
        helper.processSelectedMatch((JSONObject) JSONValue.parse("{\"matchId\":\"m2\",\"tournamentId\":\"t1\"}"), false);
        assertEquals(0, helper.getUserSelectedMatches().size());
        // Tournament data without an id: the match's tournamentId groups it, and finds it again.
        String noIdGroup = "{\"matchId\":\"m4\",\"tournamentId\":\"t4\",\"tournamentData\":{}}";
        // The empty tournamentData gives no id, so both the select and the deselect fall back to
        // the match's own tournamentId "t4", and the pair leaves m4 unselected.
        helper.processSelectedMatch((JSONObject) JSONValue.parse(noIdGroup), true);
        helper.processSelectedMatch((JSONObject) JSONValue.parse(noIdGroup), false);
        assertFalse(helper.isMatchSelected("m4"));
        helper.removenMatchSelectionStatusistener(listener);
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000.
     */
    private static final long DAY = 86_400_000L;

    /**
     * An id starting with "x" goes under "name" instead of "id", which yields an item without an
     * id; the date goes under whichever key the helper being tested reads.
     */
    private static JSONObject item(String id, String dateKey, String date) {
        JSONObject item = new JSONObject();
        item.put(id.startsWith("x") ? "name" : "id", id);
        item.put(dateKey, date);
        return item;
    }

    @Test
    public void tvProgramSelectionsAreKeptSentToNetmeraAndCleaned() {
        TodayOnTvHelper helper = TodayOnTvHelper.getInstance();
        // Dates use TodayOnTvRecyclerAdapter's read format; "old" is three days back, past the
        // two-day limit for TV programs.
        String now = TodayOnTvRecyclerAdapter.readFormat.format(new Date());
        String old = TodayOnTvRecyclerAdapter.readFormat.format(new Date(System.currentTimeMillis() - 3 * DAY));
        helper.processSelectedTvProgram(item("p1", "raw_date", now), true);
        // "P1" matches "p1" regardless of case and is not added again, so p1, p2 and x3 make the
        // three entries.
        helper.processSelectedTvProgram(item("P1", "raw_date", now), true);
        helper.processSelectedTvProgram(item("p2", "raw_date", old), true);
        helper.processSelectedTvProgram(item("x3", "raw_date", "not a date"), true);
        assertEquals(3, helper.getSelectedTvPrograms().size());
        // Programs without an id are not sent.
        assertEquals(List.of("p1", "p2"), lastSentToNetmera(MyNetmeraUser.SELECTED_TV_PROGRAMS));
        // The selection list is also persisted under SELECTED_TODAY_ON_TV_PROGRAMS, and p2 is in
        // it before cleaning.
        assertTrue(SharedUserPrefManager.getInstance().readStringValue("SELECTED_TODAY_ON_TV_PROGRAMS", "").contains("p2"));

        // Older than two days goes; an unreadable date stays.
        helper.cleanOldTvPrograms();
        // A newly built item with the same id is enough to query the selection.
        assertFalse(helper.isTvProgramSelected(item("p2", "raw_date", old)));
        // p1 and x3 remain; x3 stays even though its date does not parse.
        assertEquals(2, helper.getSelectedTvPrograms().size());

        // A reloaded copy, in another case, deselects the program.
        helper.processSelectedTvProgram(item("P1", "raw_date", "reloaded"), false);
        assertFalse(helper.isTvProgramSelected(item("p1", "raw_date", now)));
        // The only entry left is x3, which has no id; passing the stored object back with false
        // removes it.
        helper.processSelectedTvProgram(helper.getSelectedTvPrograms().get(0), false);
        assertEquals(0, helper.getSelectedTvPrograms().size());
    }

    @Test
    public void votedMatchesAreKeptAndCleanedAfterTwoDays() {
        UserBetMatchHelper helper = UserBetMatchHelper.getInstance();
        // Dates here are epoch milliseconds as strings, not the formatted dates the TV helper
        // reads.
        helper.processVotedMatch(item("v1", "date", String.valueOf(System.currentTimeMillis())), true);
        // "V1" matches "v1" regardless of case and is not added twice, so v1 and v2 are the two
        // entries.
        helper.processVotedMatch(item("V1", "date", String.valueOf(System.currentTimeMillis())), true);
        helper.processVotedMatch(item("v2", "date", String.valueOf(System.currentTimeMillis() - 3 * DAY)), true);
        assertEquals(2, helper.getVotedMatches().size());
        // isMatchVotedBefore needs only the id, and v2 counts as voted until cleaning.
        assertTrue(helper.isMatchVotedBefore(JSONValue.parse("{\"id\":\"v2\"}")));

        // v2 is three days old, past the two-day limit, so cleaning drops it.
        helper.cleanOldVotedMatches();
        assertFalse(helper.isMatchVotedBefore(JSONValue.parse("{\"id\":\"v2\"}")));
        // Cleaning writes the list back: the stored string equals the in-memory list serialized by
        // toJSONString.
        assertEquals(helper.getVotedMatches().toJSONString(), SharedUserPrefManager.getInstance().readStringValue("USER_VOTED_MATCHES", ""));

        // A fresh copy from the service, in another case, un-votes the match.
        helper.processVotedMatch(JSONValue.parse("{\"id\":\"V1\",\"date\":\"0\"}"), false);
        assertEquals(0, helper.getVotedMatches().size());
    }

    @Test
    public void fixtureParametersAreReadWithTheirFallbacks() {
        // Each getter reads one key of the same parameter object.
        Object parameter = JSONValue.parse("{\"LeagueId\":\"1\",\"SportId\":\"2\",\"LeagueStandingsApiKey\":\"GetBasketballLeagueStandings\",\"StageStyle\":\"no_such_stage_style\"}");
        assertEquals("1", ComplexFixtureFragmentParameterHelper.getLeagueId(parameter));
        assertEquals("2", ComplexFixtureFragmentParameterHelper.getSportId(parameter));
        assertEquals("GetBasketballLeagueStandings", ComplexFixtureFragmentParameterHelper.getLeagueStandingsApiKey(parameter));
        // A stage style that names no raw resource gives no data.
        assertNull(ComplexFixtureFragmentParameterHelper.getSelectorItemStageStyleData(parameter));
        // One that names a raw resource gives its items.
        Object staged = JSONValue.parse("{\"StageStyle\":\"fixture_stage_style\"}");
        // "fixture_stage_style" names a raw resource that holds two items.
        assertEquals(2, ComplexFixtureFragmentParameterHelper.getSelectorItemStageStyleData(staged).size());

        Object empty = JSONValue.parse("{}");
        // A missing key and a null parameter both give null, except the standings key, which falls
        // back to "GetFootballLeagueStandings".
        assertNull(ComplexFixtureFragmentParameterHelper.getLeagueId(empty));
        assertNull(ComplexFixtureFragmentParameterHelper.getSportId(null));
        assertEquals("GetFootballLeagueStandings", ComplexFixtureFragmentParameterHelper.getLeagueStandingsApiKey(empty));
        assertNull(ComplexFixtureFragmentParameterHelper.getSelectorItemStageStyleData(empty));
    }
}
