/*
 * Holds the colour strings used to style an ad and its end card. Each colour starts with a
 * default, may be replaced from a JSON object, and travels through a Parcel in a fixed field
 * order. AASAdLoadResult copies these values into the [@…COLOR] placeholders of its HTML
 * templates.
 */
package prinerel.sdk.aasads.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class AASAdStyle implements Parcelable {
    public String adBackColor = "#FFFFFF";
    public String adTitleColor = "#000000";
    public String adDescColor = "#000000";
    public String adButtonBackColor = "#000000";
    public String adButtonTextColor = "#FFFFFF";
    public String endCardBackColor = "#FFFFFF";
    public String endCardButtonBackColor = "#0012FF";
    public String endCardButtonTextColor = "#FFFFFF";
    public String endCardTitleColor = "#000000";
    public String endCardDescColor = "#000000";

    public AASAdStyle(Parcel parcel, AdStyleTag tag) {
        this(parcel);
    }

    /**
     * A null object keeps every default. Each missing key keeps the current field value. Note that
     * the JSON keys "titleColor" and "descColor" fill adTitleColor and adDescColor.
     */
    public AASAdStyle(JSONObject object) {
        if (object == null)
            return;

        adBackColor = object.optString("adBackColor", "#FFFFFF");
        adTitleColor = object.optString("titleColor", adTitleColor);
        adDescColor = object.optString("descColor", adDescColor);
        adButtonBackColor = object.optString("adButtonBackColor", adButtonBackColor);
        adButtonTextColor = object.optString("adButtonTextColor", adButtonTextColor);
        endCardBackColor = object.optString("endCardBackColor", endCardBackColor);
        endCardButtonBackColor = object.optString("endCardButtonBackColor", endCardButtonBackColor);
        endCardButtonTextColor = object.optString("endCardButtonTextColor", endCardButtonTextColor);
        endCardTitleColor = object.optString("endCardTitleColor", endCardTitleColor);
        endCardDescColor = object.optString("endCardDescColor", endCardDescColor);
    }

    /**
     * The read order must match writeToParcel field by field. A parcelled style carries the values
     * it had when it was written, not the defaults above.
     */
    private AASAdStyle(Parcel parcel) {
        adBackColor = parcel.readString();
        adTitleColor = parcel.readString();
        adDescColor = parcel.readString();
        adButtonBackColor = parcel.readString();
        adButtonTextColor = parcel.readString();
        endCardBackColor = parcel.readString();
        endCardButtonBackColor = parcel.readString();
        endCardButtonTextColor = parcel.readString();
        endCardTitleColor = parcel.readString();
        endCardDescColor = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(adBackColor);
        parcel.writeString(adTitleColor);
        parcel.writeString(adDescColor);
        parcel.writeString(adButtonBackColor);
        parcel.writeString(adButtonTextColor);
        parcel.writeString(endCardBackColor);
        parcel.writeString(endCardButtonBackColor);
        parcel.writeString(endCardButtonTextColor);
        parcel.writeString(endCardTitleColor);
        parcel.writeString(endCardDescColor);
    }

    public static final Creator CREATOR = new Creator() {
        @Override
        public AASAdStyle createFromParcel(Parcel parcel) {
            // The null tag only selects the public overload, which delegates to the private parcel
            // constructor.
            return new AASAdStyle(parcel, null);
        }

        @Override
        public AASAdStyle[] newArray(int i) {
            return new AASAdStyle[i];
        }
    };
}
