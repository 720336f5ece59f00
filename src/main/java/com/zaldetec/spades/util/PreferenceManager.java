/*
 * Serves as the application class and as a static store for settings, game counters and chip
 * balances. onCreate opens one private SharedPreferences file and one shared editor in static
 * fields; the getters read those fields and the setters commit through them, so none may be called
 * before onCreate has run. While the app-open ad manager exists, the class records activities as
 * they start, and when the whole process comes to the foreground it asks that manager to show an
 * ad over the last recorded one. The static helpers shape chip counts into display text, read
 * bundled JSON assets as fallback defaults, and build or guard the message and loader dialogs.
 */
package com.zaldetec.spades.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import base.BaseApplication;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.wang.avi.AVLoadingIndicatorView;
import com.zaldetec.spades.R;
import com.zaldetec.spades.activity.DashBoard;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * onCreate registers this class both as its own activity lifecycle callback and as a process
 * lifecycle observer. Of the activity callbacks, only onActivityStarted does any work.
 */
public class PreferenceManager extends BaseApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Prefix for the loader's show and dismiss log lines.
     */
    private static String TAG = ">>>PREFRENCE";
    /**
     * Set once in onCreate. Each accessor below dereferences one of these two fields, so an
     * accessor called before the application is created throws a NullPointerException.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor editor;
    /**
     * Gives the static asset readers a Context for getAssets. It is null until onCreate assigns
     * it.
     */
    static PreferenceManager instance;
    static SoundPlayer soundPlayer;
    /**
     * Keeps the last message dialog, so showMessageDialog can refuse a second one while it is
     * visible and the button handler can dismiss it.
     */
    static Dialog messageDialog;
    /**
     * Public so other code can inspect the loader. showLoader and dismissLoader both test it for
     * null and for visibility before acting.
     */
    public static Dialog loaderDialog;
    /**
     * Initialised when the class loads, before onCreate runs.
     */
    static GameUtils gameSettings = GameUtils.getInstance();
    /**
     * The activity that is handed to showAd. It stays null until some activity starts while the ad
     * manager exists and is not showing.
     */
    private Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While the ad manager reports isShowing, newly started activities are not recorded, so
        // currentActivity keeps the activity that started last before that.
        if (DashBoard.appOpenAdManager != null && !DashBoard.appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Driven by ProcessLifecycleOwner, so it fires when the app as a whole returns to the
     * foreground, not on every activity start. It is skipped while GameUtils.isAdPending is set.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        if (DashBoard.appOpenAdManager != null && !GameUtils.isAdPending) {
            // onForegroundCallback is empty, so nothing runs here after the ad finishes.
            DashBoard.appOpenAdManager.showAd(currentActivity, PreferenceManager::onForegroundCallback);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new FontLoader(this);
        // Must be assigned before any asset read, because readBackgroundJson and readDeckJson
        // reach getAssets through this field.
        instance = this;
        // Every key in this class lives in this one file, and renaming a key string orphans any
        // value already saved under the old name.
        prefs = getSharedPreferences("SpadePreference", Context.MODE_PRIVATE);
        // One editor is reused for all writes. Each setter commits immediately, which writes
        // synchronously on the calling thread, and the boolean that commit returns is discarded.
        editor = prefs.edit();
        soundPlayer = SoundPlayer.getInstance(this);
        // Stores the analytics instance on GameUtils so it can be used from there.
        GameUtils.analytics = FirebaseAnalytics.getInstance(this);
        // Without these two registrations neither onActivityStarted nor onMoveToForeground would
        // ever run.
        registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    public static void setFirstTime(boolean firstTime) {
        editor.putBoolean("FIRST_TIME", firstTime).commit();
    }

    /**
     * Defaults to true, so a fresh install counts as a first run until false is stored.
     */
    public static boolean isFirstTime() {
        return prefs.getBoolean("FIRST_TIME", true);
    }


    public static void setDate(int date) {
        editor.putInt("DATE", date).commit();
    }

    /**
     * Returns 0 when no date has been stored.
     */
    public static int getDate() {
        return prefs.getInt("DATE", 0);
    }

    public static void setVibrate(boolean vibrate) {
        editor.putBoolean("VIBRATE", vibrate).commit();
    }

    public static boolean isVibrate() {
        // Vibration, sound and push notifications all default to on until a setter stores false.
        return prefs.getBoolean("VIBRATE", true);
    }

    public static void setSound(boolean sound) {
        editor.putBoolean("SOUND", sound).commit();
    }

    public static boolean isSoundOn() {
        return prefs.getBoolean("SOUND", true);
    }

    public static void setPushNoti(boolean pushNoti) {
        editor.putBoolean("PUSH_NOTI", pushNoti).commit();
    }

    public static boolean isPushNoti() {
        return prefs.getBoolean("PUSH_NOTI", true);
    }

    public static void setChips(long chips) {
        editor.putLong("CHIPS", chips).commit();
    }

    /**
     * Defaults to 10000 when no balance has been saved. Any long is stored as given, including
     * negative values.
     */
    public static long getChips() {
        return prefs.getLong("CHIPS", 10000);
    }

    public static void setUserName(String name) {
        editor.putString("USER_NAME", name).commit();
    }

    public static String getUserName() {
        // Falls back to ALIEN when no name has been saved.
        return prefs.getString("USER_NAME", "ALIEN");
    }


    public static void setUserPicture(String picture) {
        editor.putString("USER_PICTURE", picture).commit();
    }

    public static String getUserPicture() {
        // The picture and image id default to empty strings, not null.
        return prefs.getString("USER_PICTURE", "");
    }

    public static void setUserImageId(String imageId) {
        editor.putString("USER_IMAGE_ID", imageId).commit();
    }

    public static String getUserImageId() {
        return prefs.getString("USER_IMAGE_ID", "");
    }

    public static void setDoubleNilData(String text) {
        // The key is spelled DOUBLENILLDATA, and the getter must use exactly that spelling.
        editor.putString("DOUBLENILLDATA", text).commit();
    }

    public static String getDoubleNilData() {
        return prefs.getString("DOUBLENILLDATA", "");
    }


    public static void setSoloData(String text) {
        editor.putString("SOLODATA", text).commit();
    }

    public static void setPartnershipData(String text) {
        editor.putString("PARTNERSHIPDATA", text).commit();
    }

    /**
     * The partnership and solo blobs default to empty text when nothing has been saved.
     */
    public static String getPartnershipData() {
        return prefs.getString("PARTNERSHIPDATA", "");
    }

    public static String getSoloData() {
        return prefs.getString("SOLODATA", "");
    }

    /**
     * Counters are only stored here, and nothing in this class resets the today values. A caller
     * must write zero to them itself when a new day begins.
     */
    public static void setSoloWonCount(int count) {
        editor.putInt("SOLO_WON_COUNT", count).commit();
    }

    public static int getSoloWonCount() {
        return prefs.getInt("SOLO_WON_COUNT", 0);
    }

    public static void setSoloWonClaimCountToday(int claimCount) {
        editor.putInt("SOLO_WON_CLAIM_COUNT_TODAY", claimCount).commit();
    }

    public static int getSoloWonClaimCountToday() {
        return prefs.getInt("SOLO_WON_CLAIM_COUNT_TODAY", 0);
    }

    public static void setSoloWonClaimCountLife(int claimCount) {
        editor.putInt("SOLO_WON_CLAIM_COUNT_LIFE", claimCount).commit();
    }

    public static int getSoloWonClaimCountLife() {
        return prefs.getInt("SOLO_WON_CLAIM_COUNT_LIFE", 0);
    }

    public static void setSoloWonToday(int wonToday) {
        editor.putInt("SOLO_WON_TODAY", wonToday).commit();
    }

    public static int getSoloWonToday() {
        return prefs.getInt("SOLO_WON_TODAY", 0);
    }

    public static void setJokerWonCount(int count) {
        editor.putInt("JOKER_WON_COUNT", count).commit();
    }

    public static int getJokerWonCount() {
        return prefs.getInt("JOKER_WON_COUNT", 0);
    }

    public static void setJokerWonClaimCountToday(int claimCount) {
        // Building this log message itself performs the put and commit, and then reads the stored
        // value back for the text.
        DebugLog.log("JOKER MODE called" + editor.putInt("JOKER_WON_CLAIM_COUNT_TODAY", claimCount).commit() + " ghy " + getJokerWonClaimCountToday());
        editor.putInt("JOKER_WON_CLAIM_COUNT_TODAY", claimCount).commit();
    }

    public static int getJokerWonClaimCountToday() {
        return prefs.getInt("JOKER_WON_CLAIM_COUNT_TODAY", 0);
    }

    public static void setJokerWonClaimCountLife(int claimCount) {
        editor.putInt("JOKER_WON_CLAIM_COUNT_LIFE", claimCount).commit();
    }

    public static int getJokerWonClaimCountLife() {
        return prefs.getInt("JOKER_WON_CLAIM_COUNT_LIFE", 0);
    }

    /**
     * Shares the key JOKER_WON_TODAY_COUNT with getJokerWonCountToday, even though the two method
     * names differ.
     */
    public static void setJokerWonTodayCount(int wonTodayCount) {
        editor.putInt("JOKER_WON_TODAY_COUNT", wonTodayCount).commit();
    }

    public static int getJokerWonCountToday() {
        return prefs.getInt("JOKER_WON_TODAY_COUNT", 0);
    }

    public static void setPlayingBonusCollectCount(int count) {
        // This key is lowercase, unlike most keys in this file.
        editor.putInt("playing_bonus_collect_count", count).commit();
    }

    public static int getPlayingBonusCollectCount() {
        return prefs.getInt("playing_bonus_collect_count", 0);
    }

    public static void setDeviceId(String deviceId) {
        editor.putString("DEVICE_ID", deviceId).commit();
    }

    public static String getSavedDeviceId() {
        return prefs.getString("DEVICE_ID", "");
    }

    /**
     * Any exception raised while querying the connectivity service is swallowed, and the method
     * then reports that the device is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean conState = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which leaves conState
            // false.
            if (connectivityManager.getActiveNetworkInfo() != null &&
                    connectivityManager.getActiveNetworkInfo().isConnected()) {
                conState = true;
            }

        } catch (Exception exception) {

        }

        return conState;
    }

    public static boolean isShowHourlyBonus() {
        // Defaults to false, so the hourly bonus is hidden until it is enabled.
        return prefs.getBoolean("isShowHourlyBonus", false);
    }

    public static void setShowHourlyBonus(boolean isShowHourlyBonus) {
        editor.putBoolean("isShowHourlyBonus", isShowHourlyBonus).commit();
    }


    public static void setRoundComplete(long count) {
        editor.putLong("Round_Complete", count).commit();
    }

    public static long getRoundComplete() {
        return prefs.getLong("Round_Complete", 0);
    }

    public static long getRewardTime() {
        // Defaults to 0 when nothing is stored under Reward_time.
        return prefs.getLong("Reward_time", 0);
    }

    /**
     * The install day and install year are stored under two separate int keys.
     */
    public static void setInstallDay(int day) {
        editor.putInt("INSTALL_DAY", day).commit();
    }

    public static int getInstallDay() {
        return prefs.getInt("INSTALL_DAY", 0);
    }

    public static void setInstallYear(int year) {
        editor.putInt("INSTALL_YEAR", year).commit();
    }

    public static int getInstallYear() {
        return prefs.getInt("INSTALL_YEAR", 0);
    }


    /**
     * Turns a signed chip count into display text. Values under one million get comma grouping, so
     * -1500 gives -1,500. Larger values are divided down to millions, billions or trillions and
     * cut to at most two decimals, so 1234567 gives 1.23 M and 2500000000 gives 2.5 B.
     */
    public static String formatChips(long chips) {
        boolean isNegative = false;
        // The sign is stripped first so the thresholds compare the magnitude, and it is added back
        // on the finished text.
        if (chips < 0) {
            isNegative = true;
            chips = -chips;
        }
        try {
            String suff;
            double fin;
            if (chips >= 1000000000000L) {
                // Only the trillion suffix has no leading space, so 1500000000000 gives 1.5T.
                suff = "T";
                fin = ((double) chips) / 1000000000000.0;
            } else if (chips >= 1000000000L) {
                suff = " B";
                fin = ((double) chips) / 1000000000.0;
            } else if (chips >= 1000000L) {
                suff = " M";
                fin = ((double) chips) / 1000000.0;
            } else {
                // Below one million, formatWithCommas receives the digits as text and parses them
                // back into a long.
                return isNegative ? "-" + formatWithCommas(String.valueOf(chips)) : formatWithCommas(String.valueOf(chips));
            }
            String chipsWithSub = "";
            try {
                // The fraction is truncated rather than rounded. For 1999000, fin is 1.999 and its
                // text splits into 1 and 999, giving 1.99 M.
                String[] chipSplit = String.valueOf(fin).split("\\.");
                if (chipSplit.length > 1) {
                    // Keeps up to two fraction digits. For 3000000 the text 3.0 has a one-digit
                    // fraction, so the result is 3.0 M.
                    int valueCount = (chipSplit[1].length() < 2) ? chipSplit[1].length() : 2;
                    chipsWithSub = chipSplit[0] + "." + chipSplit[1].substring(0, valueCount);
                    chipsWithSub = chipsWithSub + suff;
                } else {
                    // Without a fraction part, formatDecimal is used instead, which rounds to at
                    // most two decimals.
                    chipsWithSub = formatDecimal(fin) + suff;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                chipsWithSub = formatDecimal(fin) + suff;
            }
            return isNegative ? "-" + chipsWithSub : chipsWithSub;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure falls back to the unformatted digits of chips as it stands at this
            // point.
            return String.valueOf(chips);
        }
    }


    public static void setWatchVideoCount(int count) {
        editor.putInt("WATCH_VIDEO_COUNT", count).commit();
    }

    public static int getWatchVideoCount() {
        return prefs.getInt("WATCH_VIDEO_COUNT", 0);
    }

    /**
     * Video claim counts, both today and lifetime, are kept under their own keys, apart from the
     * watched counts.
     */
    public static void setWatchVideoClaimCountToday(int count) {
        editor.putInt("WATCH_VIDEO_CLAIM_COUNT_TODAY", count).commit();
    }


    public static int getWatchVideoClaimCountToday() {
        return prefs.getInt("WATCH_VIDEO_CLAIM_COUNT_TODAY", 0);
    }

    public static void setWatchVideoClaimCountLife(int count) {
        editor.putInt("WATCH_VIDEO_CLAIM_COUNT_LIFE", count).commit();
    }


    public static int getWatchVideoClaimCountLife() {
        return prefs.getInt("WATCH_VIDEO_CLAIM_COUNT_LIFE", 0);

    }

    public static void setWatchVideoCountToday(int count) {
        editor.putInt("WATCH_VIDEO_COUNT_TODAY", count).commit();
    }


    public static int getWatchVideoCountToday() {
        return prefs.getInt("WATCH_VIDEO_COUNT_TODAY", 0);
    }


    /**
     * Suicide counters follow the same four-key layout as the other modes: total wins, claims
     * today, lifetime claims and wins today.
     */
    public static void setSuicideWonCount(int count) {
        editor.putInt("SUICIDE_WON_COUNT", count).commit();
    }

    public static int getSuicideWonCount() {
        return prefs.getInt("SUICIDE_WON_COUNT", 0);
    }

    public static void setSuicideWonClaimCountToday(int claimCount) {
        editor.putInt("SUICIDE_WON_CLAIM_COUNT_TODAY", claimCount).commit();
    }

    public static int getSuicideWonClaimCountToday() {
        return prefs.getInt("SUICIDE_WON_CLAIM_COUNT_TODAY", 0);
    }

    public static void setSuicideWonClaimCountLife(int claimCount) {
        editor.putInt("SUICIDE_WON_CLAIM_COUNT_LIFE", claimCount).commit();
    }

    public static int getSuicideWonClaimCountLife() {
        return prefs.getInt("SUICIDE_WON_CLAIM_COUNT_LIFE", 0);
    }

    public static void setSuicideWonCountToday(int wonCountToday) {
        editor.putInt("SUICIDE_WON_COUNT_TODAY", wonCountToday).commit();
    }

    public static int getSuicideWonCountToday() {
        return prefs.getInt("SUICIDE_WON_COUNT_TODAY", 0);
    }

    /**
     * Mirror counters use the same four-key layout, and each one defaults to 0.
     */
    public static void setMirrorWonCount(int count) {
        editor.putInt("MIRROR_WON_COUNT", count).commit();
    }

    public static int getMirrorWonCount() {
        return prefs.getInt("MIRROR_WON_COUNT", 0);
    }

    public static void setMirrorWonClaimCountToday(int claimCount) {
        editor.putInt("MIRROR_WON_CLAIM_COUNT_TODAY", claimCount).commit();
    }

    public static int getMirrorWonClaimCountToday() {
        return prefs.getInt("MIRROR_WON_CLAIM_COUNT_TODAY", 0);
    }

    public static void setMirrorWonClaimCountLife(int claimCount) {
        editor.putInt("MIRROR_WON_CLAIM_COUNT_LIFE", claimCount).commit();
    }

    public static int getMirrorWonClaimCountLife() {
        return prefs.getInt("MIRROR_WON_CLAIM_COUNT_LIFE", 0);
    }

    public static void setMirrorWonCountToday(int wonCountToday) {
        editor.putInt("MIRROR_WON_COUNT_TODAY", wonCountToday).commit();
    }

    public static int getMirrorWonCountToday() {
        return prefs.getInt("MIRROR_WON_COUNT_TODAY", 0);
    }

    public static void setDoubleNilWonCount(int count) {
        editor.putInt("DOUBLE_NIL_WON_COUNT", count).commit();
    }

    public static int getDoubleNilWonCount() {
        return prefs.getInt("DOUBLE_NIL_WON_COUNT", 0);
    }

    public static void setDoubleNilWonClaimCountToday(int claimCount) {
        editor.putInt("DOUBLE_NIL_WON_CLAIM_COUNT_TODAY", claimCount).commit();
    }

    public static int getDoubleNilWonClaimCountToday() {
        return prefs.getInt("DOUBLE_NIL_WON_CLAIM_COUNT_TODAY", 0);
    }

    public static void setDoubleNilWonClaimCountLife(int claimCount) {
        // Unlike its sibling keys, this key has no underscores, and the setter and getter must
        // both use it exactly as written.
        editor.putInt("DOUBLENILWONCLAIMCOUNTLIFE", claimCount).commit();
    }

    public static int getDoubleNilWonClaimCountLife() {
        return prefs.getInt("DOUBLENILWONCLAIMCOUNTLIFE", 0);

    }

    /**
     * Pairs with getDoubleNilWonTodayCount through the shared key DOUBLE_NILL_WON_TODAY_COUNT.
     */
    public static void setDoubleNilTodayCount(int wonCountToday) {
        editor.putInt("DOUBLE_NILL_WON_TODAY_COUNT", wonCountToday).commit();
    }

    public static int getDoubleNilWonTodayCount() {
        return prefs.getInt("DOUBLE_NILL_WON_TODAY_COUNT", 0);
    }

    public static void setDbCollected(boolean SetDBcollected) {
        editor.putBoolean("SetDBcollected", SetDBcollected).commit();
    }

    public static boolean isDbCollected() {
        // Defaults to false until setDbCollected stores true.
        return prefs.getBoolean("SetDBcollected", false);
    }

    public static void setDbDate(int DB_date) {
        editor.putInt("DB_DATE", DB_date).commit();
    }

    public static int getDbDate() {
        return prefs.getInt("DB_DATE", 0);
    }

    public static void setDbCount(int DB_count) {
        editor.putInt("DB_COUNT", DB_count).commit();
    }

    public static int getDbCount() {
        return prefs.getInt("DB_COUNT", 0);
    }

    public static void setVCount(int VCount) {
        editor.putInt("VCOUNT", VCount).commit();
    }

    public static int getVCount() {
        return prefs.getInt("VCOUNT", 0);
    }

    public static void setGamePlayCount(long GamePlayCount) {
        // The game, win, loss and big-pot totals are longs, and each defaults to 0.
        editor.putLong("GamePlayCount", GamePlayCount).commit();
    }

    public static long getGamePlayCount() {
        return prefs.getLong("GamePlayCount", 0);
    }

    public static void setWinCount(long WinCount) {
        editor.putLong("Win_Count", WinCount).commit();
    }

    public static long getWinCount() {
        return prefs.getLong("Win_Count", 0);
    }

    public static void setLossCount(long LossCount) {
        editor.putLong("Loss_Count", LossCount).commit();
    }

    public static long getLossCount() {
        return prefs.getLong("Loss_Count", 0);
    }

    public static void setBigPotWonSolo(long Big_Pot_Won_Solo) {
        editor.putLong("Big_Pot_Won_Solo", Big_Pot_Won_Solo).commit();
    }

    public static long getBigPotWonSolo() {
        return prefs.getLong("Big_Pot_Won_Solo", 0);
    }

    public static void setBigPotWonPartner(long Big_Pot_Won_Partner) {
        editor.putLong("Big_Pot_Won_Partner", Big_Pot_Won_Partner).commit();
    }

    public static long getBigPotWonPartner() {
        return prefs.getLong("Big_Pot_Won_Partner", 0);
    }

    public static void setEntryChips(long Entry_Chips) {
        editor.putLong("Entry_Chips", Entry_Chips).commit();
    }

    public static void setEntryMinusPoint(int minusPoint) {
        editor.putInt("Entry_Minus_Point", minusPoint).commit();
    }

    public static long getEntryChips() {
        // Defaults to 500 when no entry amount has been saved.
        return prefs.getLong("Entry_Chips", 500);
    }

    public static int getEntryMinusPoint() {
        // The minus-point default is negative, at -150, while the plus-point default is 100. The
        // setters store any int.
        return prefs.getInt("Entry_Minus_Point", -150);
    }


    public static int getEntryPlusPoint() {
        return prefs.getInt("Entry_Plus_Point", 100);
    }

    public static void setEntryPlusPoint(int plusPoint) {
        editor.putInt("Entry_Plus_Point", plusPoint).commit();
    }

    /**
     * Parses the text as a long first, so text that is not a number throws NumberFormatException.
     * Locale.US fixes the grouping to commas, so 1234567 gives 1,234,567.
     */
    public static String formatWithCommas(String chips) {
        return NumberFormat.getNumberInstance(Locale.US).format(Long.valueOf(chips));
    }


    public static void setAdsCount(long AdsCount) {
        editor.putLong("Ads_Count", AdsCount).commit();
    }

    public static long getAdsCount() {
        return prefs.getLong("Ads_Count", 0);
    }


    public static void setRoundPlayCount(long SetRoundPlayCount) {
        editor.putLong("RoundPlayCount", SetRoundPlayCount).commit();
    }

    public static long getRoundPlayCount() {
        return prefs.getLong("RoundPlayCount", 0);
    }


    public static void setBackgroundData(String BackgroundData) {
        // Logs through GameUtils before the write, as setBackgroundName and setDeckName also do.
        GameUtils.logDecBackgroundSet();
        editor.putString("BackgroundData", BackgroundData).commit();
    }

    public static String getBackgroundData() {
        // Java evaluates the default argument before the lookup, so the asset file is read on
        // every call, even when a stored value exists. The default is null if that read fails.
        return prefs.getString("BackgroundData", readBackgroundJson());
    }

    public static void setBackgroundName(int BackgroundName) {
        GameUtils.logDecBackgroundSet();
        editor.putInt("BackgroundName", BackgroundName).commit();
    }

    public static int getBackgroundName() {
        // Background and deck selections both default to 1.
        return prefs.getInt("BackgroundName", 1);
    }


    public static void setDeckData(String DeckData) {
        editor.putString("DeckData", DeckData).commit();
    }

    public static String getDeckData() {
        // As with the background, the deck asset is read on every call to serve as the default.
        return prefs.getString("DeckData", readDeckJson());
    }

    public static void setDeckName(int deckName) {
        GameUtils.logDeckSet();
        editor.putInt("DeckName", deckName).commit();
    }

    public static int getDeckName() {
        return prefs.getInt("DeckName", 1);
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Any
     * exception gives null, including a NullPointerException when instance is not yet set.
     */
    public static String readBackgroundJson() {
        String json = null;
        try {
            AssetManager manager = instance.getAssets();
            InputStream is = manager.open("background_details.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Matches readBackgroundJson apart from the asset name and the form of the charset argument.
     */
    public static String readDeckJson() {
        String json = null;
        try {
            AssetManager manager = instance.getAssets();
            InputStream is = manager.open("deck_details.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }


    /**
     * The pattern allows at most two fraction digits, drops trailing zeros and has no grouping, so
     * 3.14159 gives 3.14 and 2.5 gives 2.5. The text is parsed back with Double.valueOf, so it is
     * written with a '.' decimal point whatever the device's locale.
     */
    public static double formatDecimal(double number) {
        DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.US));
        return Double.valueOf(df.format(number));
    }

    /**
     * Unlike formatChips, this adds a K tier, puts a space before every suffix and rounds through
     * formatDecimal instead of truncating. Negative values fall below every threshold and come
     * back as plain digits.
     */
    public static String formatCompactNumber(long value) {
        try {
            String suff;
            double fin;
            if (value >= 1000000000000L) {
                suff = "T";
                fin = ((double) value) / 1000000000000.0;
            } else if (value >= 1000000000L) {
                suff = "B";
                fin = ((double) value) / 1000000000.0;
            } else if (value >= 1000000L) {
                suff = "M";
                fin = ((double) value) / 1000000.0;
            } else if (value >= 1000L) {
                suff = "K";
                fin = ((double) value) / 1000.0;
            } else {
                return String.valueOf(value);
            }
            // Passes only when fin is a whole number, which then prints with .0, so 2000 gives 2.0
            // K. Other values are rounded: 1234567 gives 1.23 M, and 1999999 rounds to 2.0 M.
            if ((fin * 10) % 10 == 0) {
                return (fin * 10) / 10 + (" " + suff);
            } else {
                return formatDecimal(fin) + (" " + suff);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return String.valueOf(value);
        }
    }

    public static String formatIntWithCommas(int chips) {
        // The int overload formats directly, with no parsing from text.
        return NumberFormat.getNumberInstance(Locale.US).format(chips);
    }

    public static boolean isScreenLocked(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Returns true only when the screen is off. A screen that is on behind the keyguard still
        // counts as unlocked.
        if (!powerManager.isScreenOn()) {
            Log.d("Application", "Screen is lock");
            return true;
        }
        return false;
    }

    /**
     * Shows a one-button message dialog.
     */

    public static void showMessageDialog(String title, String message, String okBtn) {
        // A message that arrives while another is visible is dropped, not queued, and the visible
        // text is left unchanged.
        if (messageDialog != null && messageDialog.isShowing()) {
            return;
        }
        // Closes any visible loader first, so it does not stay on screen over the message.
        dismissLoader();
        // The dialog is built from GameUtils.appContext rather than from a caller's context, so
        // that field must hold a usable context when this runs.
        messageDialog = new Dialog(GameUtils.appContext, R.style.DailogTheme);
        messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageDialog.setContentView(R.layout.dialog);
        // With cancel disabled, the button is the only way to close the dialog.
        messageDialog.setCancelable(false);

        messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        View mainLayout = messageDialog.findViewById(R.id.main_back);
        FrameLayout.LayoutParams mainParam = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        // Layout sizes are given in design pixels: widths go through GameUtils.scaleWidth and
        // heights through scaleHeight below.
        mainParam.width = GameUtils.scaleWidth(728);
        mainParam.height = scaleHeight(402);


        TextView titletxt = messageDialog.findViewById(R.id.title);
        RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) titletxt.getLayoutParams();
        titleParam.topMargin = scaleHeight(12);
        titletxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40f));
        titletxt.setTypeface(FontLoader.typeface);


        TextView text = messageDialog.findViewById(R.id.msg);
        RelativeLayout.LayoutParams textParam = (RelativeLayout.LayoutParams) text.getLayoutParams();
        textParam.leftMargin = textParam.rightMargin = GameUtils.scaleWidth(20);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(36f));
        text.setTypeface(FontLoader.typeface);

        View btnLay = messageDialog.findViewById(R.id.button_linear);
        RelativeLayout.LayoutParams btnParam = (RelativeLayout.LayoutParams) btnLay.getLayoutParams();
        btnParam.bottomMargin = scaleHeight(20);


        TextView btn1 = messageDialog.findViewById(R.id.button1);
        LinearLayout.LayoutParams btn1Param = (LinearLayout.LayoutParams) btn1.getLayoutParams();
        btn1Param.width = GameUtils.scaleWidth(178);
        btn1Param.height = scaleHeight(78);
        // Bottom padding only, which lifts the label inside the button.
        btn1.setPadding(0, 0, 0, scaleHeight(10));
        btn1.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(30f));
        btn1.setTypeface(FontLoader.typeface);
        // The button's handler dismisses the shared messageDialog field and then plays a click
        // sound.
        btn1.setOnClickListener(PreferenceManager::onDialogDismissClick);

        titletxt.setText(title);
        text.setText(message);
        btn1.setText(okBtn);


        // Shown directly, without the activity-state checks done in showDialogSafely.
        messageDialog.show();
    }

    /**
     * Acts on the static field rather than on the clicked view's dialog, so it closes whichever
     * message dialog was created most recently.
     */
    private static void onDialogDismissClick(View view) {
        messageDialog.dismiss();
        soundPlayer.playClickSound();
    }

    /**
     * Passed to showAd as its completion callback, and it does nothing.
     */
    private static void onForegroundCallback() {

    }

    // Scales a height designed for a 720px reference side.
    private static int scaleHeight(int input) {
        // Multiplying before dividing keeps integer precision: with smallerSide at 1080, 402
        // becomes 1080 * 402 / 720 = 603.
        input = GameUtils.smallerSide * input / 720;
        return input;
    }

    /**
     * Shows the dialog only if it is not already showing and its host activity is neither
     * finishing nor destroyed. Below API 17, where isDestroyed is unavailable, only isFinishing is
     * checked. Every exception is printed and swallowed.
     */
    public static final void showDialogSafely(Dialog dialog) {
        try {
            // A dialog's context wraps the one it was created with, so the base context is
            // unwrapped to find the host activity. A context that is not a ContextWrapper fails
            // the cast, and the method then does nothing.
            ContextWrapper wrapper = (ContextWrapper) dialog.getContext();
            Context context = wrapper.getBaseContext();

            // Skip showing over an activity that is finishing or destroyed.
            if (context instanceof Activity) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                        if (!dialog.isShowing()) {
                            try {
                                dialog.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        if (!dialog.isShowing()) {
                            try {
                                dialog.show();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // When the base context is not an activity, there is no lifecycle to check, so the
                // dialog is shown as long as it is not already visible.
                try {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors showDialogSafely, but a finishing host activity still has its dialog dismissed, so
     * the window does not leak; only a destroyed one's dialog is left as it is.
     */
    public static final void dismissDialogSafely(Dialog dialog) {
        try {
            ContextWrapper wrapper = (ContextWrapper) dialog.getContext();
            Context context = wrapper.getBaseContext();

            // Skip dismissing when the host activity is already destroyed.
            if (context instanceof Activity) {
                // From API 17 only isDestroyed is tested. The older branch skips a finishing
                // activity instead, so the two paths treat finishing activities differently.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!((Activity) context).isDestroyed()) {
                        if (dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                } else {
                    if (!((Activity) context).isFinishing()) {
                        if (dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            } else {
                // A dialog whose base context is not an activity is dismissed whenever it is
                // showing.
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * While a loader is visible, further calls return at once and keep the first text. Otherwise a
     * new dialog is built from the caller's context and replaces the field.
     */
    public static void showLoader(Context context, String text) {
        if (loaderDialog != null && loaderDialog.isShowing()) {
            return;
        }
        DebugLog.log( TAG + " Show Loader");
        loaderDialog = new Dialog(context, R.style.DailogTheme);
        loaderDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loaderDialog.setContentView(R.layout.video_loader_layout);
        loaderDialog.setCancelable(false);

        AVLoadingIndicatorView avi = loaderDialog.findViewById(R.id.loader);

        TextView loading_txt = loaderDialog.findViewById(R.id.loading_txt);
        loading_txt.setText(text);
        loading_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameUtils.scaleFontSize(40f));
        loading_txt.setTypeface(FontLoader.typeface);
        // Shown directly, without the activity-state checks done in showDialogSafely.
        loaderDialog.show();
    }

    public static void dismissLoader() {
        // A null or hidden loader is left alone, so callers need no check of their own. The field
        // keeps its reference after dismissal.
        if (loaderDialog != null && loaderDialog.isShowing()) {
            DebugLog.log( TAG + " Dismiss Loader");
            loaderDialog.dismiss();
        }
    }

    /**
     * Whiz counters follow the same four-key layout as the other modes: total wins, claims today,
     * lifetime claims and wins today.
     */
    public static void setWhizWonCount(int whizWonCount) {
        editor.putInt("WHIZ_WON_COUNT", whizWonCount).commit();
    }

    public static int getWhizWonCount() {
        return prefs.getInt("WHIZ_WON_COUNT", 0);
    }

    public static void setWhizWonClaimCountToday(int claimCount) {
        editor.putInt("WHIZ_WON_CLAIM_COUNT_TODAY", claimCount).commit();
    }

    public static int getWhizWonClaimCountToday() {
        return prefs.getInt("WHIZ_WON_CLAIM_COUNT_TODAY", 0);
    }

    public static void setWhizWonClaimCountLife(int claimCount) {
        editor.putInt("WHIZ_WON_CLAIM_COUNT_LIFE", claimCount).commit();
    }

    public static int getWhizWonClaimCountLife() {
        return prefs.getInt("WHIZ_WON_CLAIM_COUNT_LIFE", 0);
    }

    /**
     * Like the other today counters, this one is only ever written by callers and is never reset
     * here.
     */
    public static void setWhizWonCountToday(int wonCountToday) {
        editor.putInt("WHIZ_WON_COUNT_TODAY", wonCountToday).commit();
    }


    public static int getWhizWonCountToday() {
        return prefs.getInt("WHIZ_WON_COUNT_TODAY", 0);

    }
}
