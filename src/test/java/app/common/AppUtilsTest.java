/*
 * Checks, under Robolectric, how AppUtils picks a Google app id and its fallbacks, looks up a
 * value by key, and deep-copies objects.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Test
    public void googleAppIdIsTheStringResource() {
        // The expected value is not the fallback argument, so with the app's own context it comes
        // from the app's resources.
        assertEquals("1:000000000000:android:0000000000000000",
                AppUtils.getGoogleAppId(RuntimeEnvironment.getApplication(), null, "other"));
    }

    @Test
    public void unknownResourceFallsBackToAppIdElsePackageName() {
        // System resources replace the app's, so the lookup finds nothing and the fallbacks are
        // used.
        Context noAppResources = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return Resources.getSystem();
            }
        };
        assertEquals("other", AppUtils.getGoogleAppId(noAppResources, null, "other"));
        // With an empty fallback the result is the package name.
        assertEquals("com.zaldetec.spades", AppUtils.getGoogleAppId(noAppResources, null, ""));
    }

    @Test
    public void mapValueAnswersFirstMatchWithinShorterArray() {
        String[] keys = {"solo", null, "solo", "mirror"};
        String[] values = {"1", "2", "3"};
        // Index 0 answers, not the later "solo" at index 2.
        assertEquals("1", AppUtils.mapValue("solo", keys, values));
        // A null key matches a null entry.
        assertEquals("2", AppUtils.mapValue(null, keys, values));
        // "mirror" sits at index 3, past the three values, so there is no answer.
        assertNull(AppUtils.mapValue("mirror", keys, values));
        assertThrows(NullPointerException.class, () -> AppUtils.mapValue("solo", keys, null));
    }

    @Test
    public void deepCopyCopiesSerializableElseNull() {
        ArrayList<String> hand = new ArrayList<>(Arrays.asList("k-14", "c-2"));
        Object copy = AppUtils.deepCopy(hand);
        assertEquals(hand, copy);
        assertNotSame(hand, copy);
        // A plain Object is not Serializable, so the copy is null.
        assertNull(AppUtils.deepCopy(new Object()));
    }
}
