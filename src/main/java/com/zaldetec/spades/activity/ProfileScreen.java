/*
 * Shows the player's saved profile and lets it be edited. onCreate inflates the layout, bindViews
 * sizes every view and fills the two seven-row arrays, and the saved picture, name, chips and
 * partnership stats are then written in. The arrows move currentIndex over three game types, and
 * changeGameType reloads that type's JSON stats and sets which arrows are enabled. Tapping the
 * avatar text runs a permission check, a picker dialog, a gallery or camera activity and a UCrop
 * square crop, with onActivityResult routing each step by request code; the name is edited in
 * place through a checkbox.
 */
package com.zaldetec.spades.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.yalantis.ucrop.UCrop;
import com.zaldetec.spades.R;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.FontLoader;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.SoundPlayer;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Profile screen showing the avatar, name, chip count and per-game-type stats. The user can rename
 * and pick a new avatar from the gallery through a crop step. Sizes are scaled in code after the
 * layout inflates, several of them through scaleHeight below.
 */
public class ProfileScreen extends Activity implements View.OnClickListener {
    /**
     * Shared scaling helper; only its scaleToBase is used through this field, while the other
     * sizes go through GameUtils' static methods and the local scaleHeight.
     */
    GameUtils screenScaler = GameUtils.getInstance();
    private String logTag = "PROFILE ";
    /**
     * Set by hideSystemUI and 0 until then, so onWindowFocusChanged re-applies the immersive flags
     * only after onCreate has called hideSystemUI.
     */
    int sdkVersion;
    TextView editAvatarText, userNameText, userChipsText, titleText;
    EditText nameEditText;
    ImageView closeButton, leftArrow, rightArrow, userImage;
    /**
     * Index into gameTypes of the stats page on show, kept within 0 to 2; both arrow handlers
     * compute the next page from it.
     */
    int currentIndex = 0;
    CheckBox editCheckBox;
    Dialog alertDialog, imagePickerDialog;
    SoundPlayer soundPlayer;
    /**
     * Seven label and value rows, one per statLabels entry, filled by bindViews from ids numbered
     * 1 to 7; showStats hides the rows past the count it is given.
     */
    TextView[] titleHeadViews = new TextView[7], staticViews = new TextView[7];
    /**
     * Page titles, in the same order as the type numbers showStats switches on: 0 partnership, 1
     * solo, 2 double nil.
     */
    String gameTypes[] = {"PartnerShip", "Solo", "DoubleNil"};
    String statLabels[] = {"GAME PLAYED", "GAME WON", "NILL", "NILL SUCCESS", "SUCCESS RATE", "BLIND NILL", "BLIND NILL SUCCESS"};
    /**
     * Both storage permissions are requested together; after returning from app settings only the
     * first one is checked again.
     */
    String permissions[] = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Opens this app's system details page with request code 101, which onActivityResult handles
     * in its non-OK branch to check the read permission again.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * index is how many of the seven rows stay visible and type selects which saved JSON feeds
     * them. Every visible label is reset from statLabels first, so leaving the double nil page
     * restores the two blind nil labels it overwrote.
     */
    private void showStats(int index, int type) {
        DebugLog.log(logTag + "index " + index);
        // game stats
        for (int i = 0; i < 7; i++) {
            if (i < index) {
                titleHeadViews[i].setVisibility(View.VISIBLE);
                staticViews[i].setVisibility(View.VISIBLE);
                titleHeadViews[i].setText(statLabels[i]);
            } else {
                titleHeadViews[i].setVisibility(View.GONE);
                staticViews[i].setVisibility(View.GONE);
            }
        }

        // set stats data
        switch (type) {
            case 0:
                DebugLog.log(logTag + "PARTNER DATA SET");
                // If the stored string is not valid JSON or a key is missing, the JSONException
                // stops the writes midway: rows before the failing key show the new values and the
                // rest keep what they showed before.
                try {
                    JSONObject obj = new JSONObject(PreferenceManager.getPartnershipData());
                    staticViews[0].setText(obj.get("played").toString());
                    staticViews[1].setText(obj.get("won").toString());
                    staticViews[2].setText(obj.get("nill").toString());
                    // Rate values get a percent sign appended to their string form; the stored
                    // numbers are shown as they are, with no rounding here.
                    staticViews[3].setText(obj.get("nill_success") + "%");
                    staticViews[4].setText(obj.get("success_rate") + "%");
                    staticViews[5].setText(obj.get("blind_nill").toString());
                    staticViews[6].setText(obj.get("bnill_success") + "%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // Solo fills only the first five rows; changeGameType passes a count of 5 for this
                // page, so rows 6 and 7 are hidden and keep their earlier text.
                DebugLog.log(logTag + "SOLO DATA SET");
                try {
                    JSONObject obj2 = new JSONObject(PreferenceManager.getSoloData());
                    staticViews[0].setText(obj2.get("played").toString());
                    staticViews[1].setText(obj2.get("won").toString());
                    staticViews[2].setText(obj2.get("nill").toString());
                    staticViews[3].setText(obj2.get("nill_success") + "%");
                    staticViews[4].setText(obj2.get("success_rate") + "%");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                DebugLog.log(logTag + "DOUBLE NILL_PLAYED DATA SET");
                try {
                    JSONObject obj3 = new JSONObject(PreferenceManager.getDoubleNilData());
                    staticViews[0].setText(obj3.get("played").toString());
                    staticViews[1].setText(obj3.get("won").toString());
                    staticViews[2].setText(obj3.get("nill").toString());
                    staticViews[3].setText(obj3.get("nill_success") + "%");
                    staticViews[4].setText(obj3.get("success_rate") + "%");
                    staticViews[5].setText(obj3.get("double_nill").toString());
                    staticViews[6].setText(obj3.get("double_nill_success") + "%");

                    // Double nil reuses the last two rows for its own counts, relabelling them
                    // after the loop above has set them to the blind nil labels.
                    titleHeadViews[5].setText("DOUBLE NILL");
                    titleHeadViews[6].setText("DOUBLE NILL SUCCESS");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shown only when a storage permission is permanently denied, since the system prompt can no
     * longer be raised; the positive button sends the user to app settings.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openAppSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Sets sizes, fonts and listeners on the inflated layout, editing each view's params in place.
     * Widths go through GameUtils.scaleWidth and heights through scaleHeight; square items use one
     * scaleHeight value for both sides so they stay square on any aspect ratio. Because this runs
     * from onCreate before the first layout pass, the edited params are used when the views are
     * first measured.
     */
    @SuppressLint("WrongViewCast")
    private void bindViews() {
        TextView title = findViewById(R.id.title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) title.getLayoutParams();
        params.width = GameUtils.scaleWidth(601);
        params.height = scaleHeight(74);
        params.topMargin = scaleHeight(10);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(50));
        title.setTypeface(FontLoader.typeface);

        closeButton = findViewById(R.id.close);
        RelativeLayout.LayoutParams closeButtonParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        closeButtonParams.width = closeButtonParams.height = scaleHeight(90);
        closeButtonParams.rightMargin = GameUtils.scaleWidth(10);
        closeButtonParams.topMargin = scaleHeight(10);
        closeButton.setOnClickListener(this);

        View view = findViewById(R.id.user_ring);
        LinearLayout.LayoutParams userRingParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        userRingParams.width = userRingParams.height = scaleHeight(336);

        userImage = findViewById(R.id.user_image);
        FrameLayout.LayoutParams userImageParams = (FrameLayout.LayoutParams) userImage.getLayoutParams();
        userImageParams.width = userImageParams.height = scaleHeight(250);

        editAvatarText = findViewById(R.id.edit_avatar);
        FrameLayout.LayoutParams editAvatarParams = (FrameLayout.LayoutParams) editAvatarText.getLayoutParams();
        editAvatarParams.width = GameUtils.scaleWidth(214);
        editAvatarParams.height = scaleHeight(55);
        editAvatarParams.bottomMargin = scaleHeight(34);
        editAvatarText.setPadding(0, 0, 0, scaleHeight(10));
        editAvatarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(22));
        editAvatarText.setTypeface(FontLoader.typeface);
        editAvatarText.setOnClickListener(this);

        view = findViewById(R.id.name_linear);
        LinearLayout.LayoutParams nameLinearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        nameLinearParams.topMargin = screenScaler.scaleToBase(20);

        // An unchecked box puts the name into edit mode and checking it again saves the typed
        // name, as handled in onNameEditToggled.
        editCheckBox = (CheckBox) findViewById(R.id.btn_edit);
        LinearLayout.LayoutParams editCheckParams = (LinearLayout.LayoutParams) editCheckBox.getLayoutParams();
        editCheckParams.width = editCheckParams.height = scaleHeight(78);
        editCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onNameEditToggled(buttonView, isChecked);
        });

        userNameText = findViewById(R.id.user_name);
        FrameLayout.LayoutParams nameTextParams = (FrameLayout.LayoutParams) userNameText.getLayoutParams();
        nameTextParams.leftMargin = GameUtils.scaleWidth(20);
        userNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        userNameText.setTypeface(FontLoader.typeface);

        nameEditText = findViewById(R.id.edit_txt);
        FrameLayout.LayoutParams nameEditTextParams = (FrameLayout.LayoutParams) nameEditText.getLayoutParams();
        nameEditTextParams.width = GameUtils.scaleWidth(200);
        nameEditTextParams.height = scaleHeight(60);
        nameEditTextParams.leftMargin = GameUtils.scaleWidth(20);
        nameEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(25));
        nameEditText.setTypeface(FontLoader.typeface);

        view = findViewById(R.id.chips_linear);
        LinearLayout.LayoutParams chipsLinearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        chipsLinearParams.topMargin = scaleHeight(20);

        view = findViewById(R.id.chips_icon);
        LinearLayout.LayoutParams chipsIconParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        chipsIconParams.width = scaleHeight(52);
        chipsIconParams.height = scaleHeight(56);

        userChipsText = findViewById(R.id.user_chips);
        LinearLayout.LayoutParams chipTextParams = (LinearLayout.LayoutParams) userChipsText.getLayoutParams();
        chipTextParams.leftMargin = GameUtils.scaleWidth(20);
        userChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        userChipsText.setTypeface(FontLoader.typeface);

        view = findViewById(R.id.table_linear);
        LinearLayout.LayoutParams tableLinearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        tableLinearParams.width = GameUtils.scaleWidth(796);
        tableLinearParams.height = scaleHeight(516);
        tableLinearParams.leftMargin = GameUtils.scaleWidth(20);
        findViewById(R.id.table_linear).setPadding(0, scaleHeight(16), 0, scaleHeight(20));

        leftArrow = findViewById(R.id.left_arrow);
        LinearLayout.LayoutParams leftArrowParams = (LinearLayout.LayoutParams) leftArrow.getLayoutParams();
        leftArrowParams.width = scaleHeight(66);
        leftArrowParams.height = scaleHeight(70);

        titleText = findViewById(R.id.title_txt);
        LinearLayout.LayoutParams titleTxtParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        titleTxtParams.leftMargin = GameUtils.scaleWidth(30);
        titleTxtParams.rightMargin = GameUtils.scaleWidth(30);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        titleText.setTypeface(FontLoader.typeface);

        rightArrow = findViewById(R.id.right_arrow);
        LinearLayout.LayoutParams rightArrowParams = (LinearLayout.LayoutParams) rightArrow.getLayoutParams();
        rightArrowParams.width = scaleHeight(66);
        rightArrowParams.height = scaleHeight(70);

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // Row views are found by building resource names from the 1-based row number, e.g. i = 0
        // looks up linear1, title_head1 and static1. The layout must hold all seven of each, since
        // getIdentifier returns 0 for an unknown name and no view is then found.
        for (int i = 0; i < titleHeadViews.length; i++) {
            int idx = i + 1;
            LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams)
                    findViewById(getResources().getIdentifier("linear" + idx, "id", getPackageName())).getLayoutParams();
            linear.width = GameUtils.scaleWidth(716);

            titleHeadViews[i] = findViewById(getResources().getIdentifier("title_head" + idx, "id", getPackageName()));
            LinearLayout.LayoutParams titleHeadParams = (LinearLayout.LayoutParams) titleHeadViews[i].getLayoutParams();
            titleHeadParams.width = GameUtils.scaleWidth(445);
            titleHeadViews[idx - 1].setPadding(GameUtils.scaleWidth(20), 0, 0, 0);
            titleHeadViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
            titleHeadViews[i].setTypeface(FontLoader.typeface);

            staticViews[i] = findViewById(getResources().getIdentifier("static" + idx,
                    "id", getPackageName()));
            LinearLayout.LayoutParams staticParams = (LinearLayout.LayoutParams) staticViews[i].getLayoutParams();
            staticParams.width = GameUtils.scaleWidth(269);
            staticViews[idx - 1].setPadding(GameUtils.scaleWidth(20), 0, 0, 0);
            staticViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
            staticViews[i].setTypeface(FontLoader.typeface);
        }

    }

