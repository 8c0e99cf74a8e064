/*
 * Integer codes for kinds of content, kept as plain int constants rather than as an enum.
 */
package net.caldalor.maksapp.constants;

public class ContentTypes {
    public static final int CONTENT_TYPE_NEWS = 0;
    public static final int CONTENT_TYPE_PHOTO_GALLERY = 1;
    public static final int CONTENT_TYPE_VIDEO = 2;
    public static final int CONTENT_TYPE_VIDEO_DM = 3;
    public static final int CONTENT_TYPE_LIVE_COMMENTARY = 4;
    public static final int CONTENT_TYPE_LIVE_SCORES = 5;
    /**
     * The numbering skips from 5 to 8, so no constant in this class takes the values 6 or 7.
     */
    public static final int CONTENT_TYPE_BET_WRITER = 8;
    public static final int CONTENT_TYPE_BET_VOUCHER = 9;
    public static final int CONTENT_TYPE_BET_BULLETIN = 10;
    public static final int CONTENT_TYPE_BET_WRITER_MATCH = 11;
    public static final int CONTENT_TYPE_QUIZ = 12;
    public static final int CONTENT_TYPE_LUCKY_WHEEL = 13;
    public static final int CONTENT_TYPE_BILYONER_FANZONE_VIDEO = 14;
    public static final int CONTENT_TYPE_WHO_IS_THIS = 15;
    /**
     * The last two codes, 16 and 17, separate unknown content into internal and external kinds.
     */
    public static final int CONTENT_TYPE_UNKNOWN_INTERNAL = 16;
    public static final int CONTENT_TYPE_UNKNOWN_EXTERNAL = 17;
}
