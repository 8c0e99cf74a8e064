package net.caldalor.maksapp.adapter.recycler;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The fixture list's adapter; here only the format of its matches' "date" values.
 */
public class SimpleFixtureRecyclerAdapter {

    /**
     * Example: "2024-05-19T20:00:00".
     */
    public static final SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale("tr", "TR"));
}
