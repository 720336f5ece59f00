/*
 * Shows one row per daily quest or lifetime achievement. Each row has a chip reward, a progress
 * bar, a claim button and a double-reward button. A claim tap credits the chips to preferences,
 * records the claim in DailyQuests or LifetimeQuests, and posts messages to the DashBoard and
 * QuestAchievement handlers. Then updateItem reloads that row from the same store, rewrites the
 * arrays and rebinds the list. A double-reward tap debounces and checks the network. It then
 * starts GameUtils.showVideo and leaves the row's task id, position, holder, goal and doubled
 * reward in static GameUtils fields. isQuest picks which store every lookup and update uses.
 */
package pelmeto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zaldetec.spades.R;
import com.zaldetec.spades.activity.DashBoard;
import com.zaldetec.spades.activity.QuestAchievement;
import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.FontLoader;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.SoundPlayer;

import java.util.HashMap;

import app.quest.DailyQuests;
import app.quest.LifetimeQuests;

/**
 * Adapter over parallel arrays that share one index, the list position. Row count comes from
 * taskIds, so every other array must be at least that long. It also serves as the touch listener
 * that blocks dragging of each row's progress bar.
 */
public class QuestAdapter extends BaseAdapter implements View.OnTouchListener {
    /**
     * The constructor casts this to Activity, so it must be one.
     */
    Context context;
    Activity activity;
    DailyQuests questData;
    LifetimeQuests lifetimeData;
    SoundPlayer soundPlayer;
    /**
     * Shared singleton whose chipBalance both tap handlers overwrite.
     */
    GameUtils settings = GameUtils.getInstance();
    boolean isQuest;
    /**
     * Holder bound by the most recent getView call, whether new or recycled, until a row's claim
     * or double is tapped: then that row's holder, which claimChips and watchVideo act on.
     */
    public ViewHolder currentHolder;
    long[] chips;
    String[] taskNames, taskStatuses;
    int[] taskIds, completedCounts, totalCounts;
    /**
     * claimable drives whether a row's buttons are enabled. allClaimed dims the row and hides its
     * progress.
     */
    boolean[] claimable, allClaimed;
    LayoutInflater inflater = null;
    /**
     * Loaded once and shared by every row's claim button.
     */
    Animation claimAnimation;
    /**
     * elapsedRealtime of the last accepted double-reward tap, used to ignore repeats within one
     * second.
     */
    long lastClickTime = 0;
    /**
     * Holds at most one no-internet dialog; showMessageDialog will not open another while it
     * shows.
     */
    Dialog dialog;

