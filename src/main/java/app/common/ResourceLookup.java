package app.common;

import android.content.Context;
import android.content.res.Resources;

import com.zaldetec.spades.R;

/**
 * Reads the app's own resources by name.
 */
public final class ResourceLookup {

    // Returns the app's string resource of that name, or fallback when the app has none.
    public static String getString(String name, Resources resources, String fallback) {
        int id = resources.getIdentifier(name, "string", R.class.getPackage().getName());
        return id == 0 ? fallback : resources.getString(id);
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
