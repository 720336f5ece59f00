/*
 * Shows a seven-day daily bonus screen. It reads the saved count, marks earlier cards collected,
 * marks today's card, and pays today's gold either through Collect or through a rewarded video
 * that doubles it. Collect adds today's amount, advances bonusState.dailyBonusDay (6 wraps to 0),
 * saves the count, a collected flag and the day of month, notifies DashBoard, and opens a dialog
 * that offers the video for a second share. Video results arrive as messages on the static
 * uiHandler. The enabled state of collectButton records whether Collect already paid, and finish
 * clears uiHandler.
 */
package com.zaldetec.spades.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldetec.spades.R;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.FontLoader;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.SoundPlayer;

import java.util.Calendar;
import java.util.Timer;

/**
 * The activity is the click listener for the five main-screen targets; the dialog views use
 * lambdas that call private methods instead.
 */
public class DailyBonusNew extends Activity implements View.OnClickListener {

    /**
     * This handler is static and public, so it is reachable as DailyBonusNew.uiHandler.
     * initHandler creates it during onCreate and finish sets it to null, so any holder must check
     * it for null before sending.
     */
    public static Handler uiHandler;
    TextView collectButton;
    RelativeLayout doubleButton;
    ImageView rewardIcon;
    SoundPlayer soundPlayer;
    int sdkVersion;
    Dialog alertDialog;
    Dialog bonusDialog;

    /**
     * These are parallel arrays with one entry per day card. initViews fills them from ids
     * numbered 1 to 7, so index i is the card for day i+1.
     */
    TextView[] dayLabels = new TextView[7];
    TextView[] chipLabels = new TextView[7];
    ImageView[] dayOverlays = new ImageView[7];
    GameUtils bonusState = GameUtils.getInstance();
    private String logTag = ">>>DailyBonus ";
    /**
     * Both fields start at 1, but onCreate replaces them from the saved count before any view
     * state is set. After that, todayIndex always equals collectedDays.
     */
    int collectedDays = 1;
    int todayIndex = 1;
    /**
     * This is today's base payout, set from dailyRewards[todayIndex] in onCreate. Collect adds it
     * once, and the video path adds it once or twice depending on whether Collect ran first.
     */
    long bonusAmount = 100L;
    /**
     * This holds the gold for each day card, indexed 0 to 6. For example, a saved count of 3 makes
     * today pay 4000.
     */
    long[] dailyRewards = {1000L, 2000L, 3000L, 4000L, 5000L, 6000L, 7000L};
    /**
     * Every button in onClick shares this value, so a tap on any of them within one second of the
     * last accepted tap is dropped.
     */
    long lastClickTime = 0;
    Timer timer;

    public DailyBonusNew() {
        timer = new Timer();
    }

    /**
     * The order of steps matters. The layout must be inflated before initViews looks up views, and
     * initViews fills the day arrays that updateDayStates reads. initHandler must exist before a
     * video result can be delivered. todayIndex and bonusAmount are derived from the saved count
     * only after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daily_bonus);
        // GameUtils.appContext is pointed at this activity here and again in onResume, so it
        // refers to this screen whenever the screen is in front.
        GameUtils.appContext = this;
        soundPlayer = SoundPlayer.getInstance(this);
        initViews();
        initHandler();
        hideSystemUi();
        DebugLog.log(logTag + "last db collect day " + PreferenceManager.getDbCount() + " currentday " + bonusState.dayOfYear);
        // The saved count is used as the index of today's card. Values 0 to 7 are handled, with 7
        // clamped below; any other value would fail on the array reads that follow.
        collectedDays = PreferenceManager.getDbCount();
        DebugLog.log(logTag + "get db count");
        // A stored count of 7 is held at 6 so that todayIndex stays a valid index into the
        // seven-entry dailyRewards and day arrays; bonusState.dailyBonusDay is moved with it so the next
        // increment starts from the same value.
        if (collectedDays == 7) {
            collectedDays = 6;
            bonusState.dailyBonusDay = 6;
        }
        todayIndex = collectedDays;
        // For example, a saved count of 2 gives todayIndex 2 and bonusAmount 3000.
        bonusAmount = dailyRewards[todayIndex];
        updateDayStates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUtils.appContext = this;
    }

    /**
     * Resizes the header, the seven day cards and the Collect and double buttons from design
     * sizes, applies the shared font, and wires the main-screen click targets. Layout params are
     * edited in place during creation, so the new sizes apply at the first layout pass. Card views
     * are found by names built with a number, so the layout must define frm1..frm7, day_txt1..7,
     * chips1..7, chip_txt1..7 and trans1..7.
     */
    private void initViews() {
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) findViewById(R.id.header).getLayoutParams();
        headerParams.width = GameUtils.scaleWidth(508);
        headerParams.height = scaleSize(84);
        headerParams.topMargin = scaleSize(10);

