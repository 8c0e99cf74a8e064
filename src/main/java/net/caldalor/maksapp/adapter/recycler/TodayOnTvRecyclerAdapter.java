package net.caldalor.maksapp.adapter.recycler;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The TV-program list's adapter; here only the format of its programs' "raw_date" values.
 */
public class TodayOnTvRecyclerAdapter {

    /**
     * Example: "2024-05-19 20:00:00".
     */
    public static final SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("tr", "TR"));
}
