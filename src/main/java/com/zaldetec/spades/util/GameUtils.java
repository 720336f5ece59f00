/*
 * Holds app-wide state and helpers for the card game: scale factors derived from the screen size,
 * ad and reward flags, analytics events, saved win and nil statistics, and the offer dialogs shown
 * before a game starts. Before a game, showCardTracker either opens the tracker or lucky card
 * dialog through showLuckyCardDialog or starts the game directly. The dialog's video button goes
 * through onCardTrackerClick to showVideo. proceedToGame, reachable through the public onProceed,
 * moves from a declined tracker offer to the lucky card offer and from that into the game. The
 * stats methods read a JSON string from PreferenceManager, add the new counts, recompute
 * percentages and write it back. Most state is static, so updateScreenSize should run before any
 * dialog is sized, and analytics must be set before any log method runs.
 */
package com.zaldetec.spades.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdSize;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaldetec.spades.R;
import com.zaldetec.spades.activity.DashBoard;
import com.zaldetec.spades.activity.PlayingScreen;
import com.zaldetec.spades.activity.ResultScreen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdCallback;
import ads.FacebookInterstitialManager;
import ads.InterstitialAdManager;
import ads.RewardAdManager;
import ads.RewardedVideoManager;
import app.cards.GameState;
import pelmeto.QuestAdapter;

public class GameUtils {

