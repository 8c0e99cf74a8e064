/*
 * Stand-in for the AAS SDK's helpers: screen sizes and dp conversion, the HTML templates and the
 * ad server's answers that ship in res/raw, cached asset files, and activity window settings.
 */
package prinerel.sdk.aasads.core;

import prinerel.sdk.aasads.sdk.AASSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AASUtil {

    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int convertPxToDp(Context context, int px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getDip(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static Point getScreenDims(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static String base64Decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** The template res/raw/aas_[name].html, or null when there is none. */
    public static String getLocalHtmlFile(String name) {
        return readRawFile(AASSdk.getInstance().getContext(), "aas_" + name);
    }

    /** The text of res/raw/[name], or null when it is missing or unreadable. */
    static String readRawFile(Context context, String name) {
        if (context == null)
            return null;
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0)
            return null;
        try (InputStream in = context.getResources().openRawResource(id)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException | Resources.NotFoundException e) {
            return null;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The file in the app's cache that holds the asset of this URL once the loader cached it. */
    public static File getFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), "aas_assets"), Integer.toHexString(url.hashCode()));
    }

    /** The file's image, or null when it is missing or no image. */
    public static Bitmap decodeFile(File file) {
        return BitmapFactory.decodeFile(file.getPath());
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    public static void hideNavigationBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void lockOrientation(Activity activity, String orientation) {
        activity.setRequestedOrientation("portrait".equals(orientation)
                ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
}
