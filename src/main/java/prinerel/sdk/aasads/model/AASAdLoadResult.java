/*
 * Builds an ad description from a server JSON object and, for ads that are neither native nor
 * already HTML, fills a local HTML template with the ad's text, URLs, colours and screen size so
 * the ad can be shown in a web view. The JSON constructor reads the ad fields, builds the AASMedia
 * and AASAdStyle parts and records whether the media was a video. It then calls convertToHTML,
 * which picks a template name through decideTemplateName and stores the filled page in
 * media.htmlData. The object is Parcelable, so writeToParcel and the private parcel constructor
 * must keep the same field order. Getters such as isAdAvailable, getAdFormat and showInWebView are
 * derived from the type and the media state left after conversion.
 */
package prinerel.sdk.aasads.model;

import prinerel.sdk.aasads.core.AASUtil;
import prinerel.sdk.aasads.external.AASViewabilityVendor;

import android.content.Context;
import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.Set;

import org.json.JSONObject;

public class AASAdLoadResult implements Parcelable {

    /**
     * Stays 0 unless a caller sets it; it is the first value written to and read from the parcel.
     */
    private long callBackIdentifier = 0;

    public void setCallBackIdentifier(long callBackIdentifier) {
        this.callBackIdentifier = callBackIdentifier;
    }

    public Long getCallBackIdentifier() {
        return callBackIdentifier;
    }

    private String type;
    private String privacyURL;
    private String ctaURL;
    private String ctaText;
    private String impTrackingId;
    private String thirdPartyImpURL;
    private boolean muted;
    private boolean autoPlay;
    private String title;
    private String desc;
    private String iconURL;
    private int skippableAt;
    private String rvEndCardImageURL;
    private boolean mediaButtonEnabled;
    private AASMedia media;
    private AASAdStyle style;
    private String adID;
    private String mAdSize;
    private boolean mIsVideoAd;
    private String template;
    private String mTemplateName;

    public String getAdType() {
        return type;
    }

    /**
     * Returns "html" only when the media type is html, html_converted or vast and htmlData has
     * more than 3 characters. In every other case, including a failed template conversion, it
     * returns "native_android".
     */
    public String getAdFormat() {
        // look at the media part
        if (media != null && (AASMedia.MediaType.html.equals(media.type) || AASMedia.MediaType.html_converted.equals(media.type) || AASMedia.MediaType.vast.equals(media.type))) {
            if (media.htmlData != null && media.htmlData.length() > 3)
                return "html";
        }

        return "native_android";
    }

    public String getTemplateName() {
        return mTemplateName;
    }

    public String getMediaType() {
        if (media != null)
            return media.type;
        else
            return null;
    }

    public boolean isVideoAd() {
        return mIsVideoAd;
    }

    private boolean showEndCardDetails() {
        return iconURL != null && iconURL.length() > 3 && title != null && title.length() > 1;
    }

    /**
     * Depends on mTemplateName, so it is only meaningful after convertToHTML has set it. For
     * example, a video interstitial gets the "rewarded" template, so it shows an end card when
     * rvEndCardImageURL has more than 3 characters.
     */
    public boolean showEndCard() {
        return rvEndCardImageURL != null && rvEndCardImageURL.length() > 3 && ("rewarded".equals(getTemplateName()) || "rewarded_image".equals(getTemplateName()));
    }

    /**
     * The tag argument is ignored; it only selects this public overload, which delegates to the
     * private parcel constructor.
     */
    public AASAdLoadResult(Parcel parcel, AdLoadResultTag tag) {
        this(parcel);
    }

    /**
     * A null jsonObj leaves every field except mAdSize at its default, and no HTML conversion is
     * done, so isAdAvailable then returns false.
     */
    public AASAdLoadResult(JSONObject jsonObj, Context ctx, String adSize) {

        mAdSize = adSize;

        if (jsonObj == null)
            return;

        type = jsonObj.optString("type");
        adID = jsonObj.optString("adID");
        privacyURL = jsonObj.optString("privacyURL");
        ctaURL = jsonObj.optString("ctaURL");
        ctaText = jsonObj.optString("ctaText");
        impTrackingId = jsonObj.optString("impTrackingId");
        thirdPartyImpURL = jsonObj.optString("thirdPartyImpURL");
        muted = jsonObj.optBoolean("muted");
        autoPlay = jsonObj.optBoolean("autoPlay");
        title = jsonObj.optString("title");
        desc = jsonObj.optString("desc");
        iconURL = jsonObj.optString("iconURL");
        skippableAt = jsonObj.optInt("skippableAt");
        rvEndCardImageURL = jsonObj.optString("rvEndCardImageURL");
        mediaButtonEnabled = jsonObj.optBoolean("mediaButtonEnabled");
        // Both parts are created even when the key is missing, so media and style are non-null
        // after this constructor; their own constructors handle a null object.
        media = new AASMedia(jsonObj.optJSONObject("media"));
        style = new AASAdStyle(jsonObj.optJSONObject("style"));

        template = jsonObj.optString("template");
        // Taken before convertToHTML rewrites media.type to html_converted, so isVideoAd still
        // reports a video after conversion.
        if (media != null)
            mIsVideoAd = AASMedia.MediaType.video.equals(media.type);
        else mIsVideoAd = false;

        // Must run last because the template is filled from the fields set above.
        convertToHTML(ctx);
    }

