/*
 * Robolectric tests drive ProfileScreen through its own views and check both the screen and what
 * it stores in PreferenceManager: renaming, the short chip count under a German locale, paging the
 * stats panel, and the avatar flow from chooser dialog through gallery and uCrop. Each test builds
 * a fresh activity with setup(), which takes it to resumed before any view is touched. Started
 * activities never run by themselves, so the avatar test takes each intent the screen started and
 * feeds its result back with receiveResult, in the order the screen issued them.
 */
package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import com.yalantis.ucrop.UCropActivity;

public class ProfileScreenTest extends AppTest {

    /**
     * Reads the text of the TextView with the given id, so assertions compare plain Strings rather
     * than CharSequences.
     */
    private static String text(ProfileScreen profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void renameSavesANameAndRefusesABlankOne() {
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
        CheckBox edit = profile.findViewById(R.id.btn_edit);
        EditText name = profile.findViewById(R.id.edit_txt);
        // The name is committed when the box becomes checked, so it is unchecked first; calling
        // setChecked(true) on a box that is already checked changes nothing and would not fire the
        // listener.
        edit.setChecked(false);
        name.setText("   ");
        edit.setChecked(true);
        // Three spaces trim to an empty name, so the screen shows a dialog and the stored name
        // keeps its earlier value "ALIEN".
        assertTrue(dialogText().contains("PLEASE ENTERED VALID NAME."));
        assertEquals("ALIEN", PreferenceManager.getUserName());
        closeDialogs();
        edit.setChecked(false);
        // The surrounding spaces are trimmed, so both the stored and the displayed name are "Ada".
        name.setText(" Ada ");
        edit.setChecked(true);
        assertEquals("Ada", PreferenceManager.getUserName());
        assertEquals("Ada", text(profile, R.id.user_name));
    }

    @Test
    @Config(qualifiers = "de")
    public void chipsShowShortWhereTheDecimalMarkIsAComma() {
        // 12500 is shown as 12.5 thousand, written with a dot even though the "de" qualifier's
        // locale uses a comma as its decimal mark.
        PreferenceManager.setChips(12500);
        assertEquals("12.5 K", text(Robolectric.buildActivity(ProfileScreen.class).setup().get(), R.id.user_chips));
    }

    @Test
    public void arrowsPageThroughTheThreeStats() {
        // Only the solo record is set; its success_rate "75.00" is what the Solo page shows with a
        // percent sign.
        PreferenceManager.setSoloData("{\"played\":4,\"won\":3,\"nill\":2,\"nill_won\":1,\"nill_success\":\"50.00\",\"success_rate\":\"75.00\"}");
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
        // The pages cycle PartnerShip, Solo, DoubleNil: one right click shows Solo, a second shows
        // DoubleNil, two left clicks return to PartnerShip, and one more left click wraps round to
        // DoubleNil.
        profile.findViewById(R.id.right_arrow).performClick();
        assertEquals("Solo", text(profile, R.id.title_txt));
        assertEquals("75.00%", text(profile, R.id.static5));
        profile.findViewById(R.id.right_arrow).performClick();
        assertEquals("DoubleNil", text(profile, R.id.title_txt));
        profile.findViewById(R.id.left_arrow).performClick();
        profile.findViewById(R.id.left_arrow).performClick();
        assertEquals("PartnerShip", text(profile, R.id.title_txt));
        profile.findViewById(R.id.left_arrow).performClick();
        assertEquals("DoubleNil", text(profile, R.id.title_txt));
    }

    private static int shownWidth(ProfileScreen profile) {
        // The cast expects the avatar to be a BitmapDrawable, which holds once a cropped picture
        // has been set.
        return ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.user_image)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGalleryPictureIsCroppedSavedAndShownAgainWhenTheProfileReopens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before the screen opens, so the gallery can be
        // started straight from the chooser dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
        profile.findViewById(R.id.edit_avatar).performClick();
        // button2 in the chooser dialog leads to the gallery, whose request the screen has started
        // by the next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        File picture = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The source picture is 800×600, so the 500-pixel results below come from the crop and
            // not from the source.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The real UCropActivity runs on the crop intent, and its result code and result intent go
        // back to the profile as the crop's answer.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(500, shownWidth(profile));
        // The crop is saved as SampleCropImage.png in the cache directory at 500 pixels high.
        assertEquals(500, BitmapFactory.decodeFile(new File(app.getCacheDir(), "SampleCropImage.png").getPath()).getHeight());
        // A newly opened profile shows the saved 500-wide picture again, so the avatar is reloaded
        // from storage and not kept only in the first activity.
        assertEquals(500, shownWidth(Robolectric.buildActivity(ProfileScreen.class).setup().get()));
    }
}