    /**
     * Single shared object, created lazily by getInstance or initInstance; the instance methods
     * for scaling, stats and screen size are reached through it.
     */
    public static GameUtils instance;
    public static QuestAdapter.ViewHolder rewardInfo;
    public static FirebaseAnalytics analytics;
    public static Context appContext;
    public static SoundPlayer soundPlayer;
    /**
     * The one tracker or lucky card dialog at a time. showLuckyCardDialog will not build a second
     * while this one is showing, and proceedToGame dismisses it, so it must have been built before
     * proceeding.
     */
    public static Dialog cardDialog;
    public static ArrayList<GameState> cardItems = new ArrayList<GameState>();
    public static int[] cardDrawableIds = new int[] {
            R.drawable.u1, R.drawable.u2, R.drawable.u3, R.drawable.u4,
            R.drawable.u5, R.drawable.u6, R.drawable.u7, R.drawable.u8,
            R.drawable.u9, R.drawable.u10, R.drawable.u11, R.drawable.u12,
            R.drawable.u13, R.drawable.u14, R.drawable.u15, R.drawable.u16,
            R.drawable.u17, R.drawable.u18, R.drawable.u19, R.drawable.u20,
            R.drawable.u21, R.drawable.u22, R.drawable.u23, R.drawable.u24,
            R.drawable.u25, R.drawable.u26, R.drawable.u27, R.drawable.u28,
            R.drawable.u29, R.drawable.u30, R.drawable.u31, R.drawable.u32,
            R.drawable.u33

    };
    public static String[] playerNames = {
            "Adne",
            "Adler",
            "Adolph",
            "Baldemar",
            "Baldhart",
            "Baldrik",
            "Carl",
            "Charles",
            "Cheryl",
            "Claudia",
            "Dagmar",
            "Darek",
            "Delmy",
            "Didrika",
            "Eadaion",
            "Eartha",
            "Edda",
            "Edelina",
            "Elfrida",
            "Elica",
            "Elke",
            "Elsha",
            "Elyse",
            "Felda",
            "Felisberta",
            "Fredda",
            "Freddi",
            "Fritzi",
            "Gabriele",
            "Gaelle",
            "Galiana",
            "Geneva",
            "Genivee"
    };
    /**
     * Both default to 720 by 1280, matching the reference sizes in the scale methods, so until
     * updateScreenSize runs every scale method returns its base unchanged: scaleWidth(802) gives
     * 1280*802/1280 = 802.
     */
    public static int smallerSide = 720, largerSide = 1280;
    public static int videoHeight = 1280;
    public static boolean isLuckyCardEnabled = false;
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String splashAdUnitId = "YOUR_SPLASH_AD_UNIT_ID";
    public static String rewardAdUnitId = "YOUR_REWARD_AD_UNIT_ID";
    public static String luckyRewardAdUnitId = "YOUR_LUCKY_REWARD_AD_UNIT_ID";
    public static String trackerRewardAdUnitId = "YOUR_TRACKER_REWARD_AD_UNIT_ID";
    public static String appOpenAdUnitId = "YOUR_APP_OPEN_AD_UNIT_ID";
    public static String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static String facebookFullId = "YOUR_FACEBOOK_FULL_ID";
    public static int rewardCount = 0;
    public static int adMode = 1; // 0 = Facebook only, 1 = Google mediation only, otherwise both
    /**
     * Ad and reward state shared with the ad classes; showVideo resets every flag on this line
     * except isFbVideoLoaded when it has no reward manager to show a video with.
     */
    public static boolean isVideoRequested = false, isVideoShowing = false, isRewardPending = false, isScratchEnabled = false, isAdClosed = false, isFbAdLoaded = false, isFbVideoLoaded = false;
    public static boolean adsRemoved = false, isAdPending = false, isVideoDismissed = false, isVideoFinished = false;
    /**
     * Flipped on each call to showAdForMode in the mixed mode; because it starts false, the first
     * such call picks Facebook.
     */
    public static boolean useFacebook = false;
    public static long scratchRewardChips = 500;
    public static ArrayList<Long> timestamps = new ArrayList<>();
    public static String gameMode = "NORMAL";
    public static int luckyCardCount = 0;
    public static Purchase lastPurchase;
    public static boolean questRewardIsDaily;
    public static int questRewardTaskId;
    public static int questRewardPosition;
    public static int questRewardGoal;
    public static long questRewardChips;
    public static String lastCardKey;
    public static String taskNameKey = "task_name";
    public static String taskCompleteKey = "task_complete";
    public static String taskIdKey = "task_id";
    public static String taskSortNameKey = "task_sort_name";
    public static String rewardArrayKey = "array_reward";
    public static String timeArrayKey = "array_time";
    static Dialog alertDialog;
    private static String logPrefix = ">>APPDATA ";
    /**
     * Set by onCardTrackerClick just before showVideo to record which offer asked for the video;
     * showVideo clears both when it cannot show one.
     */
    public static boolean isTrackerPending = false;
    public static boolean isLuckyCardPending = false;
    /**
     * The three card keys drawn by generateLuckyCards. They stay between calls, so the same cards
     * are offered again until showCardTracker takes the no-offer path and clears them.
     */
    public static ArrayList<String> luckyCards = new ArrayList<>();
    /**
     * Time of the last accepted offer tap in elapsedRealtime milliseconds, used for the one-second
     * debounce in onCardTrackerClick.
     */
    public static long lastClickTime = 0;
    public long chipBalance;
    public int dailyBonusDay;
    public long lastSyncTime = 0;
    public long lastPlayTime = 0;
    public boolean dayChanged;
    public String dateSuffix = "_date";
    public String daySuffix = "_day";
    public String monthSuffix = "_month";
    public String yearSuffix = "_year";
    /**
     * Read once when the object is built. It is declared before the date fields because field
     * initializers run in order and those fields call calendar.get.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from zero, hence the +1: January gives 1.
     */
    public int
            dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH),
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
            month = calendar.get(Calendar.MONTH) + 1,
            year = calendar.get(Calendar.YEAR);

    /**
     * Scales a vertical size from a 720-pixel reference by the shorter screen side, truncating:
     * with smallerSide 1080, 456 becomes 1080*456/720 = 684.
     */
    private static int scaleHeight(int base) {
        return smallerSide * base / 720;
    }

    /**
     * Creates the shared instance on first use and returns that same object afterwards.
     */
    public static GameUtils getInstance() {
        if (instance == null) {
            initInstance();
        }
        return instance;
    }

    /**
     * Scales a font size from a 1280-pixel reference by the longer screen side, keeping the
     * fraction: with largerSide 1920, 24 becomes 36.0. A zero largerSide is reset to the 1280
     * default first, which gives the base back unchanged.
     */
    public static float scaleFontSize(float base) {
        if (largerSide == 0) {
            largerSide = 1280;
        }
        return (largerSide * base) / 1280;
    }

    /**
     * Integer counterpart of scaleFontSize for widths and margins. The division truncates, so with
     * largerSide 1920, 465 gives 892800/1280 = 697. Negative bases, used for overlapping cards,
     * scale the same way: -60 gives -90.
     */
    public static int scaleWidth(int base) {
        if (largerSide == 0) {
            largerSide = 1280;
        }
        return (largerSide * base) / 1280;
    }

    /**
     * Leaves an existing instance in place, so calling it again keeps the fields already set on
     * that object.
     */
    public static void initInstance() {
        if (instance == null) {
            // Create the instance
            instance = new GameUtils();
        }
    }

    // type: 1 = card tracker, 2 = lucky card
    private static void onCardTrackerClick(int type, Activity activity, View v) {
        // The click sound plays before the debounce check, so a rapid second tap is heard but does
        // nothing else.
        soundPlayer.playClickSound();
        // Ignores taps within 1000 ms of the last accepted one; a tap at 5400 ms after one at 5000
        // ms returns here. The timestamp is updated only for accepted taps.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        // Any type other than 1 or 2 changes nothing beyond the sound and the debounce timestamp.
        if (type == 1) {
            if (PreferenceManager.isNetworkConnected(activity)) {
                // The pending flag is set before showVideo because showVideo clears it again when
                // no reward manager exists, so no request is left waiting.
                isTrackerPending = true;
                PreferenceManager.showLoader(activity, "Loading...");
                showVideo("Tracker");
            } else {
                // Without a connection no pending flag is set, and a one-button notice is shown
                // instead.
                showAlertDialog(activity.getString(R.string.no_internat), activity.getString(R.string.no_internet_msg), "OK", activity);
            }
        } else if (type == 2) {
            if (PreferenceManager.isNetworkConnected(activity)) {
                isLuckyCardPending = true;
                PreferenceManager.showLoader(activity, "Loading...");
                showVideo("LuckyCard");
            } else {
                showAlertDialog(activity.getString(R.string.no_internat), activity.getString(R.string.no_internet_msg), "OK", activity);
            }
        }
    }

    /**
     * Moves past a declined offer: the tracker offer (type 1) leads to the lucky card offer, and
     * the lucky card offer (type 2) leads into the game. The view argument is not read.
     */
    private static void proceedToGame(Dialog cardTrackerDialog, int type, Activity activity, int plusPoint, int minusPoint, String mode, long bootValue, View v) {
        soundPlayer.playClickSound();
        // cardDialog must be non-null here, so this may only run after showLuckyCardDialog has
        // built it.
        cardDialog.dismiss();
        if (cardTrackerDialog != null && cardTrackerDialog.isShowing()) {
            cardTrackerDialog.dismiss();
        }
        if (type == 1) {
            // Re-enters showCardTracker with type 2, which can still skip the offer and start the
            // game if the network or video check there fails.
            showCardTracker(activity, 2, plusPoint, minusPoint, mode, bootValue, cardTrackerDialog);
        } else if (type == 2) {
            // When ResultScreen has a handler, the next game is requested by sending it message
            // 1013. Otherwise PlayingScreen is started with the stake extras.
            if (ResultScreen.handler != null) {
                ResultScreen.handler.sendEmptyMessage(1013);
            } else {
                Intent intent = new Intent(activity, PlayingScreen.class);
                // plusPoint goes out as POINT_PLUSE and minusPoint as POINT_MINUSE, matching the
                // extras in showCardTracker.
                intent.putExtra("POINT_MINUSE", minusPoint);
                intent.putExtra("POINT_PLUSE", plusPoint);
                intent.putExtra("MODETYPE", mode);
                intent.putExtra("BOOTVALUE", bootValue);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
        }
    }

    /**
     * Builds and shows the offer dialog for type 1 (tracker image) or type 2 (three lucky cards),
     * sizing every view with the scale helpers. For type 2, luckyCards must already hold at least
     * three keys. showCardTracker ensures this by drawing them when the list is empty.
     */
    private static void showLuckyCardDialog(Activity activity, int type, Dialog cardTrackerDialog, int plusPoint, int minusPoint, String mode, long bootValue) {
        // A second request while the dialog is visible is dropped, so repeated calls cannot stack
        // dialogs.
        if (cardDialog != null && cardDialog.isShowing()) {
            DebugLog.log(logPrefix + " Return from here");
            return;
        }
        cardDialog = new Dialog(activity, R.style.DailogTheme);
        cardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cardDialog.setContentView(R.layout.lucky_card);
        // Not cancelable, so the back key leaves it open and the close button has to be used.
        cardDialog.setCancelable(false);
        cardDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View mainBack = cardDialog.findViewById(R.id.alert_bg);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainBack.getLayoutParams();
        // Width follows the longer side and height the shorter one, matching the 1280 and 720
        // references. On a 1920 by 1080 screen the panel becomes 1203 by 684.
        layoutParams.width = scaleWidth(802);
        layoutParams.height = scaleHeight(456);

        TextView alertTitle = cardDialog.findViewById(R.id.alert_title);
        RelativeLayout.LayoutParams alertTitleParams = (RelativeLayout.LayoutParams) alertTitle.getLayoutParams();
        alertTitleParams.topMargin = scaleHeight(16);
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(32));
        alertTitle.setTypeface(FontLoader.typeface);
        alertTitle.setText(type == 1 ? "Left Card Tracker?" : "Lucky Card?");

        TextView sloganMsg = cardDialog.findViewById(R.id.slogan_msg);
        sloganMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(24));
        sloganMsg.setTypeface(FontLoader.typeface);
        sloganMsg.setText(type == 1 ? "All Thrown cards display real time." : "You will get this 3 cards in next game.");


        ImageView close = cardDialog.findViewById(R.id.close);
        RelativeLayout.LayoutParams closeP = (RelativeLayout.LayoutParams) close.getLayoutParams();
        // Both sides use scaleHeight so the close icon stays square whatever the aspect ratio.
        closeP.width = scaleHeight(90);
        closeP.height = scaleHeight(90);

        ImageView trackerImage = cardDialog.findViewById(R.id.tracker_img);
        LinearLayout.LayoutParams trackerImageParams = (LinearLayout.LayoutParams) trackerImage.getLayoutParams();
        trackerImageParams.width = scaleWidth(465);
        trackerImageParams.height = scaleHeight(227);

        ImageView card1 = cardDialog.findViewById(R.id.card1);
        LinearLayout.LayoutParams card1P = (LinearLayout.LayoutParams) card1.getLayoutParams();
        card1P.width = scaleWidth(148);
        card1P.height = scaleHeight(196);
        card1P.topMargin = scaleHeight(14);

        ImageView card2 = cardDialog.findViewById(R.id.card2);
        LinearLayout.LayoutParams card2P = (LinearLayout.LayoutParams) card2.getLayoutParams();
        card2P.width = scaleWidth(148);
        card2P.height = scaleHeight(196);
        // Negative left margins pull the second and third cards 60 reference pixels over their
        // neighbours, so the three overlap.
        card2P.leftMargin = scaleWidth(-60);

        ImageView card3 = cardDialog.findViewById(R.id.card3);
        LinearLayout.LayoutParams card3P = (LinearLayout.LayoutParams) card3.getLayoutParams();
        card3P.width = scaleWidth(148);
        card3P.height = scaleHeight(196);
        card3P.topMargin = scaleHeight(14);
        card3P.leftMargin = scaleWidth(-60);

        LinearLayout videoLin = cardDialog.findViewById(R.id.video_lin);
        RelativeLayout.LayoutParams videoLinP = (RelativeLayout.LayoutParams) videoLin.getLayoutParams();
        videoLinP.width = scaleWidth(180);
        videoLinP.height = scaleHeight(70);
        videoLinP.bottomMargin = scaleHeight(10);

        ImageView videoIcon = cardDialog.findViewById(R.id.video_icon);
        LinearLayout.LayoutParams videoIconP = (LinearLayout.LayoutParams) videoIcon.getLayoutParams();
        videoIconP.width = scaleWidth(50);
        videoIconP.height = scaleHeight(49);

        TextView txt = cardDialog.findViewById(R.id.txt);
        LinearLayout.LayoutParams txtP = (LinearLayout.LayoutParams) txt.getLayoutParams();
        txtP.leftMargin = scaleWidth(6);
        txt.setPadding(0, 0, 0, scaleHeight(5));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(24));
        txt.setTypeface(FontLoader.typeface);

        // One listener is shared by the video container, its icon and its text, so a tap on any of
        // them starts the same video request for this type.
        View.OnClickListener listener = v -> {
            onCardTrackerClick(type, activity, v);
        };

        // The close button gets the same arguments as proceedToGame, bundled into a
        // DialogClickListener.
        close.setOnClickListener(new DialogClickListener(cardTrackerDialog, type, activity, plusPoint, minusPoint, mode, bootValue));
        videoLin.setOnClickListener(listener);
        videoIcon.setOnClickListener(listener);
        txt.setOnClickListener(listener);

        // Card images are set only for the lucky card offer and are looked up by key in the
        // current deck. An unknown key yields resource id 0, which clears the background.
        if (type == 2) {
            card1.setBackgroundResource(getCardDrawableId(activity, luckyCards.get(0)));
            card2.setBackgroundResource(getCardDrawableId(activity, luckyCards.get(1)));
            card3.setBackgroundResource(getCardDrawableId(activity, luckyCards.get(2)));
        }
        // Type 1 shows only the tracker image and type 2 only the three cards.
        trackerImage.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        card1.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        card2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        card3.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        cardDialog.show();
    }

    /**
     * Serves the button of showAlertDialog and dismisses the dialog held in alertDialog.
     */
    private static void onCloseAlertClick(View v) {
        alertDialog.dismiss();
        soundPlayer.playClickSound();
    }

    /**
     * Opens the store page for appLink through the market scheme. If no app handles that scheme,
     * the same page is offered as a web address through a chooser titled with open_in.
     */
    public static void openPlayStore(Activity activity, String appLink) {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appLink));
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appLink)), activity.getString(R.string.open_in)));
        }
    }

    /**
     * Logs screenView with the name under screen_name; analytics must already be set, as with
     * every log method here.
     */
    public static void logScreenView(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        GameUtils.analytics.logEvent("screenView", params);
    }

    /**
     * Shows the tracker or lucky card offer when the condition below holds. Otherwise it goes
     * straight on to the game. plusPoint and minusPoint appear in the log as max and min.
     */
    public static void showCardTracker(Activity activity, int type, int plusPoint, int minusPoint, String mode, long bootValue, Dialog cardTrackerDialog) {
        DebugLog.log(logPrefix + " CardTracker called " + type + " max " + plusPoint + " min " + minusPoint + " mode " + mode + " bv " + bootValue);
        DebugLog.log(logPrefix + " isVideoLoaded " + RewardAdManager.adLoaded + " facebook " + RewardedVideoManager.videoLoaded);
        // An offer is shown only with a network connection and when either a Facebook video is
        // loaded or RewardedVideoManager reports none loaded. For example, a connected device with
        // isFbVideoLoaded false and videoLoaded true skips the offer.
        if (PreferenceManager.isNetworkConnected(activity) && (isFbVideoLoaded || !RewardedVideoManager.videoLoaded)) {
            // The dialog's click handlers use soundPlayer, so it is set here before the dialog can
            // be built.
            soundPlayer = SoundPlayer.getInstance(activity);
            // Cards are drawn only when none are held, so an offer declined and shown again keeps
            // its three cards.
            if (type == 2 && luckyCards.size() == 0) {
                generateLuckyCards();
            }
            // The dialog is built on the activity's UI thread through runOnUiThread.
            activity.runOnUiThread(() -> {
                showLuckyCardDialog(activity, type, cardTrackerDialog, plusPoint, minusPoint, mode, bootValue);
            });
        } else {
            // With no Facebook video loaded, the dashboard's reward ad is asked to load so a later
            // offer can have one ready.
            if (!isFbVideoLoaded && DashBoard.rewardAdManager != null) {
                DashBoard.rewardAdManager.loadAd();
            }
            if (ResultScreen.handler != null) {
                ResultScreen.handler.sendEmptyMessage(1013);
            } else {
                // Same launch as in proceedToGame, so both paths hand PlayingScreen the same four
                // extras.
                Intent intent = new Intent(activity, PlayingScreen.class);
                intent.putExtra("POINT_MINUSE", minusPoint);
                intent.putExtra("POINT_PLUSE", plusPoint);
                intent.putExtra("MODETYPE", mode);
                intent.putExtra("BOOTVALUE", bootValue);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.transition_in, R.anim.none);
            }
            // Clearing here means the next lucky card offer draws a fresh set.
            luckyCards.clear();
        }
    }

    // Fills luckyCards with three card keys of the form "suit-rank"
    public static void generateLuckyCards() {
        // Clears first so repeated calls replace the held cards rather than append to them.
        luckyCards.clear();
        // Maps Math.random() in [0, 1) onto the integers 1 to 6. For example, 0.3 gives -1.5 + 6 =
        // 4.5, cast to 4. Values near 1 give just over 1, cast to 1. Exactly 0 gives 6, which
        // lands in the default branch.
        int random = (int) ((Math.random() * (-5)) + 6);
        DebugLog.log(logPrefix + " Random number " + random);

        // Within every branch the three keys are distinct, because the pair uses distinct indices
        // and the single key has a different rank from the pair.
        switch (random) {
            case 0: {
                DebugLog.log(logPrefix + " case 0 called for lucky card");
                String[] first = {"k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));

                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 3);
                luckyCards.add(list.get(index[0]));
                luckyCards.add(list.get(index[1]));
                luckyCards.add(list.get(index[2]));

            }
            break;
            // One key of rank 2 to 9 from the k list, then two different rank-14 keys from three
            // suits.
            case 1: {
                DebugLog.log(logPrefix + " case 1 called for lucky card");
                String[] first = {"k-2", "k-3", "k-4", "k-5", "k-6", "k-7", "k-8", "k-9"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));

                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 1);
                luckyCards.add(list.get(index[0]));

                String[] second = {"l-14", "f-14", "c-14"};
                ArrayList<String> list2 = new ArrayList();
                list2.addAll(Arrays.asList(second));

                Collections.shuffle(list2);
                int[] index2 = getRandomIndices(list2.size(), 2);
                luckyCards.add(list2.get(index2[0]));
                luckyCards.add(list2.get(index2[1]));
            }
            break;
            // Builds a rank 2 to 9 card from a random suit among f, l and c (suit l with rank 7
            // gives l-7), then adds two different rank-13 keys.
            case 2: {
                DebugLog.log(logPrefix + " case 2 called for lucky card");
                String[] first = {"f", "l", "c"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));

                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 1);

                Integer[] ranks = {2, 3, 4, 5, 6, 7, 8, 9};
                ArrayList<Integer> list3 = new ArrayList();
                list3.addAll(Arrays.asList(ranks));
                Collections.shuffle(list3);
                int[] index3 = getRandomIndices(list3.size(), 1);
                DebugLog.log(logPrefix + " Array " + list3.toString() + " value " + index3[0]);

                luckyCards.add(list.get(index[0]) + "-" + list3.get(index3[0]));

                String[] second = {"l-13", "f-13", "c-13"};
                ArrayList<String> list2 = new ArrayList();
                list2.addAll(Arrays.asList(second));

                Collections.shuffle(list2);
                int[] index2 = getRandomIndices(list2.size(), 2);
                luckyCards.add(list2.get(index2[0]));
                luckyCards.add(list2.get(index2[1]));
            }
            break;
            // Like case 2, but k joins the suits for both parts and the pair is drawn from rank 14
            // instead of rank 13.
            case 3: {
                DebugLog.log(logPrefix + " case 3 called for lucky card");
                String[] first = {"f", "l", "c", "k"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));

                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 1);

                Integer[] ranks = {2, 3, 4, 5, 6, 7, 8, 9};
                ArrayList<Integer> list3 = new ArrayList();
                list3.addAll(Arrays.asList(ranks));
                Collections.shuffle(list3);
                int[] index3 = getRandomIndices(list3.size(), 1);

                luckyCards.add(list.get(index[0]) + "-" + list3.get(index3[0]));

                String[] second = {"l-14", "f-14", "c-14", "k-14"};
                ArrayList<String> list2 = new ArrayList();
                list2.addAll(Arrays.asList(second));

                Collections.shuffle(list2);
                int[] index2 = getRandomIndices(list2.size(), 2);
                luckyCards.add(list2.get(index2[0]));
                luckyCards.add(list2.get(index2[1]));

            }
            break;
            // One key of rank 10 to 13 from all four suits, then two different rank-14 keys.
            case 4: {
                DebugLog.log(logPrefix + " case 4 called for lucky card");

                String[] first = {"f-10", "f-11", "f-12", "f-13", "c-10", "c-11", "c-12", "c-13", "k-10", "k-11", "k-12", "k-13", "l-10", "l-11", "l-12", "l-13"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));
                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 1);
                luckyCards.add(list.get(index[0]));

                String[] second = {"l-14", "f-14", "c-14", "k-14"};
                ArrayList<String> list2 = new ArrayList();
                list2.addAll(Arrays.asList(second));

                Collections.shuffle(list2);
                int[] index2 = getRandomIndices(list2.size(), 2);
                luckyCards.add(list2.get(index2[0]));
                luckyCards.add(list2.get(index2[1]));
            }
            break;
            // Same as case 3, except the pair is drawn from rank 13.
            case 5: {
                DebugLog.log(logPrefix + " case 5 called for lucky card");

                String[] first = {"f", "l", "c", "k"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));

                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 1);

                Integer[] ranks = {2, 3, 4, 5, 6, 7, 8, 9};
                ArrayList<Integer> list3 = new ArrayList();
                list3.addAll(Arrays.asList(ranks));
                Collections.shuffle(list3);
                int[] index3 = getRandomIndices(list3.size(), 1);
                luckyCards.add(list.get(index[0]) + "-" + list3.get(index3[0]));

                String[] second = {"l-13", "f-13", "c-13", "k-13"};
                ArrayList<String> list2 = new ArrayList();
                list2.addAll(Arrays.asList(second));

                Collections.shuffle(list2);
                int[] index2 = getRandomIndices(list2.size(), 2);
                luckyCards.add(list2.get(index2[0]));
                luckyCards.add(list2.get(index2[1]));
            }
            break;
            // Reached by 6. Adds one rank-12 key from the first list and two different rank-14
            // keys, three in all.
            default: {
                DebugLog.log(logPrefix + " case default called for lucky card");
                String[] first = {"f-12", "c-12", "k-12", "l-12"};
                ArrayList<String> list = new ArrayList();
                list.addAll(Arrays.asList(first));
                Collections.shuffle(list);
                int[] index = getRandomIndices(list.size(), 2);
                luckyCards.add(list.get(index[0]));

                String[] second = {"l-14", "f-14", "c-14", "k-14"};
                ArrayList<String> list2 = new ArrayList();
                list2.addAll(Arrays.asList(second));

                Collections.shuffle(list2);
                int[] index2 = getRandomIndices(list2.size(), 2);
                luckyCards.add(list2.get(index2[0]));
                luckyCards.add(list2.get(index2[1]));
            }

        }
        DebugLog.log(logPrefix + " Lucky Card " + luckyCards.toString());
    }

    // Returns num distinct random indices below max (num is 1, 2 or 3)
    private static int[] getRandomIndices(int max, int num) {
        DebugLog.log(logPrefix + " GetRandomNumber called " + max + " num " + num);
        int[] randomIndices = new int[num];
        Random randomGenerator = new Random();
        // max must be at least num, or a redraw loop below can never find a free index. Every
        // caller here passes lists of three or more with num at most three.
        randomIndices[0] = randomGenerator.nextInt(max);
        if (num >= 2) {
            // Redraws until the second index differs from the first; with max 3, each draw
            // succeeds with probability 2/3.
            do {
                randomIndices[1] = randomGenerator.nextInt(max);
            } while (randomIndices[0] == randomIndices[1]);
        }
        if (num == 3) {
            do {
                randomIndices[2] = randomGenerator.nextInt(max);
            } while (randomIndices[0] == randomIndices[2] || randomIndices[1] == randomIndices[2]);
        }
        for (int i = 0; i < num; i++) {
            DebugLog.log(logPrefix + " i " + i + " Value " + randomIndices[i]);
        }
        return randomIndices;
    }

    @SuppressLint("WrongViewCast")
    private static void showAlertDialog(String title, String msg, String positiveBtn, Activity activity) {
        DebugLog.log("Justok dialog called");
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        alertDialog = new Dialog(activity, R.style.DailogTheme);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.dialog);
        alertDialog.setCancelable(false);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View mainBack = alertDialog.findViewById(R.id.main_back);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainBack.getLayoutParams();
        // Sized like the offer dialog from a 728 by 402 reference, giving 1092 by 603 on a 1920 by
        // 1080 screen.
        layoutParams.width = scaleWidth(728);
        layoutParams.height = scaleHeight(402);

        TextView alertTitle = alertDialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams alertTitleParams = (RelativeLayout.LayoutParams) alertTitle.getLayoutParams();
        alertTitleParams.topMargin = scaleHeight(12);
        alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(40));
        alertTitle.setTypeface(FontLoader.typeface);

        TextView sloganMsg = alertDialog.findViewById(R.id.msg);
        RelativeLayout.LayoutParams sloganMsgParams = (RelativeLayout.LayoutParams) sloganMsg.getLayoutParams();
        sloganMsgParams.leftMargin = sloganMsgParams.rightMargin = scaleWidth(20);
        sloganMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(36));
        sloganMsg.setTypeface(FontLoader.typeface);

        View btnLinear = alertDialog.findViewById(R.id.button_linear);
        RelativeLayout.LayoutParams btnLinearParams = (RelativeLayout.LayoutParams) btnLinear.getLayoutParams();
        btnLinearParams.bottomMargin = scaleHeight(20);

        TextView btnCancel = alertDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams btnCancelParams = (LinearLayout.LayoutParams) btnCancel.getLayoutParams();
        btnCancelParams.width = scaleWidth(178);
        btnCancelParams.height = scaleHeight(78);
        btnCancel.setPadding(0, 0, 0, scaleHeight(10));
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleFontSize(30));
        btnCancel.setTypeface(FontLoader.typeface);
        // The only button shows positiveBtn as its text and closes the dialog through
        // onCloseAlertClick.
        btnCancel.setOnClickListener(listenerRef -> {
            onCloseAlertClick(listenerRef);

        });
        alertTitle.setText(title);
        sloganMsg.setText(msg);
        btnCancel.setText(positiveBtn);
        alertDialog.show();
    }

    /**
     * Any adMode other than 0 or 1 picks one network per call through useFacebook, which
     * alternates from one call to the next.
     */
    public static void showAdForMode(boolean isReward, AdCallback fallbackCallback) {
        switch (adMode) {
            case 0: { // onlyFacebook
                DebugLog.log(logPrefix + " FB ni Ads Show Karvani che");
                FacebookInterstitialManager.showAd(isReward, fallbackCallback, true);
            }
            break;
            case 1: { // onlyGoogle
                DebugLog.log(logPrefix + " Google Mediation ni Ads Show Karvani che");
                InterstitialAdManager.showAd(isReward, fallbackCallback);
            }
            break;
            default: { // both Mode
                DebugLog.log(logPrefix + " Only FB or Only Google ni Ads Show Karvani che");
                // Flipping before the test makes calls alternate Facebook, Google, Facebook, and
                // so on, starting with Facebook because useFacebook starts false.
                useFacebook = !useFacebook;
                if (useFacebook) {
                    FacebookInterstitialManager.showAd(isReward, fallbackCallback, false);
                } else {
                    InterstitialAdManager.showAd(isReward, fallbackCallback);
                }
            }
        }
    }

    /**
     * Requests a reward video through the dashboard's reward manager, passing along from. Without
     * a manager, it resets all pending ad and reward flags so no offer waits for a video that will
     * not come, then shows a notice.
     */
    public static void showVideo(String from) {
        if (DashBoard.rewardAdManager != null) {
            DebugLog.log(logPrefix + " ShowVideo called - Google- Mediation");
            DashBoard.rewardAdManager.showAd(from);
        } else {
            isVideoShowing = false;
            isVideoRequested = false;
            isScratchEnabled = false;
            isLuckyCardPending = false;
            isTrackerPending = false;
            isRewardPending = false;
            isAdClosed = false;
            isFbAdLoaded = false;
            isVideoDismissed = false;
            isVideoFinished = false;
            PreferenceManager.showMessageDialog("Alert!", "Video is not Loading please wait for a while.", "OK");
        }
    }

    /**
     * This and the following plain loggers send an empty Bundle, so only the event name is
     * recorded.
     */
    public static void logAchievement() {
        GameUtils.analytics.logEvent("Achievement", new Bundle());
    }

    public static void logDecBackgroundSet() {
        GameUtils.analytics.logEvent("DecBackgroundSet", new Bundle());
    }

    public static void logChipsPurchase() {
        GameUtils.analytics.logEvent("ChipsPurchase", new Bundle());
    }

    public static void logDailyBonus() {
        GameUtils.analytics.logEvent("DailyBonus", new Bundle());
    }

    public static void logDeckSet() {
        GameUtils.analytics.logEvent("DeckSet", new Bundle());

    }

    /**
     * Increments the stored ad count first, then logs one event: a milestone name at multiples of
     * 5 from 5 to 50, otherwise the plain name. A stored 9 becomes 10 and logs FullAds10, while 51
     * logs FullAds.
     */
    public static void logFullAds() {
        PreferenceManager.setAdsCount(PreferenceManager.getAdsCount() + 1);

        switch ((int) PreferenceManager.getAdsCount()) {
            case 5:
                GameUtils.analytics.logEvent("FullAds5", new Bundle());
                break;
            case 10:
                GameUtils.analytics.logEvent("FullAds10", new Bundle());
                break;
            case 15:
                GameUtils.analytics.logEvent("FullAds15", new Bundle());
                break;
            case 20:
                GameUtils.analytics.logEvent("FullAds20", new Bundle());
                break;
            case 25:
                GameUtils.analytics.logEvent("FullAds25", new Bundle());
                break;
            case 30:
                GameUtils.analytics.logEvent("FullAds30", new Bundle());
                break;
            case 35:
                GameUtils.analytics.logEvent("FullAds35", new Bundle());
                break;
            case 40:
                GameUtils.analytics.logEvent("FullAds40", new Bundle());
                break;
            case 45:
                GameUtils.analytics.logEvent("FullAds45", new Bundle());
                break;
            case 50:
                GameUtils.analytics.logEvent("FullAds50", new Bundle());
                break;
            default:
                GameUtils.analytics.logEvent("FullAds", new Bundle());
                break;
        }
    }

    /**
     * Same counting scheme for losses: a loss that brings the count to 25 logs Loss25 and no plain
     * Loss event.
     */
    public static void logLoss() {
        PreferenceManager.setLossCount(PreferenceManager.getLossCount() + 1);
        switch ((int) PreferenceManager.getLossCount()) {
            case 5:
                GameUtils.analytics.logEvent("Loss5", new Bundle());
                break;
            case 10:
                GameUtils.analytics.logEvent("Loss10", new Bundle());
                break;
            case 15:
                GameUtils.analytics.logEvent("Loss15", new Bundle());
                break;
            case 20:
                GameUtils.analytics.logEvent("Loss20", new Bundle());
                break;
            case 25:
                GameUtils.analytics.logEvent("Loss25", new Bundle());
                break;
            case 30:
                GameUtils.analytics.logEvent("Loss30", new Bundle());
                break;
            case 35:
                GameUtils.analytics.logEvent("Loss35", new Bundle());
                break;
            case 40:
                GameUtils.analytics.logEvent("Loss40", new Bundle());
                break;
            case 45:
                GameUtils.analytics.logEvent("Loss45", new Bundle());
                break;
            case 50:
                GameUtils.analytics.logEvent("Loss50", new Bundle());
                break;
            default:
                GameUtils.analytics.logEvent("Loss", new Bundle());

                break;
        }
    }

    public static void logQuestClaim() {
        GameUtils.analytics.logEvent("QuestClaim", new Bundle());
    }

    /**
     * Same scheme for completed rounds, with the count raised before the switch.
     */
    public static void logRoundComplete() {
        PreferenceManager.setRoundComplete(PreferenceManager.getRoundComplete() + 1);
        switch ((int) PreferenceManager.getRoundComplete()) {
            case 5:
                GameUtils.analytics.logEvent("RoundComplete5", new Bundle());
                break;
            case 10:
                GameUtils.analytics.logEvent("RoundComplete10", new Bundle());
                break;
            case 15:
                GameUtils.analytics.logEvent("RoundComplete15", new Bundle());
                break;
            case 20:
                GameUtils.analytics.logEvent("RoundComplete20", new Bundle());
                break;
            case 25:
                GameUtils.analytics.logEvent("RoundComplete25", new Bundle());
                break;
            case 30:
                GameUtils.analytics.logEvent("RoundComplete30", new Bundle());
                break;
            case 35:
                GameUtils.analytics.logEvent("RoundComplete35", new Bundle());
                break;
            case 40:
                GameUtils.analytics.logEvent("RoundComplete40", new Bundle());
                break;
            case 45:
                GameUtils.analytics.logEvent("RoundComplete45", new Bundle());
                break;
            case 50:
                GameUtils.analytics.logEvent("RoundComplete50", new Bundle());
                break;
            default:
                GameUtils.analytics.logEvent("RoundComplete", new Bundle());
                break;
        }
    }

    /**
     * Reads the stored play count without changing it; only 5, 10 and 15 have their own event
     * names.
     */
    public static void logTotalGamePlay() {
        switch ((int) PreferenceManager.getGamePlayCount()) {
            case 5:
                GameUtils.analytics.logEvent("Total5GamePlayCount", new Bundle());
                break;
            case 10:
                GameUtils.analytics.logEvent("Total10GamePlayCount", new Bundle());
                break;
            case 15:
                GameUtils.analytics.logEvent("Total15GamePlayCount", new Bundle());
                break;
            default:
                GameUtils.analytics.logEvent("TotalGamePlayCount", new Bundle());
                break;
        }
    }

    /**
     * Same scheme for watched videos, with milestones every 5 up to 50.
     */
    public static void logWatchVideo() {
        PreferenceManager.setVCount(PreferenceManager.getVCount() + 1);
        switch (PreferenceManager.getVCount()) {
            case 5:
                GameUtils.analytics.logEvent("WatchVideo5", new Bundle());
                break;
            case 10:
                GameUtils.analytics.logEvent("WatchVideo10", new Bundle());
                break;
            case 15:
                GameUtils.analytics.logEvent("WatchVideo15", new Bundle());
                break;
            case 20:
                GameUtils.analytics.logEvent("WatchVideo20", new Bundle());
                break;
            case 25:
                GameUtils.analytics.logEvent("WatchVideo25", new Bundle());
                break;
            case 30:
                GameUtils.analytics.logEvent("WatchVideo30", new Bundle());
                break;
            case 35:
                GameUtils.analytics.logEvent("WatchVideo35", new Bundle());
                break;
            case 40:
                GameUtils.analytics.logEvent("WatchVideo40", new Bundle());
                break;
            case 45:
                GameUtils.analytics.logEvent("WatchVideo45", new Bundle());
                break;
            case 50:
                GameUtils.analytics.logEvent("WatchVideo50", new Bundle());
                break;
            default:
                GameUtils.analytics.logEvent("WatchVideo", new Bundle());
                break;
        }
    }

    /**
     * Same scheme for wins.
     */
    public static void logWinner() {
        PreferenceManager.setWinCount(PreferenceManager.getWinCount() + 1);

        switch ((int) PreferenceManager.getWinCount()) {
            case 5:
                GameUtils.analytics.logEvent("Winner5", new Bundle());
                break;
            case 10:
                GameUtils.analytics.logEvent("Winner10", new Bundle());
                break;
            case 15:
                GameUtils.analytics.logEvent("Winner15", new Bundle());
                break;
            case 20:
                GameUtils.analytics.logEvent("Winner20", new Bundle());
                break;
            case 25:
                GameUtils.analytics.logEvent("Winner25", new Bundle());
                break;
            case 30:
                GameUtils.analytics.logEvent("Winner30", new Bundle());
                break;
            case 35:
                GameUtils.analytics.logEvent("Winner35", new Bundle());
                break;
            case 40:
                GameUtils.analytics.logEvent("Winner40", new Bundle());
                break;
            case 45:
                GameUtils.analytics.logEvent("Winner45", new Bundle());
                break;
            case 50:
                GameUtils.analytics.logEvent("Winner50", new Bundle());
                break;
            default:
                GameUtils.analytics.logEvent("Winner", new Bundle());
                break;
        }
    }

    /**
     * Converts the pixel width to density-independent pixels, truncating: 1080 pixels at density
     * 2.625 gives 411.
     */
    public static int getScreenWidthDp(Activity activity) {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        return (int) (display.widthPixels / display.density);
    }

    /**
     * Asks the ads library for an anchored adaptive banner as wide as the screen in dp, for the
     * current orientation.
     */
    public static AdSize getBannerAdSize(Activity activity) {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, getScreenWidthDp(activity));
    }

    /**
     * Builds a drawable name from a card key and the chosen deck: k-14 becomes card_k_14_ followed
     * by the deck name. getIdentifier returns 0 when no such drawable exists.
     */
    private static int getCardDrawableId(Activity activity, String cardName) {
        Resources resources = activity.getResources();
        String resourceName = "card_" + cardName.replace("-", "_") + "_" + PreferenceManager.getDeckName();
        int resourceId = resources.getIdentifier(resourceName, "drawable", activity.getPackageName());
        return resourceId;
    }


    /**
     * Float scaling by the shorter side from a 720 reference, with a zero guard: with smallerSide
     * 1080, 12.5 gives 18.75.
     */
    public float scaleFloat(float base) {
        if (smallerSide == 0) {
            smallerSide = 720;
        }
        return (smallerSide * base) / 720;
    }

    public int scaleInt(int base) {
        return scaleToBase(base);
    }

    /**
     * Integer scaling by the shorter side from a 720 reference, truncating; scaleInt only forwards
     * here. A zero smallerSide is reset to 720 first, which gives the base back.
     */
    public int scaleToBase(int base) {
        if (smallerSide == 0) {
            smallerSide = 720;
        }
        return (smallerSide * base) / 720;
    }

    /**
     * Adds one batch of results to the double nil statistics stored as JSON and writes the whole
     * object back. If the stored text does not parse or lacks a key that is read, getInt throws,
     * the outer catch prints it, and nothing is saved.
     */
    public void updateDoubleNillStats(int totalPlayed, int won, int nill, int doubleNill, int nillWon, int doubleNillWon) {
        double nillRatio, doubleNillRatio, winLose;
        try {
            JSONObject jsonObject = new JSONObject(PreferenceManager.getDoubleNilData());
            int newPlayedGame = jsonObject.getInt("played") + totalPlayed;
            int newWon = jsonObject.getInt("won") + won;

            int newNill = jsonObject.getInt("nill") + nill;
            int newNillWon = jsonObject.getInt("nill_won") + nillWon;

            int newDoubleNill = jsonObject.getInt("double_nill") + doubleNill;
            int newDoubleNillWon = jsonObject.getInt("double_nill_won") + doubleNillWon;
            // The old percentages are read only as defaults; each survives only while its matching
            // count is still zero.
            nillRatio = jsonObject.getInt("nill_success");
            doubleNillRatio = jsonObject.getInt("double_nill_success");

            // The caps form an else-if chain, so at most one count is cut back per call: the first
            // of won, nil won and double nil won that exceeds its total.
            if (newWon > newPlayedGame) {
                newWon = newPlayedGame;
            } else if (newNillWon > newNill) {
                newNillWon = newNill;
            } else if (newDoubleNillWon > newDoubleNill) {
                newDoubleNillWon = newDoubleNill;
            }

            if (newNill != 0) {
                // 100D forces floating division: 1 of 3 gives 33.33 once formatted.
                nillRatio = newNillWon * 100D / newNill;
            }

            if (newDoubleNill != 0) {
                doubleNillRatio = newDoubleNillWon * 100D / newDoubleNill;
            }
            // This division is on integers: 2 won of 3 played gives 200/3 = 66, stored as 66.00.
            // With no games played the rate is 0.
            winLose = newPlayedGame != 0 ? newWon * 100 / newPlayedGame : 0;
            DebugLog.log("after calculation " + winLose + " won " + newWon + " played " + newPlayedGame + " null " + nillRatio + " blind " + doubleNillRatio);


            JSONObject obj = new JSONObject();
            try {
                obj.put("played", newPlayedGame);
                obj.put("won", newWon);
                // Percentages are saved as two-decimal strings with Locale.US, so the decimal mark
                // is a dot in every locale.
                obj.put("success_rate", String.format(Locale.US, "%.2f", winLose));
                obj.put("nill", newNill);
                obj.put("nill_won", newNillWon);
                obj.put("nill_success", String.format(Locale.US, "%.2f", nillRatio));
                obj.put("double_nill", newDoubleNill);
                obj.put("double_nill_won", newDoubleNillWon);
                obj.put("double_nill_success", String.format(Locale.US, "%.2f", doubleNillRatio));
                PreferenceManager.setDoubleNilData(obj.toString());
                DebugLog.log("jason" + obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.log("played" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same update as updateDoubleNillStats for the partnership record, with blind nil counts under
     * the blind_nill keys and the blind rate under bnill_success.
     */
    public void updateBlindNillStats(int totalPlayed, int won, int nill, int blindNill, int nillWon, int blindNillWon) {
        double nillRatio, blindNillRatio, winLose;
        try {
            JSONObject jsonObject = new JSONObject(PreferenceManager.getPartnershipData());
            int newPlayedGame = jsonObject.getInt("played") + totalPlayed;
            int newWon = jsonObject.getInt("won") + won;

            int newNill = jsonObject.getInt("nill") + nill;
            int newNillWon = jsonObject.getInt("nill_won") + nillWon;

            int newBlindNill = jsonObject.getInt("blind_nill") + blindNill;
            int newBlindNillWon = jsonObject.getInt("blind_nill_won") + blindNillWon;
            nillRatio = jsonObject.getInt("nill_success");
            // Stored as a string like "50.00"; getInt drops the fraction, and the value is kept
            // only when newBlindNill is zero.
            blindNillRatio = jsonObject.getInt("bnill_success");

            if (newWon > newPlayedGame) {
                newWon = newPlayedGame;
            } else if (newNillWon > newNill) {
                newNillWon = newNill;
            } else if (newBlindNillWon > newBlindNill) {
                newBlindNillWon = newBlindNill;
            }

            if (newNill != 0) {
                nillRatio = newNillWon * 100D / newNill;
            }

            if (newBlindNill != 0) {
                blindNillRatio = newBlindNillWon * 100D / newBlindNill;
            }
            // Integer division again: 5 won of 8 gives 62, saved as 62.00.
            winLose = newPlayedGame != 0 ? newWon * 100 / newPlayedGame : 0;
            // The logged ratio divides as doubles and is not saved; with zero games it logs NaN.
            DebugLog.log("after calculation " + winLose + " original annswer " + ((double) newWon / (double) newPlayedGame) + " won " + newWon + " played " + newPlayedGame + " null " + nillRatio + " blind " + blindNillRatio);

            JSONObject obj = new JSONObject();
            try {
                obj.put("played", newPlayedGame);
                obj.put("won", newWon);
                obj.put("nill", newNill);
                obj.put("nill_won", newNillWon);
                obj.put("nill_success", String.format(Locale.US, "%.2f", nillRatio));
                obj.put("bnill_success", String.format(Locale.US, "%.2f", blindNillRatio));
                obj.put("success_rate", String.format(Locale.US, "%.2f", winLose));
                obj.put("blind_nill", newBlindNill);
                obj.put("blind_nill_won", newBlindNillWon);
                PreferenceManager.setPartnershipData(obj.toString());
                DebugLog.log("jason" + obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.log("played" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Solo variant with nil counts only. Here the nil rate also uses integer division: 1 of 3
     * gives 33, stored as 33.00, where the partnership methods store 33.33.
     */
    public void updateSoloStats(int totalPlayed, int won, int nill, int nillWon) {
        double nillRatio = 0, winLose = 0;
        try {
            JSONObject jsonObject = new JSONObject(PreferenceManager.getSoloData());
            int newPlayedGame = jsonObject.getInt("played") + totalPlayed;
            int newWon = jsonObject.getInt("won") + won;
            int newNill = jsonObject.getInt("nill") + nill;
            int newNillWon = jsonObject.getInt("nill_won") + nillWon;
            nillRatio = jsonObject.getInt("nill_success");

            if (newWon > newPlayedGame) {
                newWon = newPlayedGame;
            } else if (newNillWon > newNill) {
                newNillWon = newNill;
            }

            if (newNill != 0) {
                nillRatio = newNillWon * 100 / newNill;
            }

            winLose = newPlayedGame != 0 ? newWon * 100 / newPlayedGame : 0;

            DebugLog.log("calculation solo" + winLose + " " + nillRatio);


            JSONObject obj = new JSONObject();
            try {
                obj.put("played", newPlayedGame);
                obj.put("won", newWon);
                obj.put("nill", newNill);
                obj.put("nill_won", newNillWon);
                obj.put("nill_success", String.format(Locale.US, "%.2f", nillRatio));
                obj.put("success_rate", String.format(Locale.US, "%.2f", winLose));
                PreferenceManager.setSoloData(obj.toString());
                DebugLog.log("jason" + obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            DebugLog.log("played" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the shorter screen side in smallerSide and the longer in largerSide whatever the
     * orientation: a portrait reading of 1080 wide by 1920 high is swapped so smallerSide is 1080.
     * videoHeight is 9/16 of the longer side, so 1080 for 1920.
     */
    public void updateScreenSize(Context context) {
        smallerSide = context.getResources().getDisplayMetrics().heightPixels;
        largerSide = context.getResources().getDisplayMetrics().widthPixels;
        Log.d(">>>CDATA", "previous :: height " + smallerSide + " Width " + largerSide);
        if (smallerSide > largerSide) {
            largerSide = context.getResources().getDisplayMetrics().heightPixels;
            smallerSide = context.getResources().getDisplayMetrics().widthPixels;
        }
        videoHeight = (int) (largerSide * 0.5625);
        Log.d(">>>CDATA", "before :: height " + smallerSide + " Width " + largerSide);
    }

    /**
     * Public entry to proceedToGame for code outside this class; every argument passes through
     * unchanged.
     */
    public static void onProceed(Dialog cardTrackerDialog, int type, Activity activity, int plusPoint, int minusPoint, String mode, long bootValue, View v) {
        proceedToGame(cardTrackerDialog, type, activity, plusPoint, minusPoint, mode, bootValue, v);
    }

}