    /**
     * Fills a local HTML template and replaces the media with the result. It skips media that is
     * already html and all "native" ads. If no template is found, it only logs a warning and
     * leaves the media unchanged.
     */
    private void convertToHTML(Context ctx) {

        // check if already html
        if (media != null && AASMedia.MediaType.html.equals(media.type) || "native".equals(type))
            return;

        // The name is stored in the field because showEndCard, used in the replacements below,
        // reads it back through getTemplateName.
        mTemplateName = decideTemplateName();
        // This local variable shadows the template field, which keeps the JSON "template" value
        // that decideTemplateName reads.
        String template = null;
        if (mTemplateName.length() > 0)
            template = AASUtil.getLocalHtmlFile(mTemplateName);

        if (template != null && template.length() > 0) {
            // replace main image,icon,clickUrl,title,text
            if (media == null)
                media = new AASMedia(null);

            // Image, video and missing types become html_converted; any other type is kept. For
            // example, "vast" stays "vast", and getAdFormat still treats it as HTML.
            media.type = media.type == null ? AASMedia.MediaType.html_converted : (media.type.equals(AASMedia.MediaType.image) || media.type.equals(AASMedia.MediaType.video) ? AASMedia.MediaType.html_converted : media.type);
            template = template.replace("[@MAIN_ASSET]", media.url == null ? "" : media.url);
            template = template.replace("[@END_CARD_IMAGE]", rvEndCardImageURL);
            template = template.replace("[@ICON_IMAGE]", iconURL);
            template = template.replace("[@CLICK_URL]", ctaURL);
            template = template.replace("[@TITLE_TEXT]", title);
            template = template.replace("[@DESCRIPTION_TEXT]", desc);
            template = template.replace("[@CTA_TEXT]", ctaText);
            template = template.replace("[@AD_BUTTON_COLOR]", style.adButtonBackColor);
            template = template.replace("[@AD_BUTTON_TEXT_COLOR]", style.adButtonTextColor);
            template = template.replace("[@ECARD_BUTTON_COLOR]", style.endCardButtonBackColor);
            template = template.replace("[@ECARD_BUTTON_TEXT_COLOR]", style.endCardButtonTextColor);
            template = template.replace("[@ECARD_BACK_COLOR]", style.endCardBackColor);
            template = template.replace("[@AD_BACK_COLOR]", style.adBackColor);
            template = template.replace("[@AD_TITLE_COLOR]", style.adTitleColor);
            template = template.replace("[@AD_DESC_COLOR]", style.adDescColor);
            // The template receives the end card choices as the strings "1" or "0".
            template = template.replace("[@SHOW_END_CARD]", showEndCard() ? "1" : "0");
            template = template.replace("[@SHOW_END_CARD_DETAILS]", showEndCardDetails() ? "1" : "0");
            // The screen size is converted from pixels to dp before it is written into the page.
            final Point point = AASUtil.getScreenDims(ctx);
            template = template.replace("[@SCREEN_WIDTH]", "" + AASUtil.convertPxToDp(ctx, point.x));
            template = template.replace("[@SCREEN_HEIGHT]", "" + AASUtil.convertPxToDp(ctx, point.y));
            media.htmlData = template;
        } else {
            Log.w("AASLOG", "Couldn't convert to the HTML. (Potential reason) Ad data is not suitable for any template ..! (" + mTemplateName + ")");
        }
    }