    /**
     * Switches the page to index and keeps the arrows in step: page 0 disables only the left
     * arrow, page 2 disables only the right one, and page 1 enables both. Solo passes
     * statLabels.length - 2, i.e. 7 - 2 = 5 visible rows.
     */
    private void changeGameType(int index) {
        DebugLog.log(logTag + "animarion called " + index);
        boolean left = false, right = true;
        currentIndex = index;
        titleText.setText(gameTypes[index]);
        switch (index) {
            case 0: // partnership
                showStats(statLabels.length, 0);
                break;
            case 1: // solo
                showStats(statLabels.length - 2, 1);
                left = true;
                break;
            case 2: // double nill
                showStats(statLabels.length, 2);
                left = true;
                right = false;
                break;
        }

        leftArrow.setEnabled(left);
        rightArrow.setEnabled(right);
    }

    //pick Image
    private UCrop cropImage(UCrop cropper) {
        // Equal aspect values give a 1:1 square crop, and the saved result is capped at 500 by 500
        // pixels; the same builder, with both options added, is returned for the caller to start.
        try {
            cropper = cropper.withAspectRatio(500.0F, 500.0F);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            cropper = cropper.withMaxResultSize(500, 500);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return cropper;
    }

    /**
     * Asks for both storage permissions through Dexter and decides from the combined report: the
     * picker opens only when all are granted, and the settings dialog only when one is permanently
     * denied. If a permission is denied but not permanently, neither branch runs and nothing
     * further happens.
     */
    private void requestPermissions() {
        Dexter.withContext(this)
                .withPermissions(
                        permissions[0],
                        permissions[1]
                ).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {

                if (report.areAllPermissionsGranted()) {
                    showImagePicker();
                }

                if (report.isAnyPermissionPermanentlyDenied()) {
                    showPermissionDialog();
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // No custom rationale is shown; continuing lets the system prompt appear straight
                // away.
                token.continuePermissionRequest();
            }
        }).withErrorListener(error -> {
            onPermissionError(error);
        }).onSameThread().check();
    }

