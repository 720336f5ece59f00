package com.zaldetec.spades.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldetec.spades.AppTest;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.PreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileScreenTest extends AppTest {

    private static String text(ProfileScreen profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    @Test
    public void renameSavesANameAndRefusesABlankOne() {
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
        CheckBox edit = profile.findViewById(R.id.btn_edit);
        EditText name = profile.findViewById(R.id.edit_txt);
        edit.setChecked(false);
        name.setText("   ");
        edit.setChecked(true);
        assertTrue(dialogText().contains("PLEASE ENTERED VALID NAME."));
        assertEquals("ALIEN", PreferenceManager.getUserName());
        closeDialogs();
        edit.setChecked(false);
        name.setText(" Ada ");
        edit.setChecked(true);
        assertEquals("Ada", PreferenceManager.getUserName());
        assertEquals("Ada", text(profile, R.id.user_name));
    }

    @Test
    public void arrowsPageThroughTheThreeStats() {
        PreferenceManager.setSoloData("{\"played\":4,\"won\":3,\"nill\":2,\"nill_won\":1,\"nill_success\":\"50.00\",\"success_rate\":\"75.00\"}");
        ProfileScreen profile = Robolectric.buildActivity(ProfileScreen.class).setup().get();
        assertEquals("PartnerShip", text(profile, R.id.title_txt));
        profile.findViewById(R.id.right_arrow).performClick();
        assertEquals("Solo", text(profile, R.id.title_txt));
        assertEquals("75.00%", text(profile, R.id.static5));
        profile.findViewById(R.id.right_arrow).performClick();
        assertEquals("DoubleNil", text(profile, R.id.title_txt));
        profile.findViewById(R.id.left_arrow).performClick();
        profile.findViewById(R.id.left_arrow).performClick();
        profile.findViewById(R.id.left_arrow).performClick();
        assertEquals("DoubleNil", text(profile, R.id.title_txt));
    }
}
