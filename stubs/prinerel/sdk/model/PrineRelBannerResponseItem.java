/*
 * Stand-in for the PrineRel mediation SDK's response item: one network's entry for a zone, as the
 * host's ad response gives it to the network adapter.
 */
package prinerel.sdk.model;

public class PrineRelBannerResponseItem {
    public String Network;
    public String PlacementId;
    public String AdSpaceId;
    public String ZoneType;
    public int ZoneSize;
    public String NetworkData;
}
