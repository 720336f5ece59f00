/*
 * Shows either the daily quest list or the lifetime achievement list in one single-column
 * GridView, chosen by the boolean "QUEST" intent extra read in onCreate. Each list is built by
 * walking its store with 1-based task IDs into parallel arrays that feed a QuestAdapter. Reward
 * results arrive as messages on the static messageHandler. Code 1021 updates the store and the
 * adapter row from values parked in static GameUtils fields, and the reward codes show a modal
 * dialog. The handler lives from onCreate until finish, which drops its pending messages and
 * clears it.
 */
package com.zaldetec.spades.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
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

import java.util.HashMap;

import app.quest.DailyQuests;
import app.quest.LifetimeQuests;
import pelmeto.QuestAdapter;

public class QuestAchievement extends Activity {

    /**
     * Static so code outside this activity can post reward messages to it; it is null before
     * onCreate and after finish, and posting through it while null throws a NullPointerException.
     */
    public static Handler messageHandler;
    SoundPlayer soundPlayer;
    GameUtils appSettings;
    QuestAdapter adapter;
    DailyQuests questStore;
    LifetimeQuests achievementStore;

    ImageView closeButton;
    Dialog dialog;

    GridView questGrid;
    /**
     * Chooses the list shown; false, the default when the extra is absent, means achievements.
     */
    boolean isQuest = false;
    TextView headerText;
    /**
     * Set only by hideSystemUI; it stays 0 until then, which keeps onWindowFocusChanged from
     * reapplying the immersive flags.
     */
    int sdkVersion;

    private void initMessageHandler() {
        // Dismisses a shared loader dialog, if one is still showing, before this screen starts
        // taking messages.
        if (PreferenceManager.loaderDialog != null && PreferenceManager.loaderDialog.isShowing()) {
            PreferenceManager.loaderDialog.dismiss();
        }

        // The Handler is built on the thread running onCreate, the main thread, so
        // handleRewardMessage may touch views and the adapter directly.
        messageHandler = new Handler(this::handleRewardMessage);
    }

    private void showRewardDialog(String title, String message, String buttonText) {
        // Only one dialog at a time: a reward message arriving while the dialog is open is
        // dropped, and its text is never shown.
        if (dialog != null && dialog.isShowing()) return;

        dialog = new Dialog(this, R.style.DailogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        // Not cancelable, so back presses and outside touches leave it open; only the button
        // dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout.LayoutParams mainParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_back).getLayoutParams();
        // Widths use GameUtils.scaleWidth and heights this class's scaleHeight, starting from a
        // 728 by 402 base box.
        mainParams.width = GameUtils.scaleWidth(728);
        mainParams.height = scaleHeight(402);

        TextView titleView = dialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleParams.topMargin = scaleHeight(12);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40.0F));
        titleView.setTypeface(FontLoader.typeface);

