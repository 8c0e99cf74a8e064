/*
 * Stand-in for the PrineRel mediation SDK's view binder: the layout a native ad is rendered into
 * and the ids of its asset views.
 */
package prinerel.sdk;

public class PrineRelViewBinder {
    public final int layoutId;
    public final int titleId;
    public final int textId;
    public final int callToActionId;
    public final int iconImageId;
    public final int mainImageId;
    public final int privacyIconId;

    public PrineRelViewBinder(int layoutId, int titleId, int textId, int callToActionId,
                              int iconImageId, int mainImageId, int privacyIconId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
        this.iconImageId = iconImageId;
        this.mainImageId = mainImageId;
        this.privacyIconId = privacyIconId;
    }
}