        for (int i = 0; i < dayLabels.length; i++) {
            LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) findViewById(getResources().getIdentifier("frm" + (i + 1), "id", getPackageName())).getLayoutParams();
            cardParams.width = GameUtils.scaleWidth(194);
            cardParams.height = scaleSize(214);
            // Cards at index 0 and 4 get no left margin; every other card gets a scaled 20-unit
            // gap before it.
            cardParams.leftMargin = GameUtils.scaleWidth(i == 0 || i == 4 ? 0 : 20);

            dayLabels[i] = findViewById(getResources().getIdentifier("day_txt" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams dayParams = (RelativeLayout.LayoutParams) dayLabels[i].getLayoutParams();
            dayParams.topMargin = scaleSize(4);
            dayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(26));
            dayLabels[i].setTypeface(FontLoader.typeface);

            RelativeLayout.LayoutParams chipContainerParams = (RelativeLayout.LayoutParams) findViewById(getResources().getIdentifier("chips" + (i + 1), "id", getPackageName())).getLayoutParams();
            chipContainerParams.width = GameUtils.scaleWidth(156);
            chipContainerParams.height = scaleSize(113);

            chipLabels[i] = findViewById(getResources().getIdentifier("chip_txt" + (i + 1), "id", getPackageName()));
            RelativeLayout.LayoutParams chipParams = (RelativeLayout.LayoutParams) chipLabels[i].getLayoutParams();
            chipParams.width = GameUtils.scaleWidth(180);
            chipParams.height = scaleSize(40);
            chipParams.bottomMargin = scaleSize(12);
            chipLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(26));
            chipLabels[i].setTypeface(FontLoader.typeface);
            // Each card shows its own day's reward from dailyRewards, formatted by
            // PreferenceManager.formatCompactNumber.
            chipLabels[i].setText(PreferenceManager.formatCompactNumber(dailyRewards[i]) + " Gold");
            // All chip labels and overlays start in their off state. updateDayStates later enables
            // only today's label and shows overlays only on past days.
            chipLabels[i].setEnabled(false);

