/*
 * Wraps a JSON array of deck or background records, loaded from preferences when the object is
 * built, and gives per-index getters and setters for their fields. Each accessor looks up record i
 * by position. Reads catch JSONException and return a fallback instead: 0, 1 for the deck id, or
 * an empty name. Setters change only the in-memory array, and nothing here writes it back. The
 * end-time pair stores an absolute UTC timestamp under "ed", and later reports the milliseconds
 * left until it.
 */
package pelmeto;

import android.content.Context;

import com.zaldetec.spades.util.DebugLog;
import com.zaldetec.spades.util.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeckSelection {
    /**
     * Record objects parsed in the constructor; this stays null if the stored string is not a
     * valid JSON array. The keys used here are isPurchased, isSelected, TotalVideo,
     * UserWatchVideo, ed, deckId, deckDay and deckName.
     */
    public JSONArray decks;

    /**
     * Stores pur under isPurchased for record i. A bad index is printed and ignored, and the array
     * is left unchanged.
     */
    public void setPurchased(int i, int pur) {
        try {
            this.decks.getJSONObject(i).put("isPurchased", pur);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the index or key is missing or the value is not numeric; the other int
     * getters here behave the same way.
     */
    public int getTotalVideo(int i) {
        try {
            return this.decks.getJSONObject(i).getInt("TotalVideo");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getUserWatchVideo(int i) {
        try {
            return this.decks.getJSONObject(i).getInt("UserWatchVideo");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void setUserWatchVideo(int i, int stat) {
        try {
            this.decks.getJSONObject(i).put("UserWatchVideo", stat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setSelected(int i, int sel) {
        try {
            this.decks.getJSONObject(i).put("isSelected", sel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getPurchased(int i) {
        try {
            return this.decks.getJSONObject(i).getInt("isPurchased");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getSelected(int i) {
        try {
            return this.decks.getJSONObject(i).getInt("isSelected");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * t is a duration in seconds counted from now. The value -1 is stored as the int -1 and means
     * there is no end time.
     */
    public void setEndTime(int i, int t) {
        try {
            JSONObject jsonObject = this.decks.getJSONObject(i);
            if (t != -1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.ENGLISH);
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = new Date();
                // setSeconds rolls over into minutes, hours and days, so t = 3600 gives the
                // instant one hour ahead.
                date.setSeconds(date.getSeconds() + t);
                jsonObject.put("ed", sdf.format(date));
            } else {
                jsonObject.put("ed", t);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns milliseconds from now until the stored end time. The result is positive while that
     * time lies ahead and negative once it has passed. It is 0 when ed is empty, -1, missing or
     * unparsable.
     */
    public long getRemainingTime(int i) {
        try {
            String value = this.decks.getJSONObject(i).getString("ed");
            if (value.equals("") || value.equals("-1")) {
                return 0L;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date stored = sdf.parse(this.decks.getJSONObject(i).getString("ed"));
            // Now goes through the same pattern, so both sides drop milliseconds. Right after
            // setEndTime(i, 3600) the result is 3,600,000, and it is always a whole number of
            // seconds.
            Date now = sdf.parse(sdf.format(new Date()));
            return stored.getTime() - now.getTime();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0L;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public DeckSelection(Context context, boolean deck) {
        String data;
        // deck true loads the deck list and false loads the background list.
        if (deck) {
            data = PreferenceManager.getDeckData();
        } else {
            data = PreferenceManager.getBackgroundData();
        }
        try {
            this.decks = new JSONArray(data);
            DebugLog.log("DeckSelection Detail " + this.decks);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Falls back to 1, not 0, when the id cannot be read.
     */
    public int getDeckId(int i) {
        try {
            return this.decks.getJSONObject(i).getInt("deckId");
        } catch (JSONException e) {
            e.printStackTrace();
            return 1;
        }
    }

    public int getDeckDay(int i) {
        try {
            return this.decks.getJSONObject(i).getInt("deckDay");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String getDeckName(int i) {
        try {
            return this.decks.getJSONObject(i).getString("deckName");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