    /**
     * The arrays are cloned, so updateItem's writes do not reach the caller's arrays. This adapter
     * also builds its own DailyQuests and LifetimeQuests from the context. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public QuestAdapter(long[] chips, String[] taskNames, String[] taskIcons, int[] taskIds, int[] completedCounts, int[] totalCounts, boolean[] claimable, Context context, boolean isQuest, boolean[] allClaimed, String[] statusLabels) {
        this.chips = new long[chips.length];
        this.taskNames = new String[taskNames.length];
        String[] statusCopy = new String[taskIcons.length];
        this.taskStatuses = new String[statusLabels.length];
        this.taskIds = new int[taskIds.length];
        this.completedCounts = new int[completedCounts.length];
        this.totalCounts = new int[totalCounts.length];
        this.claimable = new boolean[claimable.length];
        this.allClaimed = new boolean[allClaimed.length];

        // Copy the arrays
        this.chips = chips.clone();
        this.taskNames = taskNames.clone();
        // Status text shown per row is taken from statusLabels, not from taskIcons.
        this.taskStatuses = statusLabels.clone();
        this.taskIds = taskIds.clone();
        this.completedCounts = completedCounts.clone();
        this.totalCounts = totalCounts.clone();
        this.claimable = claimable.clone();
        this.allClaimed = allClaimed.clone();

        this.isQuest = isQuest;
        this.context = context;
        lifetimeData = new LifetimeQuests(context);
        questData = new DailyQuests(context);
        this.activity = (Activity) context;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The instance is not kept; rows later read the static FontLoader.typeface.
        new FontLoader(activity);
        soundPlayer = SoundPlayer.getInstance(activity.getApplicationContext());
        claimAnimation = AnimationUtils.loadAnimation(activity, R.anim.claim);
    }

    /**
     * Any animation is cleared only when the claim button has one; then all three controls are
     * cleared together. Disabling the icon also stops animateIcon's end listener from restarting
     * its loop.
     */
    public static void disableButtons(ViewHolder holder) {
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
            holder.doubleRewardLayout.clearAnimation();
            holder.watchVideoIcon.clearAnimation();
        }
        holder.doubleRewardLayout.setEnabled(false);
        holder.claimButton.setEnabled(false);
        holder.watchVideoIcon.setEnabled(false);
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
            holder.watchVideoIcon.clearAnimation();
            holder.doubleRewardLayout.clearAnimation();
        }
    }

    /**
     * Clears any running animations first, so the icon loop and claim animation restart fresh
     * instead of stacking. Each bind of a claimable row restarts them.
     */
    private void enableButtons(ViewHolder holder) {
        if (holder.claimButton.getAnimation() != null) {
            holder.claimButton.clearAnimation();
            holder.doubleRewardLayout.clearAnimation();
            holder.watchVideoIcon.clearAnimation();
        }
        holder.doubleRewardLayout.setEnabled(true);
        holder.claimButton.setEnabled(true);
        holder.watchVideoIcon.setEnabled(true);
        animateIcon(holder.watchVideoIcon);
        playClaimAnimation(holder.claimButton);
    }

    /**
     * Scales a length designed for a 720-pixel short side to the device's GameUtils.smallerSide.
     * Integer division truncates; with smallerSide 1080, scale(78) = 1080*78/720 = 117.
     */
    private int scale(int value) {
        return GameUtils.smallerSide * value / 720;
    }

    /**
     * Returns at once if a dialog is already showing, so repeated taps cannot stack dialogs. The
     * dialog cannot be cancelled; only its button closes it, through dismissDialog.
     */
    private void showMessageDialog(String title, String message, String buttonText) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(activity, R.style.DailogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        // Configure dialog layout
        FrameLayout.LayoutParams mainBackParams = (FrameLayout.LayoutParams) dialog.findViewById(R.id.main_back).getLayoutParams();
        mainBackParams.width = GameUtils.scaleWidth(728);
        mainBackParams.height = scale(402);

        TextView dialogTitle = dialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) dialogTitle.getLayoutParams();
        titleParams.topMargin = scale(12);
        dialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40));
        dialogTitle.setTypeface(FontLoader.typeface);

        TextView dialogMsg = dialog.findViewById(R.id.msg);
        RelativeLayout.LayoutParams msgParams = (RelativeLayout.LayoutParams) dialogMsg.getLayoutParams();
        msgParams.leftMargin = GameUtils.scaleWidth(20);
        msgParams.rightMargin = GameUtils.scaleWidth(20);
        dialogMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36));
        dialogMsg.setTypeface(FontLoader.typeface);

        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) dialog.findViewById(R.id.button_linear).getLayoutParams();
        buttonLayoutParams.bottomMargin = scale(20);

        TextView btn1 = dialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams btn1Params = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1Params.width = GameUtils.scaleWidth(178);
        btn1Params.height = scale(78);
        btn1.setPadding(0, 0, 0, scale(10));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30));
        btn1.setTypeface(FontLoader.typeface);
        btn1.setOnClickListener(v -> {
            dismissDialog(v);
        });

        // Set content
        dialogTitle.setText(title);
        dialogMsg.setText(message);
        btn1.setText(buttonText);

        // Show dialog
        dialog.show();
    }

    /**
     * currentHolder must be the tapped row's holder, which the click listener sets just before
     * this call. Buttons are disabled first, so a second tap cannot claim again before updateItem
     * reloads the row.
     */
    private void claimChips(int position, View view) {
        soundPlayer.playClickSound();
        disableButtons(currentHolder);
        long reward = chips[position];
        // The new balance is kept in settings.chipBalance and also written to preferences.
        settings.chipBalance = PreferenceManager.getChips() + reward;
        PreferenceManager.setChips(settings.chipBalance);
        Handler uiHandler = DashBoard.uiHandler;
        if (uiHandler != null) {
            // Sent only when the DashBoard handler exists; otherwise the balance change is only
            // persisted.
            uiHandler.sendEmptyMessage(1012);
        }
        if (currentHolder.claimButton.getAnimation() != null) {
            currentHolder.claimButton.clearAnimation();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("chips", String.valueOf(reward));
        data.put("name", taskNames[position]);
        if (isQuest) {
            // Daily quests advance their progress by the row's goal, while lifetime achievements
            // call recordClaim.
            questData.addProgress(taskIds[position], totalCounts[position]);
            Message msg = new Message();
            // arg1 tells the receiver which list the claim came from: 1 for daily quests and 0 for
            // lifetime. obj carries the reward and task name as strings.
            msg.arg1 = 1;
            msg.obj = data;
            msg.what = 1005;
            DebugLog.log("ADAPTERrefresh Data called : quest");
            Handler messageHandler = QuestAchievement.messageHandler;
            if (messageHandler != null)
                messageHandler.sendMessage(msg);
            GameUtils.logQuestClaim();
        } else {
            lifetimeData.recordClaim(taskIds[position]);
            Message msg = new Message();
            msg.arg1 = 0;
            msg.obj = data;
            msg.what = 1005;
            DebugLog.log("ADAPTERrefresh Data called : lifetime");
            Handler messageHandler = QuestAchievement.messageHandler;
            if (messageHandler != null)
                messageHandler.sendMessage(msg);
            GameUtils.logAchievement();
        }
        // taskIds[position] is the index into questData or lifetimeData, not the list position.
        updateItem(taskIds[position], isQuest, position, currentHolder);
    }

    /**
     * Taps less than 1000 ms after the last accepted one return before anything happens. The
     * doubled reward, such as 250 becoming 500, goes into settings.chipBalance but is not written
     * to preferences here.
     */
    private void watchVideo(int position, View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        soundPlayer.playClickSound();
        long reward = chips[position] * 2;
        settings.chipBalance = PreferenceManager.getChips() + reward;
        if (currentHolder.claimButton.getAnimation() != null) {
            currentHolder.claimButton.clearAnimation();
        }
        HashMap<String, String> data = new HashMap<>();
        data.put("chips", String.valueOf(reward));
        data.put("name", taskNames[position]);
        if (isQuest) {
            DebugLog.log("ADAPTER2 refresh Data called : quest");
            // Without a connection, only the no-internet dialog is shown and no GameUtils reward
            // fields change.
            if (PreferenceManager.isNetworkConnected(context)) {
                PreferenceManager.showLoader(context, "Video is Loading...");
                GameUtils.questRewardIsDaily = true;
                GameUtils.isVideoShowing = true;
                GameUtils.showVideo("");
                GameUtils.questRewardTaskId = taskIds[position];
                GameUtils.questRewardPosition = position;
                // The holder is kept in GameUtils, so the row's views stay reachable after this
                // method returns.
                GameUtils.rewardInfo = currentHolder;
                GameUtils.questRewardGoal = totalCounts[position];
                GameUtils.questRewardChips = chips[position] * 2;
            } else {
                showMessageDialog(context.getString(R.string.no_internat), context.getString(R.string.no_internet_msg), "OK");
            }
        } else {
            DebugLog.log("ADAPTERrefresh Data called : lifetime");
            if (PreferenceManager.isNetworkConnected(context)) {
                PreferenceManager.showLoader(context, "video is Loading...");
                GameUtils.questRewardIsDaily = false;
                GameUtils.isVideoShowing = true;
                GameUtils.showVideo("");
                GameUtils.questRewardTaskId = taskIds[position];
                GameUtils.questRewardPosition = position;
                GameUtils.rewardInfo = currentHolder;
                GameUtils.questRewardGoal = totalCounts[position];
                GameUtils.questRewardChips = chips[position] * 2;
            } else {
                showMessageDialog(context.getString(R.string.no_internat), context.getString(R.string.no_internet_msg), "OK");
            }
        }
    }

    /**
     * Expects dialog to be non-null; it is only reached from the dialog's own button.
     */
    private void dismissDialog(View view) {
        dialog.dismiss();
        soundPlayer.playClickSound();
    }

    /**
     * Changes the existing LayoutParams in place, with widths from scaleWidth and heights from
     * scale. It runs on every bind, so recycled rows get the same sizes.
     */
    private void layoutViews(ViewHolder holder, View view) {
        // Configure quest frame layout
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) holder.questFrame.getLayoutParams();
        frameParams.width = GameUtils.scaleWidth(1160);
        frameParams.height = scale(138);
        frameParams.topMargin = scale(10);

        // Configure sample image
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) holder.sampleImage.getLayoutParams();
        imageParams.width = GameUtils.scaleWidth(103);
        // The image is square: its height copies the scaled width.
        imageParams.height = imageParams.width;
        imageParams.leftMargin = GameUtils.scaleWidth(20);

        // Configure chips layout
        FrameLayout.LayoutParams chipsLayoutParams = (FrameLayout.LayoutParams) view.findViewById(R.id.lnchips).getLayoutParams();
        chipsLayoutParams.rightMargin = GameUtils.scaleWidth(380);
        chipsLayoutParams.width = GameUtils.scaleWidth(200);

        // Configure chip icon
        LinearLayout.LayoutParams chipIconParams = (LinearLayout.LayoutParams) view.findViewById(R.id.ivchip).getLayoutParams();
        chipIconParams.width = chipIconParams.height = scale(48);

        // Configure chips text
        LinearLayout.LayoutParams chipsTextParams = (LinearLayout.LayoutParams) holder.chipsText.getLayoutParams();
        chipsTextParams.leftMargin = GameUtils.scaleWidth(10);

        // Configure task layout
        FrameLayout.LayoutParams taskParams = (FrameLayout.LayoutParams) holder.taskLayout.getLayoutParams();
        taskParams.width = GameUtils.scaleWidth(482);
        taskParams.leftMargin = GameUtils.scaleWidth(120);

        // Configure progress layout
        LinearLayout.LayoutParams progressParams = (LinearLayout.LayoutParams) holder.progressLayout.getLayoutParams();
        progressParams.height = scale(50);

        // Configure claim button
        FrameLayout.LayoutParams claimParams = (FrameLayout.LayoutParams) holder.claimButton.getLayoutParams();
        claimParams.width = GameUtils.scaleWidth(178);
        claimParams.height = scale(78);
        claimParams.rightMargin = GameUtils.scaleWidth(230);

        // Configure double reward layout
        FrameLayout.LayoutParams rewardParams = (FrameLayout.LayoutParams) holder.doubleRewardLayout.getLayoutParams();
        rewardParams.width = GameUtils.scaleWidth(198);
        rewardParams.height = scale(78);
        rewardParams.rightMargin = GameUtils.scaleWidth(20);

        // Configure reward icon
        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) holder.watchVideoIcon.getLayoutParams();
        iconParams.width = GameUtils.scaleWidth(57);
        iconParams.height = scale(64);
        // Negative margins pull the icon and the texts beyond their parent's edges.
        iconParams.leftMargin = GameUtils.scaleWidth(-10);

        // Configure reward text
        FrameLayout.LayoutParams rewardTextParams = (FrameLayout.LayoutParams) holder.doubleRewardText.getLayoutParams();
        rewardTextParams.leftMargin = GameUtils.scaleWidth(60);
        rewardTextParams.topMargin = scale(-17);

        // Configure reward watch text
        FrameLayout.LayoutParams rewardWatchTextParams = (FrameLayout.LayoutParams) holder.doubleRewardWatchText.getLayoutParams();
        rewardWatchTextParams.leftMargin = GameUtils.scaleWidth(18);
        rewardWatchTextParams.bottomMargin = scale(-11);
    }

    private void playClaimAnimation(View view) {
        view.startAnimation(claimAnimation);
    }

    @Override
    public int getCount() {
        // Row count comes only from taskIds; shorter parallel arrays would throw during getView.
        return taskIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself boxed as an Integer, not row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            currentHolder = holder;
            convertView = inflater.inflate(R.layout.adapter_questdata, parent, false);
            holder.questFrame = convertView.findViewById(R.id.quest_frm);
            holder.sampleImage = convertView.findViewById(R.id.imgsample);
            holder.chipsText = convertView.findViewById(R.id.chips);
            holder.taskLayout = convertView.findViewById(R.id.lntask);
            holder.taskNameText = convertView.findViewById(R.id.taskname);
            holder.completeText = convertView.findViewById(R.id.tvcomplete);
            holder.progressLayout = convertView.findViewById(R.id.progress_id);
            holder.progressBar = convertView.findViewById(R.id.seekBar1);
            holder.claimButton = convertView.findViewById(R.id.btnclaim);
            holder.doubleRewardLayout = convertView.findViewById(R.id.double_reward);
            holder.doubleRewardText = convertView.findViewById(R.id.double_reward_txt);
            holder.doubleRewardWatchText = convertView.findViewById(R.id.double_reward_watch);
            holder.watchVideoIcon = convertView.findViewById(R.id.watch_video_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            currentHolder = holder;
        }

        // Set text sizes
        holder.claimButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(28));

        // Configure progress bar
        RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams) holder.progressBar.getLayoutParams();
        progressBarParams.width = GameUtils.scaleWidth(302);
        progressBarParams.height = scale(17);

        // Apply fonts
        holder.claimButton.setTypeface(FontLoader.typeface);
        holder.taskNameText.setTypeface(FontLoader.typeface);
        holder.completeText.setTypeface(FontLoader.typeface);
        holder.chipsText.setTypeface(FontLoader.typeface);
        holder.doubleRewardWatchText.setTypeface(FontLoader.typeface);
        holder.doubleRewardText.setTypeface(FontLoader.typeface);

        // Set font sizes
        holder.chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(28));
        holder.taskNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(28));
        holder.completeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(28));
        holder.doubleRewardWatchText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(20));
        holder.doubleRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(24));

        // Set padding
        holder.questFrame.setPadding(GameUtils.scaleWidth(5), scale(5), GameUtils.scaleWidth(5), scale(5));

        layoutViews(holder, convertView);

        // Set data
        holder.taskNameText.setText("" + taskNames[position]);
        // For example, a status label plus 3 and 5 shows as "<label> 3 Of 5".
        holder.completeText.setText(taskStatuses[position] + " " + completedCounts[position] + " Of " + totalCounts[position]);
        // The maximum is set before the progress, so the progress is not clamped to an earlier
        // row's smaller maximum.
        holder.progressBar.setMax(totalCounts[position]);
        holder.progressBar.setProgress(completedCounts[position]);
        holder.progressBar.setClickable(false);
        holder.progressBar.setOnTouchListener(this);
        holder.chipsText.setText("" + PreferenceManager.formatChips(chips[position]));

        if (allClaimed[position]) {
            holder.questFrame.setAlpha(0.5f);
            holder.progressLayout.setVisibility(View.GONE);
            // This replaces the progress text set above for finished rows.
            holder.completeText.setText("ALL  ARE  CLAIMED");
        } else {
            holder.questFrame.setAlpha(1);
            holder.progressLayout.setVisibility(View.VISIBLE);
        }

        if (claimable[position]) {
            enableButtons(holder);
        } else {
            disableButtons(holder);
        }

        // Set listeners
        holder.claimButton.setOnClickListener(v -> {
            // currentHolder otherwise points at whichever row was bound last, which need not be
            // the tapped one.
            currentHolder = holder;
            claimChips(position, v);
        });
        holder.doubleRewardLayout.setOnClickListener(v -> {
            currentHolder = holder;
            watchVideo(position, v);
        });

        return convertView;
    }

    /**
     * index is the data id, which is the taskIds value, and position is the list row. The holder
     * is updated directly, then the arrays are rewritten so the getView pass triggered by
     * notifyDataSetChanged shows the same values.
     */
    public void updateItem(int index, boolean isQuest, int position, ViewHolder holder) {
        DebugLog.log("ADAPTER KKKKKKKKKKKK>>> " + index + " " + position);
        int reward;
        String taskName, taskStatus, taskIcon;
        int completedCount, goal;
        boolean isClaimable, isCompleted;

        // Fresh values come from the store by data id. The caller's copies may be stale just after
        // claimChips has updated that store.
        if (isQuest) {
            reward = questData.getRewardValue(index);
            taskName = questData.getTaskName(index);
            taskIcon = questData.getTaskIcon(index);
            taskStatus = questData.getStatusLabel(index);
            completedCount = questData.getCappedProgress(index);
            goal = questData.getCurrentGoal(index);
            isClaimable = questData.isGoalAchieved(index);
            isCompleted = questData.isCompleted(index);
        } else {
            reward = lifetimeData.getRewardValue(index);
            taskName = lifetimeData.getTaskName(index);
            taskIcon = lifetimeData.getTaskIcon(index);
            taskStatus = lifetimeData.getStatusLabel(index);
            completedCount = lifetimeData.getCappedProgress(index);
            goal = lifetimeData.getCurrentGoal(index);
            isClaimable = lifetimeData.isGoalAchieved(index);
            isCompleted = lifetimeData.isCompleted(index);
        }

        DebugLog.log("ADAPTERchips " + reward);
        DebugLog.log("ADAPTERtaskname " + taskName);
        DebugLog.log("ADAPTERtasknamesort " + taskIcon);
        DebugLog.log("ADAPTERtaskcompleted " + taskStatus);
        DebugLog.log("ADAPTERcomplete " + completedCount);
        DebugLog.log("ADAPTERoutOfcomplete " + goal);
        DebugLog.log("ADAPTERisClaimEnable " + isClaimable);
        DebugLog.log("ADAPTERisFrameDisable " + isCompleted);

        // Update UI with new data
        holder.taskNameText.setText("" + taskName);
        holder.completeText.setText(taskStatus + " " + completedCount + " Of " + goal);
        holder.progressBar.setMax(goal);
        holder.progressBar.setProgress(completedCount);
        holder.chipsText.setText("" + PreferenceManager.formatChips(reward));

        if (isCompleted) {
            holder.questFrame.setAlpha(0.5f);
            holder.progressLayout.setVisibility(View.GONE);
            // The rebind that follows uses getView's own wording for completed rows.
            holder.completeText.setText("All are Claimed");
        } else {
            holder.questFrame.setAlpha(1);
            holder.progressLayout.setVisibility(View.VISIBLE);
        }

        // Buttons are not re-enabled here; the next getView does that from claimable[position].
        if (isClaimable) {
            claimable[position] = true;
        } else {
            claimable[position] = false;
        }

        taskNames[position] = taskName;
        taskStatuses[position] = taskStatus;
        totalCounts[position] = goal;
        chips[position] = reward;
        completedCounts[position] = completedCount;
        claimable[position] = isClaimable;
        allClaimed[position] = isCompleted;

        notifyDataSetChanged();
        DebugLog.log("ADAPTERData completed Claim All");
    }

    /**
     * Runs one cycle of about 1400 ms. From 0 to 500 ms the icon rises scale(10) pixels. From 500
     * to 700 ms it tilts 15 degrees right, and from 700 to 900 ms 15 degrees left, both around its
     * centre. From 900 to 1400 ms it drops back. fillAfter is false, so each part leaves no
     * lasting offset.
     */
    public void animateIcon(final ImageView view) {
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation moveUp = new TranslateAnimation(0, 0, 0, scale(-10));
        moveUp.setDuration(500);
        moveUp.setInterpolator(new LinearInterpolator());
        moveUp.setFillAfter(false);

        RotateAnimation rotateRight = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateRight.setDuration(200);
        rotateRight.setStartOffset(500);
        rotateRight.setRepeatMode(Animation.REVERSE);
        rotateRight.setInterpolator(new LinearInterpolator());
        rotateRight.setFillAfter(false);

        RotateAnimation rotateLeft = new RotateAnimation(0, -15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateLeft.setDuration(200);
        rotateLeft.setStartOffset(700);
        rotateLeft.setRepeatMode(Animation.REVERSE);
        rotateLeft.setInterpolator(new LinearInterpolator());
        rotateLeft.setFillAfter(false);

        TranslateAnimation moveDown = new TranslateAnimation(0, 0, scale(-10), 0);
        moveDown.setDuration(500);
        moveDown.setStartOffset(900);
        moveDown.setInterpolator(new LinearInterpolator());
        moveDown.setFillAfter(false);

        animationSet.addAnimation(moveUp);
        animationSet.addAnimation(rotateRight);
        animationSet.addAnimation(rotateLeft);
        animationSet.addAnimation(moveDown);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Restarts the set as soon as it ends, so the icon loops while it is enabled; a
                // disabled icon, whose animation disableButtons clears, stays still.
                if (view.isEnabled()) {
                    animateIcon(view);
                }
            }
        });

        view.startAnimation(animationSet);
    }

    /**
     * An inner class that caches the row's child views, found once per inflated view and kept in
     * the view's tag.
     */
    public class ViewHolder {
        Button claimButton;
        TextView chipsText;
        TextView doubleRewardText;
        TextView doubleRewardWatchText;
        FrameLayout questFrame;
        LinearLayout taskLayout;
        ImageView sampleImage;
        ImageView watchVideoIcon;
        RelativeLayout progressLayout;
        SeekBar progressBar;
        TextView taskNameText;
        TextView completeText;
        FrameLayout doubleRewardLayout;

        ViewHolder() {
        }
    }
}