            dayOverlays[i] = findViewById(getResources().getIdentifier("trans" + (i + 1), "id", getPackageName()));
            dayOverlays[i].setVisibility(View.GONE);
            RelativeLayout.LayoutParams overlayParams = (RelativeLayout.LayoutParams) dayOverlays[i].getLayoutParams();
            overlayParams.width = GameUtils.scaleWidth(194);
            overlayParams.height = scaleSize(214);
        }

        LinearLayout.LayoutParams row2Params = (LinearLayout.LayoutParams) findViewById(R.id.row2).getLayoutParams();
        row2Params.topMargin = scaleSize(10);
        RelativeLayout.LayoutParams buttonCenterParams = (RelativeLayout.LayoutParams) findViewById(R.id.button_linear).getLayoutParams();
        buttonCenterParams.bottomMargin = scaleSize(5);
        collectButton = findViewById(R.id.btn_collect);
        LinearLayout.LayoutParams collectParams = (LinearLayout.LayoutParams) collectButton.getLayoutParams();
        collectParams.width = GameUtils.scaleWidth(238);
        collectParams.height = scaleSize(88);
        collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(34));
        collectButton.setTypeface(FontLoader.typeface);
        collectButton.setPadding(0, 0, 0, scaleSize(10));
        TextView orText = findViewById(R.id.or_txt);
        LinearLayout.LayoutParams orParams = (LinearLayout.LayoutParams) orText.getLayoutParams();
        orParams.leftMargin = GameUtils.scaleWidth(16);
        orParams.rightMargin = GameUtils.scaleWidth(20);
        orText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(45));
        orText.setTypeface(FontLoader.typeface);
        doubleButton = findViewById(R.id.btn_double);
        LinearLayout.LayoutParams doubleContainerParams = (LinearLayout.LayoutParams) doubleButton.getLayoutParams();
        doubleContainerParams.width = GameUtils.scaleWidth(238);
        doubleContainerParams.height = scaleSize(88);
        rewardIcon = findViewById(R.id.reward_icon);
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) rewardIcon.getLayoutParams();
        iconParams.width = GameUtils.scaleWidth(52);
        iconParams.height = scaleSize(50);
        View doubleTextContainer = findViewById(R.id.double_txt_lin);
        doubleTextContainer.setPadding(0, 0, 0, scaleSize(6));
        TextView doubleText = findViewById(R.id.double_txt);
        doubleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(22));
        doubleText.setTypeface(FontLoader.typeface);
        TextView watchVideoText = findViewById(R.id.watch_video_txt);
        watchVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(24));
        watchVideoText.setTypeface(FontLoader.typeface);
        // Collect and the four views that start the rewarded video share this listener, and
        // onClick tells them apart by id.
        collectButton.setOnClickListener(this);
        doubleButton.setOnClickListener(this);
        rewardIcon.setOnClickListener(this);
        doubleText.setOnClickListener(this);
        watchVideoText.setOnClickListener(this);
    }

    /**
     * Walks cards 0 through collectedDays. Each card before today is labelled Collected and
     * covered by its overlay. Today's card is labelled Today and its chip label is enabled, and
     * the next card is labelled Tomorrow. At index 6 there is no next card, so Tomorrow goes on
     * card 0. For example, collectedDays 2 marks cards 0 and 1 Collected, card 2 Today and card 3
     * Tomorrow; cards 4 to 6 keep their layout text.
     */
    private void updateDayStates() {
        for (int i = 0; i <= collectedDays; i++) {
            if (i == todayIndex) {
                dayLabels[i].setText("Today");
                chipLabels[i].setEnabled(true);
                if (collectedDays != 6) {
                    dayLabels[i + 1].setText("Tomorrow");
                } else {
                    dayLabels[0].setText("Tomorrow");
                }
            } else {
                dayLabels[i].setText("Collected");
                dayOverlays[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Dismisses the loader dialog held in PreferenceManager if it is still showing, then builds
     * the handler on the calling thread's looper. Because onCreate calls this on the main thread,
     * video results are handled there and may touch views.
     */
    private void initHandler() {
        if (PreferenceManager.loaderDialog != null && PreferenceManager.loaderDialog.isShowing()) {
            PreferenceManager.loaderDialog.dismiss();
        }
        uiHandler = new Handler(msg -> handleMessage(msg));
    }

    // 1016: rewarded video finished, 1015: video could not be loaded
    private boolean handleMessage(Message msg) {
        // Only the what values 1016 and 1015 are acted on; any other message falls through and the
        // callback still returns false.
        switch (msg.what) {
            case 1016:
                // After Collect (its button is then disabled) today's amount is already added and
                // the day already counted, so the video adds only the second half of the double.
                boolean collected = !collectButton.isEnabled();
                final long reward = collected ? bonusAmount : bonusAmount * 2;
                soundPlayer.playRewardSound();
                // Both buttons are disabled and their animations stopped, so neither can start a
                // second payout once the video has paid.
                collectButton.setEnabled(false);
                collectButton.clearAnimation();
                doubleButton.setEnabled(false);
                doubleButton.clearAnimation();
                // The day counter advances only when Collect has not already advanced it, so one
                // visit moves the count by one day whichever path pays.
                if (!collected) {
                    bonusState.dailyBonusDay++;
                }
                // The counter wraps after the last card: 6 becomes 7 and is reset to 0, so the
                // next visit starts again on the 1000 card.
                if (bonusState.dailyBonusDay > 6) {
                    bonusState.dailyBonusDay = 0;
                }
                GameUtils.logDailyBonus();
                // Reward video path: twice today's amount in all is added to the saved balance. For
                // bonusAmount 4000, the balance grows by 8000.
                PreferenceManager.setChips(PreferenceManager.getChips() + reward);
                // DashBoard is sent 1012 after the balance is saved and 1009 after the bonus state
                // is saved. Each send is skipped when DashBoard has no handler.
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendEmptyMessage(1012);
                }
                // The count, the collected flag and the day of month are saved together. The
                // Collect path makes the same three writes, so a video watched after Collect
                // writes them again.
                PreferenceManager.setDbCount(bonusState.dailyBonusDay);
                PreferenceManager.setDbCollected(true);
                PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // The grant message is posted 300 ms later on a handler bound to this thread's
                // looper; grantDoubleReward then also closes the screen.
                new Handler().postDelayed(() -> grantDoubleReward(reward), 300L);
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendEmptyMessage(1009);
                }
                break;
            case 1015:
                showAlertDialog("Alert!", getString(R.string.video_not_load_msg), "OK");
                break;
        }
        // Returning false lets the Handler go on to its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * Taps within 1000 ms of the last accepted tap, measured on the monotonic elapsedRealtime
     * clock, are dropped before the id is checked. The four video targets only request a video,
     * and payment waits for 1016 in handleMessage. Collect pays at once and then offers the
     * doubling dialog.
     */
    @Override
    public void onClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()) {
            case R.id.double_txt:
            case R.id.btn_double:
            case R.id.reward_icon:
            case R.id.watch_video_txt:
                soundPlayer.playClickSound();
                // Without a network connection, an alert is shown and no video is requested.
                if (PreferenceManager.isNetworkConnected(DailyBonusNew.this)) {
                    GameUtils.isVideoRequested = true;
                    PreferenceManager.showLoader(DailyBonusNew.this, "Loading...");
                    GameUtils.showVideo("");
                } else {
                    showAlertDialog(getString(R.string.no_internat), getString(R.string.no_internet_msg), "OK");
                }
                break;
            case R.id.btn_collect:
                DebugLog.log(logTag + "COLLECT BUTTON CLICK");
                soundPlayer.playRewardSound();
                // Disabling Collect here is what handleMessage later reads as "already collected".
                // It therefore has to happen before any video result can arrive.
                collectButton.setEnabled(false);
                collectButton.clearAnimation();
                bonusState.dailyBonusDay++;
                if (bonusState.dailyBonusDay > 6) {
                    bonusState.dailyBonusDay = 0;
                }
                GameUtils.logDailyBonus();
                // For example, with a saved count of 3 the balance grows by 4000 here, and a later
                // video adds another 4000.
                PreferenceManager.setChips(PreferenceManager.getChips() + bonusAmount);
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendEmptyMessage(1012);
                }
                PreferenceManager.setDbCount(bonusState.dailyBonusDay);
                PreferenceManager.setDbCollected(true);
                PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                // Unlike the video path, this grant does not close the screen. The doubling dialog
                // stays open until its close button is tapped or a video finishes.
                new Handler().postDelayed(() -> grantBaseReward(), 300L);
                if (DashBoard.uiHandler != null) {
                    DashBoard.uiHandler.sendEmptyMessage(1009);
                }
                // The doubled amount is passed here, and the dialog halves it again for its first
                // label.
                showDoubleBonusDialog(bonusAmount * 2);
                break;
        }
    }

    /**
     * Sends what 7777 to DashBoard with bonusAmount boxed as a Long in obj. Nothing is sent when
     * DashBoard has no handler.
     */
    private void grantBaseReward() {
        Message baseMsg = new Message();
        baseMsg.what = 7777;
        baseMsg.obj = bonusAmount;
        if (DashBoard.uiHandler != null) {
            DashBoard.uiHandler.sendMessage(baseMsg);
        }
    }

    /**
     * Sends the amount the video added, then closes any open bonus dialog before finishing so it
     * is not left attached to a finished activity.
     */
    private void grantDoubleReward(long reward) {
        Message doubleMsg = new Message();
        doubleMsg.what = 7777;
        // obj holds bonusAmount after Collect, or twice that amount when the video paid without a
        // prior Collect.
        doubleMsg.obj = reward;
        if (DashBoard.uiHandler != null) {
            DashBoard.uiHandler.sendMessage(doubleMsg);
        }
        if (bonusDialog != null && bonusDialog.isShowing()) {
            bonusDialog.dismiss();
        }
        // finish is overridden below to also clear uiHandler, so this screen handles no further
        // video results.
        finish();
        overridePendingTransition(R.anim.none, R.anim.transition_out);
    }

    /**
     * Builds the doubling dialog, sizing its views from design units, and returns at once if one
     * is already showing. baseAmount is twice today's reward: for bonusAmount 5000 it is 10000, so
     * the first label shows 5000 and the second 10000.
     */
    private void showDoubleBonusDialog(long baseAmount) {
        if (bonusDialog != null && bonusDialog.isShowing()) {
            return;
        }
        bonusDialog = new Dialog(this, R.style.DailogTheme);
        bonusDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bonusDialog.setContentView(R.layout.get_double_daily_bonus);
        // The dialog cannot be cancelled and the activity ignores Back, so the dialog closes only
        // through its close button or a finished video.
        bonusDialog.setCancelable(false);
        bonusDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams dialogParams = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.background).getLayoutParams();
        dialogParams.width = GameUtils.scaleWidth(748);
        dialogParams.height = scaleSize(426);
        TextView titleText = bonusDialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.topMargin = scaleSize(20);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(34));
        titleText.setTypeface(FontLoader.typeface);
        ImageView closeBtn = bonusDialog.findViewById(R.id.close_btn);
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeBtn.getLayoutParams();
        closeParams.height = closeParams.width = scaleSize(74);
        closeParams.rightMargin = GameUtils.scaleWidth(10);
        closeParams.topMargin = scaleSize(10);
        ((RelativeLayout.LayoutParams) bonusDialog.findViewById(R.id.chip_lin1).getLayoutParams()).topMargin = scaleSize(40);
        ((RelativeLayout.LayoutParams) bonusDialog.findViewById(R.id.chip_lin2).getLayoutParams()).topMargin = scaleSize(6);
        TextView[] rewardAmounts = new TextView[2];
        TextView[] rewardLabels = new TextView[2];
        TextView[] earnedTexts = new TextView[2];
        // The two reward rows are found by ids numbered 1 and 2. Row 0 gets a 25-unit coin icon
        // lowered by 4, and row 1 gets a 39-unit icon.
        for (int i = 0; i < 2; i++) {
            earnedTexts[i] = bonusDialog.findViewById(getResources().getIdentifier("collect" + (i + 1), "id", getPackageName()));
            earnedTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(26));
            earnedTexts[i].setTypeface(FontLoader.typeface);
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) bonusDialog.findViewById(getResources().getIdentifier("coin_icon" + (i + 1), "id", getPackageName())).getLayoutParams();
            iconParams.height = iconParams.width = scaleSize(i == 0 ? 25 : 39);
            iconParams.bottomMargin = scaleSize(i == 0 ? -4 : 0);
            rewardLabels[i] = bonusDialog.findViewById(getResources().getIdentifier("daily_bonus_claim_gold" + (i + 1), "id", getPackageName()));
            rewardLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(26));
            rewardLabels[i].setTypeface(FontLoader.typeface);
            rewardAmounts[i] = bonusDialog.findViewById(getResources().getIdentifier("rewards_txt" + (i + 1), "id", getPackageName()));
            rewardAmounts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(26));
            rewardAmounts[i].setTypeface(FontLoader.typeface);
        }
        FrameLayout.LayoutParams glowParams = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.glow_img).getLayoutParams();
        glowParams.height = glowParams.width = scaleSize(130);
        FrameLayout.LayoutParams chipParams = (FrameLayout.LayoutParams) bonusDialog.findViewById(R.id.chips_icon).getLayoutParams();
        chipParams.width = GameUtils.scaleWidth(146);
        chipParams.height = scaleSize(100);
        chipParams.topMargin = scaleSize(-10);
        RelativeLayout videoBtn = bonusDialog.findViewById(R.id.video_btn);
        RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoBtn.getLayoutParams();
        videoParams.width = GameUtils.scaleWidth(240);
        videoParams.height = scaleSize(86);
        videoParams.bottomMargin = scaleSize(20);
        RelativeLayout.LayoutParams videoIconParams = (RelativeLayout.LayoutParams) ((ImageView) bonusDialog.findViewById(R.id.video_icon)).getLayoutParams();
        videoIconParams.width = GameUtils.scaleWidth(70);
        videoIconParams.height = scaleSize(68);
        TextView doubleVideoText = bonusDialog.findViewById(R.id.double_video_txt);
        RelativeLayout.LayoutParams doubleTextParams = (RelativeLayout.LayoutParams) doubleVideoText.getLayoutParams();
        doubleTextParams.topMargin = scaleSize(6);
        doubleTextParams.rightMargin = GameUtils.scaleWidth(8);
        doubleVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(24));
        doubleVideoText.setTypeface(FontLoader.typeface);
        TextView watchVideoText = bonusDialog.findViewById(R.id.watch_video_txt);
        RelativeLayout.LayoutParams watchVideoParams = (RelativeLayout.LayoutParams) watchVideoText.getLayoutParams();
        watchVideoParams.topMargin = scaleSize(6);
        watchVideoParams.rightMargin = GameUtils.scaleWidth(8);
        watchVideoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(24));
        watchVideoText.setTypeface(FontLoader.typeface);
        // The video button's result reaches handleMessage, which sees Collect disabled and adds
        // only bonusAmount.
        videoBtn.setOnClickListener(v -> onDoubleVideoClick(v));
        closeBtn.setOnClickListener(v -> closeBonusDialog(v));
        rewardLabels[0].setText(PreferenceManager.formatCompactNumber(baseAmount / 2) + " Gold");
        rewardLabels[1].setText(PreferenceManager.formatCompactNumber(baseAmount) + " Gold");
        bonusDialog.show();
    }

    /**
     * Starts the rewarded video from the dialog with its own loader text. The payout waits for
     * message 1016 in handleMessage.
     */
    private void onDoubleVideoClick(View v) {
        soundPlayer.playClickSound();
        GameUtils.isVideoRequested = true;
        PreferenceManager.showLoader(this, "Video is Loading...");
        GameUtils.showVideo("");
    }

    /**
     * Closing keeps only the Collect payout already made, then leaves the screen.
     */
    private void closeBonusDialog(View v) {
        soundPlayer.playClickSound();
        bonusDialog.dismiss();
        finish();
        this.overridePendingTransition(R.anim.none, R.anim.transition_out);
    }

    /**
     * Shows a single-button message dialog that cannot be cancelled. While one is showing, further
     * calls return early, so a second message is dropped rather than stacked.
     */
    @SuppressLint("WrongViewCast")
    private void showAlertDialog(String title, String content, String buttonTxt) {
        DebugLog.log("Justok dialog called");
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new Dialog(this, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout.LayoutParams main_back_params = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.main_back).getLayoutParams();
        main_back_params.width = GameUtils.scaleWidth(802);
        main_back_params.height = scaleSize(456);
        TextView titleText = alertDialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams title_params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        title_params.topMargin = scaleSize(12);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        titleText.setTypeface(FontLoader.typeface);
        FrameLayout.LayoutParams msg_cnt_params = (FrameLayout.LayoutParams) alertDialog.findViewById(R.id.main_center_linear).getLayoutParams();
        msg_cnt_params.height = scaleSize(260);
        msg_cnt_params.bottomMargin = scaleSize(60);
        TextView msgCntText = alertDialog.findViewById(R.id.msg);
        RelativeLayout.LayoutParams msg_cnt_para = (RelativeLayout.LayoutParams) msgCntText.getLayoutParams();
        msg_cnt_para.width = GameUtils.scaleWidth(730);
        msgCntText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
        msgCntText.setTypeface(FontLoader.typeface);
        RelativeLayout.LayoutParams btn_params = (RelativeLayout.LayoutParams) alertDialog.findViewById(R.id.button_linear).getLayoutParams();
        btn_params.topMargin = scaleSize(40);
        TextView okButton = alertDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams ok_btn_params = (LinearLayout.LayoutParams) okButton.getLayoutParams();
        ok_btn_params.width = GameUtils.scaleWidth(178);
        ok_btn_params.height = scaleSize(78);
        okButton.setPadding(0, 0, 0, scaleSize(10));
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
        okButton.setTypeface(FontLoader.typeface);
        okButton.setText(buttonTxt);
        titleText.setText(title);
        msgCntText.setText(content);
        // The OK button only dismisses the dialog; the activity stays open.
        okButton.setOnClickListener(v -> dismissAlert(v));
        alertDialog.show();
    }

    private void dismissAlert(View v) {
        soundPlayer.playClickSound();
        alertDialog.dismiss();
    }

    // Scales a size designed for a 720px reference side to the screen.
    private int scaleSize(int sizeInPixels) {
        // Multiplying before dividing keeps precision in int math. With smallerSide 1080, 84
        // becomes 84*1080/720 = 126, and 10 becomes 15.
        return sizeInPixels * GameUtils.smallerSide / 720;
    }

    /**
     * Removes every pending callback and message on uiHandler and sets it to null. This runs on
     * each finish path in this class, so the activity stops receiving video results once it is
     * closing.
     */
    @Override
    public void finish() {
        super.finish();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Cancelling the Timer ends the background thread that the constructor started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Back is swallowed. The only finish calls in this class are in grantDoubleReward and
     * closeBonusDialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Re-applies the immersive flags each time the window regains focus. This relies on
     * sdkVersion, which hideSystemUi sets during onCreate before the window can gain focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Records the SDK level and, on KitKat or newer, hides the status and navigation bars in
     * sticky immersive mode. Below KitKat nothing changes.
     */
    private void hideSystemUi() {
        DebugLog.log(logTag + " hideSystemUI calledS");
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // When the system clears the fullscreen flag, for example when the bars are revealed,
            // the listener sets the same flags again.
            final View decorView = getWindow().getDecorView();
            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    }
                }
            });
        }
    }
}
