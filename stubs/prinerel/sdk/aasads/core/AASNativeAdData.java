/* Stand-in for the AAS SDK's native ad assets, read from the loaded ad. */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.model.AASAdLoadResult;

public class AASNativeAdData {
    public final String header;
    public final String detail;
    public final String iconUrl;
    public final String imageUrl;
    public final String videoUrl;
    public final String callToAction;
    public final String clickUrl;
    public final String privacyIconUrl;

    AASNativeAdData(AASAdLoadResult loadResult) {
        header = loadResult.getTitle();
        detail = loadResult.getDesc();
        iconUrl = loadResult.getIconURL();
        imageUrl = loadResult.getImageURL();
        videoUrl = loadResult.getVideoURL();
        callToAction = loadResult.getCtaText();
        clickUrl = loadResult.getCtaURL();
        privacyIconUrl = loadResult.getPrivacyURL();
    }
}