        TextView msg = dialog.findViewById(R.id.msg);
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        msgParams.leftMargin = msgParams.rightMargin = GameUtils.scaleWidth(20);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36.0F));
        msg.setTypeface(FontLoader.typeface);

        RelativeLayout.LayoutParams btnLinearParams = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.button_linear).getLayoutParams();
        btnLinearParams.bottomMargin = scaleHeight(20);

        TextView btn = dialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams) btn.getLayoutParams();
        btnParams.width = GameUtils.scaleWidth(178);
        btnParams.height = scaleHeight(78);
        btn.setPadding(0, 0, 0, scaleHeight(10));
        btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30.0F));
        btn.setTypeface(FontLoader.typeface);

        btn.setOnClickListener(this::onDialogButtonClick);

        titleView.setText(title);
        msg.setText(message);
        btn.setText(buttonText);

        dialog.show();
    }

    /**
     * Builds one slot per daily quest in nine parallel arrays of equal length, index i holding
     * task ID i + 1; three quests, for example, give task IDs 1, 2 and 3 at indices 0 to 2.
     */
    private void setupQuestList() {
        long[] chips = new long[questStore.quests.length()];
        String[] names = new String[questStore.quests.length()];
        String[] icons = new String[questStore.quests.length()];
        String[] completedNames = new String[questStore.quests.length()];
        int[] taskIds = new int[questStore.quests.length()];
        int[] foundItems = new int[questStore.quests.length()];
        int[] itemCounts = new int[questStore.quests.length()];
        boolean[] isClaimEnable = new boolean[questStore.quests.length()];
        boolean[] isFrameDisable = new boolean[questStore.quests.length()];

        for (int i = 0; i < questStore.quests.length(); i++) {
            int taskId = i + 1;
            chips[i] = questStore.getRewardValue(taskId);
            names[i] = questStore.getTaskName(taskId);
            icons[i] = questStore.getTaskIcon(taskId);
            completedNames[i] = questStore.getStatusLabel(taskId);
            taskIds[i] = taskId;
            // Capped progress is read beside the current goal so each row can show progress
            // against its goal.
            foundItems[i] = questStore.getCappedProgress(taskId);
            DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete " + i + " " + foundItems[i]);
            itemCounts[i] = questStore.getCurrentGoal(taskId);
            // isGoalAchieved fills the claim flag and isCompleted the frame flag, both read per
            // task for the adapter.
            isClaimEnable[i] = questStore.isGoalAchieved(taskId);
            isFrameDisable[i] = questStore.isCompleted(taskId);
        }

        DebugLog.log(">>>QuestAchievement XXXXXXXXXXXXX>>> complete" + foundItems.toString());
        // The true flag marks these rows as daily quests; setupAchievementList passes false.
        adapter = new QuestAdapter(chips, names, icons, taskIds, foundItems, itemCounts, isClaimEnable, this, true, isFrameDisable, completedNames);
        adapter.notifyDataSetChanged();
        // One column turns the grid into a vertical list.
        questGrid.setNumColumns(1);
        questGrid.setAdapter(adapter);
    }

    /**
     * Mirrors setupQuestList for the lifetime store, with the same 1-based task IDs and array
     * layout, plus a log line for each field of each task.
     */
    private void setupAchievementList() {
        DebugLog.log(">>>QuestAchievement quest daily " + achievementStore.quests.length());
        long[] chips = new long[achievementStore.quests.length()];
        String[] names = new String[achievementStore.quests.length()];
        String[] icons = new String[achievementStore.quests.length()];
        String[] completedNames = new String[achievementStore.quests.length()];
        int[] taskIds = new int[achievementStore.quests.length()];
        int[] foundItems = new int[achievementStore.quests.length()];
        int[] itemCounts = new int[achievementStore.quests.length()];
        boolean[] isClaimEnable = new boolean[achievementStore.quests.length()];
        boolean[] isFrameDisable = new boolean[achievementStore.quests.length()];

        for (int i = 0; i < achievementStore.quests.length(); i++) {
            int taskId = i + 1;
            chips[i] = achievementStore.getRewardValue(taskId);
            names[i] = achievementStore.getTaskName(taskId);
            icons[i] = achievementStore.getTaskIcon(taskId);
            completedNames[i] = achievementStore.getStatusLabel(taskId);
            taskIds[i] = taskId;
            foundItems[i] = achievementStore.getCappedProgress(taskId);
            itemCounts[i] = achievementStore.getCurrentGoal(taskId);
            isClaimEnable[i] = achievementStore.isGoalAchieved(taskId);
            isFrameDisable[i] = achievementStore.isCompleted(taskId);

            DebugLog.log(">>>QuestAchievement chips " + chips[i]);
            DebugLog.log(">>>QuestAchievement taskname " + names[i]);
            DebugLog.log(">>>QuestAchievement tasknamesort " + icons[i]);
            DebugLog.log(">>>QuestAchievement taskcompleted " + completedNames[i]);
            DebugLog.log(">>>QuestAchievement complete " + foundItems[i]);
            DebugLog.log(">>>QuestAchievement outOfcomplete " + itemCounts[i]);
            DebugLog.log(">>>QuestAchievement isClaimEnable " + isClaimEnable[i]);
            DebugLog.log(">>>QuestAchievement isFrameDisable " + isFrameDisable[i]);
        }

        adapter = new QuestAdapter(chips, names, icons, taskIds, foundItems, itemCounts, isClaimEnable, this, false, isFrameDisable, completedNames);
        adapter.notifyDataSetChanged();
        questGrid.setNumColumns(1);
        questGrid.setAdapter(adapter);
    }

    /**
     * Must run before either list setup, since it assigns questGrid and headerText, which those
     * methods and onCreate use.
     */
    private void initViews() {
        headerText = findViewById(R.id.header);
        RelativeLayout.LayoutParams headerParams = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
        headerParams.width = GameUtils.scaleWidth(601);
        headerParams.height = appSettings.scaleInt(74);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40.0F));
        headerText.setTypeface(FontLoader.typeface);

        closeButton = findViewById(R.id.close);
        RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
        // Square close button: width and height both come from scaleHeight(90).
        closeParams.width = closeParams.height = scaleHeight(90);
        closeParams.rightMargin = GameUtils.scaleWidth(10);
        closeParams.topMargin = scaleHeight(10);

        RelativeLayout.LayoutParams gridBackParams = (RelativeLayout.LayoutParams) findViewById(R.id.grid_back).getLayoutParams();
        // The grid's background and the grid itself get the same 1160 base width.
        gridBackParams.width = GameUtils.scaleWidth(1160);

        questGrid = findViewById(R.id.questdata);
        FrameLayout.LayoutParams gridParams = (FrameLayout.LayoutParams) questGrid.getLayoutParams();
        gridParams.width = GameUtils.scaleWidth(1160);

        closeButton.setOnClickListener(this::onCloseClick);
    }



    /**
     * Scales a size given for a 720-pixel smaller side, multiplying before dividing with integer
     * math, which truncates; smallerSide 1080 and base 12 give 12960 / 720 = 18, and base 90 gives
     * 135.
     */
    private int scaleHeight(int baseSize) {
        return (GameUtils.smallerSide * baseSize) / 720;
    }

    private void hideSystemUI() {
        DebugLog.log(">>>QuestAchievement  hideSystemUI calledS");
        // Recorded here for onWindowFocusChanged, which checks the same SDK level.
        sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Immersive sticky full-screen flags
            getWindow().getDecorView().setSystemUiVisibility(5894);

            View decorView = getWindow().getDecorView();
            // Reapplies the flags through onSystemUiVisibilityChanged each time the system bars
            // reappear.
            decorView.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiVisibilityChanged(decorView, visibility));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Drops queued reward messages so none run after the screen has finished, and nulls the
        // static field so it no longer holds this finished activity.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }
        overridePendingTransition(0, R.anim.transition_out);
    }

    /**
     * Returns false for every code, so the Handler's own handleMessage also runs after this
     * callback; codes other than 1005, 1021 and 1015 are ignored.
     */
    private boolean handleRewardMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                // Code 1005 carries a HashMap whose "chips" entry is a decimal string; a missing
                // or non-numeric entry makes Integer.parseInt throw. The amount is shown with
                // comma grouping.
                HashMap<String, String> postData = (HashMap<String, String>) msg.obj;
                int rewardAmount = Integer.parseInt(postData.get("chips"));
                showRewardDialog("REWARD", "You have Added " +
                        PreferenceManager.formatIntWithCommas(rewardAmount) + "!", "OK");

                break;
            case 1021:
                // Code 1021 takes nothing from msg.obj; its task ID, goal, row position, daily
                // flag, reward info and chip count all come from static GameUtils fields.
                DebugLog.log(">>>QuestAchievement  QuestAchievnmentDoubleReward called " + GameUtils.questRewardIsDaily);

                // questRewardIsDaily picks which store gets updated: daily quests get progress, and
                // achievements record a claim.
                if (GameUtils.questRewardIsDaily) {
                    questStore.addProgress(GameUtils.questRewardTaskId, GameUtils.questRewardGoal);
                } else
                    achievementStore.recordClaim(GameUtils.questRewardTaskId);

                // Runs after the store write, giving the adapter the task ID, the daily flag, the
                // row position and the reward info.
                adapter.updateItem(GameUtils.questRewardTaskId, GameUtils.questRewardIsDaily, GameUtils.questRewardPosition, GameUtils.rewardInfo);
                showRewardDialog("REWARD", "You have Added "
                        + PreferenceManager.formatCompactNumber(GameUtils.questRewardChips) + "!", "OK");

                // Resets the shared reward fields after both uses so a later message does not find
                // this reward's values; questRewardChips is left as it is.
                GameUtils.questRewardGoal = 0;
                GameUtils.questRewardPosition = 0;
                GameUtils.questRewardTaskId = 0;
                GameUtils.questRewardIsDaily = false;
                GameUtils.rewardInfo = null;

                break;

            case 1015:
                // Code 1015 shows the string resource video_not_load_msg in the same dialog.
                showRewardDialog("Alert!", getString(R.string.video_not_load_msg), "OK");
                break;
        }
        return false;
    }

    private void onDialogButtonClick(View v) {
        // The dialog field keeps the dismissed instance; showRewardDialog replaces it next time
        // because it is no longer showing.
        dialog.dismiss();
        soundPlayer.playClickSound();
    }

    private void onCloseClick(View v) {
        // finish clears the handler and sets the exit animation; the transition is set again here
        // after the click sound.
        finish();
        soundPlayer.playClickSound();
        overridePendingTransition(0, R.anim.transition_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quest_achievement);
        GameUtils.appContext = this;
        appSettings = GameUtils.getInstance();
        soundPlayer = SoundPlayer.getInstance(this);
        // Both stores are built on the application context, and both are created whichever list is
        // shown.
        questStore = new DailyQuests(getApplicationContext());
        achievementStore = new LifetimeQuests(getApplicationContext());
        // Constructed before initViews, which reads FontLoader.typeface.
        new FontLoader(this);
        initViews();
        initMessageHandler();

        // A missing "QUEST" extra defaults to false and opens the achievement list.
        isQuest = getIntent().getBooleanExtra("QUEST", false);
        hideSystemUI();

        if (isQuest) {
            DebugLog.log("quest data setted");
            setupQuestList();
            headerText.setText("QUEST");
            GameUtils.logScreenView("QUEST");
        } else {
            setupAchievementList();
            GameUtils.logScreenView("ACHIEVEMENT");
            headerText.setText("ACHIEVEMENT");
        }
    }

    /**
     * Whenever the fullscreen bit is clear, as after the user reveals the bars, the same flag set
     * used in hideSystemUI is put back.
     */
    private static void onSystemUiVisibilityChanged(View v, int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            v.setSystemUiVisibility(5894);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the immersive flags each time the window regains focus, using the SDK level
        // recorded by hideSystemUI.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }
}
