/*
 * Describes an ad's main asset: its type, URL and optional HTML markup. The markup arrives
 * base64-encoded in JSON and is decoded here. AASAdLoadResult reads and rewrites these public
 * fields when it converts ads to HTML, and the fields travel through a Parcel in a fixed order.
 */
package prinerel.sdk.aasads.model;

import prinerel.sdk.aasads.core.AASUtil;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AASMedia implements Parcelable {

    /**
     * Holds the type strings that are compared against the JSON "type" value. html_converted marks
     * media that AASAdLoadResult has filled from a local template.
     */
    public class MediaType {
        public static final String image = "image";
        public static final String video = "video";
        public static final String html = "html";
        public static final String html_converted = "html_converted";
        public static final String vast = "vast";
    }

    public String type;
    public String url;
    public String htmlData;

    public AASMedia(Parcel parcel, MediaTag tag) {
        this(parcel);
    }

    /**
     * With a null object, every field stays null. With an object, missing keys give empty strings,
     * and the html value is decoded only when it is non-empty.
     */
    public AASMedia(JSONObject object) {
        if (object != null) {
            type = object.optString("type");
            url = object.optString("url");
            htmlData = object.optString("html", "");
            if (htmlData.length() > 0)
                htmlData = AASUtil.base64Decode(htmlData);
        }
    }

    /**
     * Reads type, url and htmlData in the same order that writeToParcel writes them.
     */
    private AASMedia(Parcel parcel) {
        type = parcel.readString();
        url = parcel.readString();
        htmlData = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(url);
        parcel.writeString(htmlData);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public AASMedia createFromParcel(Parcel parcel) {
            return new AASMedia(parcel, null);
        }

        @Override
        public AASMedia[] newArray(int i) {
            return new AASMedia[i];
        }
    };
}