    /**
     * Builds the name of a local template file from the ad type, the ad size, the media type and
     * the JSON template hint. A media type of at most one character counts as no media. For
     * example, a banner with size "mpu" and no media gives "banner_mpu_no_image". An mpu banner
     * with image media and a template other than "media" falls through to the last branch and
     * gives "banner_mpu".
     */
    private String decideTemplateName() {
        // check for media
        if (media == null || media.type == null || media.type.length() <= 1) {
            // no media case
            return type + (mAdSize.length() > 0 ? "_" + mAdSize : "") + "_no_image";
        } else if (media.type.equals("image") || media.type.equals("video")) {
            // This check must come before the generic branch, because an image mpu with the
            // "media" hint would otherwise get "banner_mpu".
            if (mAdSize.length() > 0 && mAdSize.equals("mpu") && media.type.equals("image") && "media".equals(template)) {
                return "banner_mpu_no_text";
            } else if (media.type.equals("video") && type.equals("interstitial")) {
                return "rewarded";
            } else if (media.type.equals("image") && type.equals("rewarded")) {
                return "rewarded_image";
            } else if (type.equals("banner") && mAdSize.length() > 0 && mAdSize.equals("mpu") && media.type.equals("video")) {
                if ("mpu".equals(template))
                    return "banner_mpu_video";
                else if ("media".equals(template))
                    return "banner_mpu_video_no_text";
            } else {
                return type + (mAdSize.length() > 0 ? "_" + mAdSize : "");
            }
        } else if (media.type.equals("vast")) {
            return type + "_vast";
        }

        // An empty name makes convertToHTML skip the template lookup and log a warning.
        return "";
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value.
     */
    private AASAdLoadResult(Parcel parcel) {
        callBackIdentifier = parcel.readLong();
        type = parcel.readString();
        privacyURL = parcel.readString();
        ctaURL = parcel.readString();
        ctaText = parcel.readString();
        impTrackingId = parcel.readString();
        thirdPartyImpURL = parcel.readString();
        muted = parcel.readInt() == 1;
        autoPlay = parcel.readInt() == 1;
        title = parcel.readString();
        desc = parcel.readString();
        iconURL = parcel.readString();
        skippableAt = parcel.readInt();
        rvEndCardImageURL = parcel.readString();
        mediaButtonEnabled = parcel.readInt() == 1;
        media = parcel.readParcelable(AASMedia.class.getClassLoader());
        style = parcel.readParcelable(AASAdStyle.class.getClassLoader());
        mAdSize = parcel.readString();
        mIsVideoAd = parcel.readInt() == 1;
        template = parcel.readString();
        mTemplateName = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Booleans are written as 1 or 0 and read back by comparing with 1.
        parcel.writeLong(callBackIdentifier);
        parcel.writeString(type);
        parcel.writeString(privacyURL);
        parcel.writeString(ctaURL);
        parcel.writeString(ctaText);
        parcel.writeString(impTrackingId);
        parcel.writeString(thirdPartyImpURL);
        parcel.writeInt(muted ? 1 : 0);
        parcel.writeInt(autoPlay ? 1 : 0);
        parcel.writeString(title);
        parcel.writeString(desc);
        parcel.writeString(iconURL);
        parcel.writeInt(skippableAt);
        parcel.writeString(rvEndCardImageURL);
        parcel.writeInt(mediaButtonEnabled ? 1 : 0);
        parcel.writeParcelable(media, i);
        parcel.writeParcelable(style, i);
        parcel.writeString(mAdSize);
        parcel.writeInt(mIsVideoAd ? 1 : 0);
        parcel.writeString(template);
        parcel.writeString(mTemplateName);
    }

    /**
     * Recreates instances through the tagged public constructor with a null tag.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AASAdLoadResult createFromParcel(Parcel parcel) {
            return new AASAdLoadResult(parcel, null);
        }

        @Override
        public AASAdLoadResult[] newArray(int i) {
            return new AASAdLoadResult[i];
        }
    };

    /**
     * An empty or missing privacyURL falls back to a built-in default link.
     */
    public String getPrivacyURL() {
        if(privacyURL == null || privacyURL.isEmpty()) {
            return "https://resources.prinerel.com/privacy-policy/";
        }
        return privacyURL;
    }

    public String getCtaURL() {
        return ctaURL;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getImpTrackingId() {
        return impTrackingId;
    }

    public String getThirdPartyImpURL() {
        return thirdPartyImpURL;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconURL() {
        return iconURL;
    }

    public int getSkippableAt() {
        return skippableAt;
    }

    /**
     * Returns null once conversion has turned the type into html_converted, even for a video ad;
     * isVideoAd keeps that information.
     */
    public String getVideoURL() {
        if (media != null && AASMedia.MediaType.video.equals(media.type)) {
            return media.url;
        } else {
            return null;
        }
    }

    public String getImageURL() {
        if (media != null && AASMedia.MediaType.image.equals(media.type)) {
            return media.url;
        } else {
            return null;
        }
    }

    /**
     * Only the four known types count. Non-native ads also need non-empty htmlData, which normally
     * comes from a successful conversion or from html media in the JSON.
     */
    public boolean isAdAvailable() {
        if (type == null || !(type.equals("interstitial") || type.equals("rewarded") || type.equals("banner") || type.equals("native")))
            return false;
        else {
            if (!"native".equals(type) && (media == null || media.htmlData == null || media.htmlData.length() <= 0)) {
                return false;
            } else
                return true;
        }
    }

    /**
     * Because getAdFormat yields "html" only for HTML-type media with data, this is true exactly
     * when the ad has usable HTML.
     */
    public boolean showInWebView() {
        String adFormat = getAdFormat();
        return "html".equals(adFormat) || "mraid".equals(adFormat);
    }

    public String getHTMLData() {
        return media.htmlData;
    }

    public String getAdID() {
        return adID;
    }

    public AASAdStyle getAdStyle() {
        return style;
    }

    public String getAdSize() {
        return mAdSize;
    }

    public boolean isMediaButtonEnabled() {
        return mediaButtonEnabled;
    }

    /**
     * Always returns null, so callers must handle a missing vendor set.
     */
    public Set<AASViewabilityVendor> getViewabilityVendors() {
        return null;
    }

    /**
     * Gives for example "banner - html_converted", or "banner - no media" when media is null.
     */
    public String getAdFormatForLog() {
        return type + " - " + (media != null ? media.type : "no media");
    }
}
