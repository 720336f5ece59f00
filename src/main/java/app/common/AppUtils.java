/*
 * Static helpers for a lookup over parallel arrays, an app id lookup through ResourceLookup, and a
 * deep copy through Java serialization.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class AppUtils {

    // Returns the entry of values at the first position where valuesToCheck holds value.
    public static String mapValue(String value, String[] valuesToCheck, String[] values) {
        // Preconditions.checkNotNull throws NullPointerException for a null array; value itself
        // may be null.
        Preconditions.checkNotNull(valuesToCheck);
        Preconditions.checkNotNull(values);
        // Only the shorter array's length is scanned: mapValue("c", {"a","b","c"}, {"1","2"})
        // returns null because index 2 is never checked.
        int checkCount = Math.min(valuesToCheck.length, values.length);

        for (int i = 0; i < checkCount; i++) {
            String checkValue = valuesToCheck[i];
            // A null value matches a null entry, so a null result means either no match or a
            // matched null entry.
            if ((value == null && checkValue == null)
                    || (value != null && value.equals(checkValue))) {
                return values[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String googleAppId, String appId) {
        Preconditions.checkNotNull(context);
        // A null or empty appId is replaced by ResourceLookup.getPackageName(context) as the third
        // argument.
        return ResourceLookup.getString("google_app_id", context.getResources(), TextUtils.isEmpty(appId) ? ResourceLookup.getPackageName(context) : appId);
    }

    // Copies the object by serializing and deserializing it; returns null on failure.
    public static Object deepCopy(Object original) {
        if (original == null) {
            return null;
        }

        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        ObjectInputStream ois = null;
        Object result = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            // The original and everything it references must be Serializable; otherwise
            // writeObject throws NotSerializableException, an IOException, and the copy comes back
            // null.
            oos.writeObject(original);
            oos.flush();

            // Reads back the bytes just written. Byte-array streams hold no system resources, so
            // only the object streams are closed.
            ByteArrayInputStream bin = new ByteArrayInputStream(bos.toByteArray());
            ois = new ObjectInputStream(bin);
            result = ois.readObject();
        } catch (IOException | ClassNotFoundException ignore) {
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException ignore) {
                // A stream that fails to close discards the copy.
                return null;
            }
        }
        return result;
    }
}
