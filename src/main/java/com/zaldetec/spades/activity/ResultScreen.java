/*
 * Ends a game: reads the outcome from the extras of the intent that opened it, pays and records
 * the game once, and shows each side's score and the net chips. Its buttons go through GameUtils'
 * ad call, either home or to a new table. A GameUtils offer reaches this screen through the static
 * handler, which is set in onCreate and cleared in onDestroy.
 */
package com.zaldetec.spades.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldetec.spades.R;
import com.zaldetec.spades.util.GameUtils;
import com.zaldetec.spades.util.PreferenceManager;
import com.zaldetec.spades.util.SoundPlayer;

/**
 * Shows who won a game, its final scores and the chips won or lost, and records the game. The
 * entry (BOOTVALUE) was paid when the game started; a winner gets the pot of the four entries,
 * shared by the two partners in the partnership modes and whole in Solo.
 */
public class ResultScreen extends Activity {
    /** Message 1013 (from GameUtils' offers) starts the next game with the same extras. */
    public static Handler handler;
    Intent game;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_screen);
        // GameUtils works against this screen, and onResume sets it again when the screen returns
        // to the front.
        GameUtils.appContext = this;
        game = getIntent();
        String mode = game.getStringExtra("MODETYPE");
        long boot = game.getLongExtra("BOOTVALUE", 0);
        boolean won = game.getBooleanExtra("WON", false), solo = "Solo".equals(mode);
        // The pot includes the player's own entry: with boot 500 a Solo win gives 2000 and shows
        // +1500, a partnership win gives 1000 and shows +500, and a loss adds nothing and shows
        // -500.
        long pot = won ? boot * (solo ? 4 : 2) : 0;
        // A recreated activity gets a non-null bundle, so a rotation does not pay or count the
        // game again.
        if (savedInstanceState == null) recordGame(mode, won, pot, game.getIntArrayExtra("NILS"));

        int[] scores = game.getIntArrayExtra("SCORES");
        String[] names = game.getStringArrayExtra("NAMES");
        StringBuilder sb = new StringBuilder();
        // Seats 1 and 3 play against seats 2 and 4. Names needs index 4 in every mode; scores
        // needs index 4 in Solo and index 2 otherwise.
        for (int side = 1; side <= (solo ? 4 : 2); side++) {
            sb.append(solo ? names[side] : side == 1 ? "You & " + names[3] : names[2] + " & " + names[4])
                    .append(": ").append(scores[side]).append("\n");
        }
        ((TextView) findViewById(R.id.result_title)).setText(won ? "You won!" : "You lost");
        ((TextView) findViewById(R.id.result_scores)).setText(sb.toString().trim());
        ((TextView) findViewById(R.id.result_chips)).setText(won ? "+" + PreferenceManager.formatChips(pot - boot) + " chips"
                : "-" + PreferenceManager.formatChips(boot) + " chips");
        findViewById(R.id.result_again).setOnClickListener(v -> onPlayAgain(mode, boot));
        findViewById(R.id.result_home).setOnClickListener(v -> {
            SoundPlayer.getInstance(this).playClickSound();
            GameUtils.showAdForMode(true, this::goHome);
        });
        // Every message is consumed, but only 1013 starts a game.
        handler = new Handler(Looper.getMainLooper(), this::handleMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUtils.appContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler = null;
    }

    /** Pays the pot, then the mode's stats record, its won counter (quests) and the play counts. */
    void recordGame(String mode, boolean won, long pot, int[] nils) {
        // On a loss pot is 0, so the balance stays unchanged.
        PreferenceManager.setChips(PreferenceManager.getChips() + pot);
        int w = won ? 1 : 0;
        if ("Solo".equals(mode)) {
            GameUtils.getInstance().updateSoloStats(1, w, nils[0], nils[1]);
        } else if ("DoubleNil".equals(mode)) {
            GameUtils.getInstance().updateDoubleNillStats(1, w, nils[0], nils[2], nils[1], nils[3]);
        } else {
            GameUtils.getInstance().updateBlindNillStats(1, w, nils[0], nils[2], nils[1], nils[3]);
        }
        if (won) {
            // Only these six modes keep a won counter.
            switch (mode) {
                case "Solo": PreferenceManager.setSoloWonCount(PreferenceManager.getSoloWonCount() + 1); break;
                case "DoubleNil": PreferenceManager.setDoubleNilWonCount(PreferenceManager.getDoubleNilWonCount() + 1); break;
                case "Joker": PreferenceManager.setJokerWonCount(PreferenceManager.getJokerWonCount() + 1); break;
                case "Whiz": PreferenceManager.setWhizWonCount(PreferenceManager.getWhizWonCount() + 1); break;
                case "Mirror": PreferenceManager.setMirrorWonCount(PreferenceManager.getMirrorWonCount() + 1); break;
                case "Suicide": PreferenceManager.setSuicideWonCount(PreferenceManager.getSuicideWonCount() + 1); break;
            }
            GameUtils.logWinner();
        } else {
            GameUtils.logLoss();
        }
        PreferenceManager.setGamePlayCount(PreferenceManager.getGamePlayCount() + 1);
        GameUtils.logTotalGamePlay();
    }

    void onPlayAgain(String mode, long boot) {
        SoundPlayer.getInstance(this).playClickSound();
        // The balance already includes this game's pot, and a balance of exactly boot is enough.
        if (PreferenceManager.getChips() < boot) {
            Toast.makeText(this, "Not enough chips for this table", Toast.LENGTH_SHORT).show();
            return;
        }
        GameUtils.showAdForMode(true, () -> GameUtils.showCardTracker(this, 1, game.getIntExtra("POINT_PLUSE", 0),
                game.getIntExtra("POINT_MINUSE", 0), mode, boot, null));
    }

    boolean handleMessage(Message msg) {
        if (msg.what == 1013) {
            // The new game gets all of the finished game's extras, mode and boot included.
            startActivity(new Intent(this, PlayingScreen.class).putExtras(game));
            finish();
        }
        return true;
    }

    void goHome() {
        // Reuses a DashBoard already in the back stack and closes the screens above it, instead of
        // stacking a new one.
        startActivity(new Intent(this, DashBoard.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
