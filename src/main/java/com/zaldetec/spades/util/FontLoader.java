/*
 * Loads the PoetsenOne font from the app's assets into a shared static Typeface the first time an
 * instance is made; later instances reuse it.
 */
package com.zaldetec.spades.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public class FontLoader {
    public static Typeface typeface ;
    public FontLoader(Context context){
        final AssetManager am = context.getApplicationContext()
                .getAssets();
        if (null == typeface) {
            typeface = Typeface.createFromAsset(am,
                    "PoetsenOne-Regular.ttf");
        }
    }
}