    private static void onPermissionError(DexterError error) {

    }

    //get default image id
    private int getDefaultImageResId(String imageId) {
        // Maps a drawable resource name saved in preferences to its id; getIdentifier returns 0
        // when no drawable has that name.
        DebugLog.log(logTag + " default image " + imageId);
        return getResources().getIdentifier(imageId, "drawable", getPackageName());
    }

    /**
     * Scales a height given in a 720-pixel design to the device's smaller screen side. Multiplying
     * before dividing keeps integer precision: with smallerSide 1080, scaleHeight(90) gives 1080 *
     * 90 / 720 = 135, and any remainder is truncated.
     */
    private int scaleHeight(int value) {
        return (GameUtils.smallerSide * value) / 720;
    }

    /**
     * Enters sticky immersive mode and records the SDK level that onWindowFocusChanged checks; the
     * listener registered below hands every later visibility change to onSystemUiChanged.
     */
    private void hideSystemUI() {
        DebugLog.log(logTag + " hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        // This work only for android 4.4+
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
            );

            View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiChanged(decorView, visibility));
        }
    }

    /**
     * Builds a one-button message dialog from the shared dialog layout. Only one can be open: a
     * call while the previous one is still showing returns without changing it, so repeated
     * invalid names do not stack dialogs.
     */
    private void showAlertDialog(String title, String msg, String btntext) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }

        alertDialog = new Dialog(ProfileScreen.this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog);
        // Not cancelable, so back presses and outside taps leave it open; the button's
        // dismissAlertDialog is the only way to close it.
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View mainBack = alertDialog.findViewById(R.id.main_back);
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) mainBack.getLayoutParams();
        mainBackParams.width = GameUtils.scaleWidth(728);
        mainBackParams.height = scaleHeight(402);

        TextView titleText = alertDialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.topMargin = scaleHeight(12);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        titleText.setTypeface(FontLoader.typeface);

        TextView msgText = alertDialog.findViewById(R.id.msg);
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msgText.getLayoutParams();
        msgParams.leftMargin = GameUtils.scaleWidth(20);
        msgParams.rightMargin = GameUtils.scaleWidth(20);
        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        msgText.setTypeface(FontLoader.typeface);

        View linear = alertDialog.findViewById(R.id.button_linear);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        linearParams.bottomMargin = scaleHeight(20);

        TextView btn = alertDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        btnParams.width = GameUtils.scaleWidth(178);
        btnParams.height = scaleHeight(78);
        btn.setPadding(0, 0, 0, scaleHeight(10));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
        btn.setTypeface(FontLoader.typeface);
        btn.setOnClickListener(view -> dismissAlertDialog(view));
        titleText.setText(title);
        msgText.setText(msg);
        btn.setText(btntext);
        alertDialog.show();
    }


    /**
     * Unchecking swaps the name label for the text field, prefilled with the saved name; checking
     * trims the field and, if something is left, saves it and swaps back to the label.
     */
    private void onNameEditToggled(CompoundButton buttonView, boolean isChecked) {
        DebugLog.log(logTag + "boolean " + isChecked + " name " + nameEditText.getText() + "k");
        soundPlayer.playClickSound();
        if (!isChecked) {
            userNameText.setVisibility(View.GONE);
            nameEditText.setVisibility(View.VISIBLE);
            nameEditText.setText(PreferenceManager.getUserName());
        } else {

            DebugLog.log(logTag + " check " + nameEditText.getText().equals(" ") + " another " + nameEditText.getText().toString().matches(""));
            String userName = nameEditText.getText().toString().trim();
            // The name is trimmed first, so blank or whitespace-only input is rejected with an
            // alert. The box is unchecked again (a change made inside this listener does not fire
            // it), so the field stays in edit mode and the next tap saves the newly typed name.
            if (TextUtils.isEmpty(userName) || userName.equals(" ")) {
                editCheckBox.setChecked(false);
                showAlertDialog("ALERT", "PLEASE ENTERED VALID NAME.", "OK");

            } else {
                // The label is filled by reading the name back from PreferenceManager, so it shows
                // exactly what was stored.
                PreferenceManager.setUserName(userName);
                nameEditText.setVisibility(View.GONE);
                userNameText.setVisibility(View.VISIBLE);
                userNameText.setText(PreferenceManager.getUserName());
            }

        }
    }

    private static void onSystemUiChanged(View decorView, int visibility) {
        // Re-enter immersive mode once the status bar is shown again.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
            );
        }
    }

    /**
     * alertDialog is set whenever this runs, because this listener is attached only inside
     * showAlertDialog after the dialog is created.
     */
    private void dismissAlertDialog(View view) {
        alertDialog.dismiss();
        soundPlayer.playClickSound();
    }

    //IMAGE PICKER DIALOG

    private void openCamera(View view) {
        // Starts the system camera with request code 1002, which onActivityResult sends to the
        // same crop step as a gallery pick; the picker dialog is closed right after launching.
        soundPlayer.playClickSound();
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 1002);
        imagePickerDialog.dismiss();
    }

    private void openGallery(View view) {
        // ACTION_PICK on any image type, wrapped in a chooser; the result comes back with request
        // code 1001 and is passed on to UCrop.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1001);
        imagePickerDialog.dismiss();
        soundPlayer.playClickSound();
    }

    private void closeImagePicker(View view) {
        // Cancel only closes the dialog and, unlike the other two buttons, plays no click sound.
        imagePickerDialog.dismiss();
    }

    /**
     * Builds a new picker dialog on each call from the same layout the alert uses. All three
     * buttons are sized and labelled, but button1, labelled CAMERA and wired to openCamera, is
     * then set GONE, so only GALLERY and CANCEL are visible.
     */
    private void showImagePicker() {

        imagePickerDialog = new Dialog(ProfileScreen.this, R.style.DailogTheme);
        imagePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagePickerDialog.setContentView(R.layout.dialog);
        imagePickerDialog.setCancelable(false);
        imagePickerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View mainBack = imagePickerDialog.findViewById(R.id.main_back);
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) mainBack.getLayoutParams();
        mainBackParams.width = GameUtils.scaleWidth(728);
        mainBackParams.height = scaleHeight(402);

        TextView titleText = imagePickerDialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.topMargin = scaleHeight(12);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        titleText.setTypeface(FontLoader.typeface);

        TextView msgText = imagePickerDialog.findViewById(R.id.msg);

        msgText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        msgText.setTypeface(FontLoader.typeface);

        titleText.setText("Profile Pic!");
        msgText.setText("Select Your Profile Pic..");

        View linear = imagePickerDialog.findViewById(R.id.button_linear);
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
        linearParams.bottomMargin = scaleHeight(20);

        TextView btn = imagePickerDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        btnParams.width = GameUtils.scaleWidth(190);
        btnParams.height = scaleHeight(86);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        btn.setTypeface(FontLoader.typeface);

        TextView btn2 = imagePickerDialog.findViewById(R.id.button2);
        LinearLayout.LayoutParams btn2Params = (LinearLayout.LayoutParams) btn2.getLayoutParams();
        btn2Params.width = GameUtils.scaleWidth(190);
        btn2Params.height = scaleHeight(86);
        btn2Params.leftMargin = GameUtils.scaleWidth(20);
        btn2.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        btn2.setTypeface(FontLoader.typeface);

        TextView btn3 = imagePickerDialog.findViewById(R.id.button3);
        LinearLayout.LayoutParams btn3Params = (LinearLayout.LayoutParams) btn3.getLayoutParams();
        btn3Params.width = GameUtils.scaleWidth(190);
        btn3Params.height = scaleHeight(86);
        btn3Params.leftMargin = GameUtils.scaleWidth(20);
        btn3.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        btn3.setTypeface(FontLoader.typeface);

        btn3.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn.setText("CAMERA");
        btn2.setText("GALLERY");
        btn3.setText("CANCEL");
        btn.setVisibility(View.GONE);
        btn3.setBackgroundResource(R.drawable.btn_no);

        btn.setOnClickListener(view -> openCamera(view));

        btn2.setOnClickListener(view -> openGallery(view));
        btn3.setOnClickListener(view -> closeImagePicker(view));
        imagePickerDialog.show();
    }

    /**
     * Every finish, including the close button's, plays the transition_out exit animation with no
     * enter animation for the screen below.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Routes each returned activity by request code. Results other than RESULT_OK are ignored
     * except for 101, the settings screen, which can come back with any result code. Gallery
     * (1001) and camera (1002) results are both cropped into the same cache file, and only the
     * crop result is saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case 1001:
                    // The fixed name SampleCropImage.png in the cache dir means every crop
                    // overwrites the previous one, so the saved URI string stays the same across
                    // crops.
                    UCrop cropper = UCrop.of(data.getData(),
                            Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")));
                    cropper = cropImage(cropper);
                    cropper.start(this);
                    break;
                case 1002:
                    UCrop cropper1 = UCrop.of(data.getData(),
                            Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png")));
                    cropImage(cropper1).start(this);
                    break;
                case UCrop.REQUEST_CROP:
                    DebugLog.log(logTag + " REQUEST_CROP called");
                    Uri resultUri = UCrop.getOutput(data);
                    try {
                        // Clearing the image first forces a reload: ImageView skips setImageURI
                        // when given the URI it already holds, and the crop file path is the same
                        // every time.
                        userImage.setImageURI(null);
                        userImage.setImageURI(resultUri);
                        DebugLog.log(logTag + "IMAGE URI CROP " + resultUri.toString());
                        // Saving the picture URI and clearing the image id makes onCreate prefer
                        // this picture over a preset avatar next time.
                        PreferenceManager.setUserPicture(resultUri.toString());
                        PreferenceManager.setUserImageId("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 96:
                    UCrop.getError(data);
                    break;
            }
        } else if (requestCode == 101) {
            // returning from the app settings screen
            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                showImagePicker();
            }
        }
    }

    //click action
    @Override
    public void onClick(View v) {
        // The click sound plays before the switch, for every view routed here, handled or not.
        soundPlayer.playClickSound();
        switch (v.getId()) {
            case R.id.left_arrow:
                // From page 0 the left arrow wraps to the last page, 3 - 1 = 2; otherwise it steps
                // back, e.g. from 2 it gives (2 - 1) % 3 = 1.
                int index;
                if (currentIndex == 0) {
                    index = gameTypes.length - 1;
                } else {
                    index = (currentIndex - 1) % gameTypes.length;
                }
                changeGameType(index);
                break;
            case R.id.right_arrow:
                // Steps forward with wrap-around: (2 + 1) % 3 = 0 and (0 + 1) % 3 = 1.
                changeGameType((currentIndex + 1) % gameTypes.length);
                break;
            case R.id.edit_avatar:
                // Changing the avatar always starts with the permission check; the picker opens
                // from its callback.
                requestPermissions();
                break;
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    /**
     * Order matters: the layout is inflated before bindViews looks up views, and bindViews fills
     * the row arrays before showStats writes into them. A saved picture URI takes priority over a
     * preset image id; if both are empty the image view is left as inflated. The partnership page
     * is shown with currentIndex left at 0, and the page title is not set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_screen);

        soundPlayer = SoundPlayer.getInstance(this);
        bindViews();
        DebugLog.log(logTag + "oncreate " + PreferenceManager.getUserPicture());
        if (!PreferenceManager.getUserPicture().equalsIgnoreCase("")) {
            userImage.setImageURI(Uri.parse(PreferenceManager.getUserPicture()));
        } else if (!PreferenceManager.getUserImageId().equals("")) {
            userImage.setImageResource(getDefaultImageResId(PreferenceManager.getUserImageId()));
        }

        userChipsText.setText(PreferenceManager.formatCompactNumber(PreferenceManager.getChips()));
        userNameText.setText(PreferenceManager.getUserName());
        showStats(7, 0);
        // Called last, and before the window first gains focus, so sdkVersion is set by the time
        // onWindowFocusChanged checks it.
        hideSystemUI();

    }

    /**
     * Re-applies the immersive flags each time the window regains focus, for example after a
     * dialog closes or another activity returns; while sdkVersion is still 0 this does nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Set the content to appear under the system bars so that the
                            // content doesn't resize when the system bars hide and show.
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            // Hide navigation bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
            );
        }
    }

}
