/*
 * Holds the ad inventory shared by the zone helpers and resolves settings in two steps: a context
 * object at the top level, then a zone object inside it. Subclasses set adInventory in their init
 * before any lookup, and the getters here read it without checking. A lookup returns null or false
 * when a step finds nothing, so callers test the result instead of catching errors.
 */
package net.caldalor.mframework.ad;

import net.caldalor.mframework.helper.mjson.DataExtractor;
import net.minidev.json.JSONObject;

public abstract class BaseAdZoneHelper {

        public static final String GENERIC_CONTEXT_KEY = "Generic";

        /**
         * Set once by each subclass's init and read by every lookup through getContextInventory.
         */
        protected JSONObject adInventory;

    /**
     * Ties each constant to the display name that getEnum compares against.
     */
    public enum AdZoneHelperResourceName {
        PRINEREL("Prinerel"),
        ADMOB_UNDER_PRINEREL("AdmobUnderPrinerel");


        private final String name;

        AdZoneHelperResourceName(String s) {
            name = s;
        }

        /**
         * Matches the display name without regard to case, so "prinerel" gives PRINEREL. Names that
         * match no constant throw IllegalArgumentException.
         */
        public static AdZoneHelperResourceName getEnum(String s) {
            for (AdZoneHelperResourceName e : values()) {
                if (e.getName().equalsIgnoreCase(s))
                    return e;
            }
            throw new IllegalArgumentException();
        }

        public String getName() {
            return name;
        }
    }


        /**
         * Reads adUnitIds of the whole context, not of a single zone.
         */
        public JSONObject getAdUnitIdsForContext(final String context)
        {
            final JSONObject contextInventory = this.getContextInventory(context);

            return (contextInventory != null) ? DataExtractor.getJSONObject("adUnitIds", contextInventory) : null;
        }

        public JSONObject getAdUnitIdsForZone(final String context, final String zone)
        {
            final JSONObject zoneAtContext = this.getZoneAtContext(context, zone);

            return (zoneAtContext != null) ? DataExtractor.getJSONObject("adUnitIds", zoneAtContext) : null;
        }

        /**
         * Falls back only when the whole context is absent. A context that exists but lacks the
         * zone is still used, so the zone lookup never reaches Generic. For example, asking for
         * Home when the inventory has no Home entry returns the Generic object.
         */
        public JSONObject getContextInventory(final String context)
        {
            JSONObject contextInventory = DataExtractor.getJSONObject(context, this.adInventory);

            // If current app context have not any inventory, use generic inventory
            if(contextInventory == null)
            {
                contextInventory = DataExtractor.getJSONObject(GENERIC_CONTEXT_KEY, this.adInventory);
            }

            return contextInventory;
        }

        public JSONObject getZoneAtContext(final String context, final String zone)
        {
            final JSONObject contextInventory = this.getContextInventory(context);

            return (contextInventory != null) ? DataExtractor.getJSONObject(zone, contextInventory) : null;
        }

        /**
         * Returns false when no context inventory is found, Generic included, as well as when the
         * zone's isEnabled flag is false.
         */
        public boolean isZoneEnabled(final String context, final String zone)
        {
            final JSONObject zoneAtContext = this.getZoneAtContext(context, zone);

            return (zoneAtContext != null) ? DataExtractor.getBoolean("isEnabled", zoneAtContext) : false;
        }
    }
