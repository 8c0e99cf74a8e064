/*
 * Static readers for fields of a fixture config item, which must be a DataMap or null; a null item
 * yields null, or the default API key for league standings. getStageStyle resolves the item's
 * StageStyle name through StyleRegistry into a JsonList.
 */
package net.caldalor.maksapp.helpers;

import config.StyleRegistry;
import json.DataMap;
import json.JsonList;

public abstract class FixtureDataReader {
    public static String getSportId(Object item){
        DataMap infoMap = (DataMap)item;
        // The stored value is cast to String, so a non-String value under the key throws
        // ClassCastException.
        if(infoMap != null && infoMap.containsKey("SportId")){
            return (String) infoMap.get("SportId");
        }
        return null;
    }

    public static String getLeagueId(Object item) {
        DataMap infoMap = (DataMap) item;
        if (infoMap != null && infoMap.containsKey("LeagueId")) {
            return (String) infoMap.get("LeagueId");
        }
        return null;
    }

    public static String getLeagueStandingsApiKey(Object item) {
        final DataMap infoMap = (DataMap) item;
        if (infoMap != null && infoMap.containsKey("LeagueStandingsApiKey")) {
            return (String) infoMap.get("LeagueStandingsApiKey");
        }
        // Used when the item is null or has no LeagueStandingsApiKey.
        return "GetFootballLeagueStandings";
    }

    public static JsonList getStageStyle(Object item) {
        DataMap infoMap = (DataMap) item;
        if (infoMap != null) {
            String style = (String) infoMap.get("StageStyle");
            if (style != null) {
                StyleRegistry reg = StyleRegistry.getInstance();
                return (JsonList) reg.getStyle(style);
            }
        }
        return null;
    }
}
