/*
 * Looks up the application's color and drawable resources by name or by ID through a single
 * instance that holds the application context. init must run before getInstance, which returns
 * null until then. Names are resolved with Resources.getIdentifier in the application package, and
 * ResourcesCompat applies the optional theme.
 */
package net.caldalor.mframework.helper.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

public class ResourcesHelper {

    private static ResourcesHelper INSTANCE;
    private Context context;
    static final String RESOURCE_TYPE_DRAWABLE = "drawable";
    static final String RESOURCE_TYPE_COLOR = "color";

    private ResourcesHelper() {
    }

    @Nullable
    public static ResourcesHelper getInstance() {
        // Null until init has stored a context, so callers must check the result.
        return INSTANCE != null && INSTANCE.context != null ? INSTANCE : null;
    }

    public static void init(Context appContext) {
        if (INSTANCE == null) {
            INSTANCE = new ResourcesHelper();
            // Stores the application context rather than the passed one; later init calls are
            // ignored.
            INSTANCE.setContext(appContext.getApplicationContext());
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public int getColor(String colorResourceName) {
        return getColor(colorResourceName,null);
    }

    public Drawable getDrawable(String drawableResourceName) {
        return getDrawable(drawableResourceName,null);
    }

    public int getColor(String colorResourceName, Resources.Theme theme) {
        int colorINT = 0;
        if(colorResourceName != null) {
            int colorResourceID = context.getResources().getIdentifier(colorResourceName, RESOURCE_TYPE_COLOR, context.getPackageName());
            // getIdentifier returns 0 for an unknown name, so an unknown or null name gives 0,
            // which as a color is fully transparent black.
            if(colorResourceID != 0)
                colorINT =  ResourcesCompat.getColor(context.getResources(),colorResourceID,theme);
        }
        return colorINT;
    }

    public Drawable getDrawable(String drawableResourceName, Resources.Theme theme) {
        Drawable drawableResource = null;
        if(drawableResourceName != null) {
            int drawableResourceID = context.getResources().getIdentifier(drawableResourceName, RESOURCE_TYPE_DRAWABLE, context.getPackageName());
            // An unknown or null name gives null.
            if(drawableResourceID != 0)
                drawableResource =  ResourcesCompat.getDrawable(context.getResources(),drawableResourceID,theme);
        }
        return drawableResource;
    }

    /**
     * The ID overloads skip the name lookup and pass the ID straight to ResourcesCompat, so an
     * invalid ID surfaces as Resources.NotFoundException.
     */
    public int getColor(int colorRresourceID, Resources.Theme theme) {
           return ResourcesCompat.getColor(context.getResources(),colorRresourceID,theme);
    }

    public Drawable getDrawable(int drawableResourceID, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(),drawableResourceID,theme);
    }



}
