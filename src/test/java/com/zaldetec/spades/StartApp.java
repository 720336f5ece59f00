package com.zaldetec.spades;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.startup.InitializationProvider;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.zaldetec.spades.activity.QuestAchievement;
import com.zaldetec.spades.activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Properties;

/**
 * The host's part of a start, in Robolectric: creates androidx.startup's provider, starts the
 * launcher activity in landscape, runs the main looper with its clock, starts each activity the app
 * asks for, prints each screen that comes to front with its visible texts, and writes a screenshot
 * of the last one to target/screen.png. Not part of the test run; the README's start command runs it.
 * The remote-config values are those of stubs/remote-config.properties (the console's stand-in).
 * -Dstart.offline=true starts without a network; -Dstart.taps=a,b,... taps, in turn, the view whose
 * id name or text is each word (in a showing dialog first), each followed by 3 s of the clock;
 * -Dstart.taps=@FILE taps the words of FILE's lines as they are appended, the clock running at the
 * pace of real time meanwhile, with a screenshot after each, until the line "end" or 10 minutes
 * with nothing appended.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Application app;

    private static final long IDLE_END = 600_000;

    @Test
    public void start() throws Exception {
        Properties console = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/remote-config.properties")) {
            console.load(in);
        }
        for (String key : console.stringPropertyNames()) {
            FirebaseRemoteConfig.getInstance().values.put(key, console.getProperty(key));
        }
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        if (Boolean.getBoolean("start.offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreen.class);
        show(SplashScreen.class, launch);
        run(6000);
        String taps = System.getProperty("start.taps", "");
        if (taps.startsWith("@")) {
            follow(new File(taps.substring(1)));
        } else {
            for (String tap : taps.split(",")) {
                if (tap.isEmpty()) continue;
                tap(tap);
                run(3000);
            }
        }
        screenshot();
    }

    private void tap(String word) {
        View view = find(word);
        System.out.println("\n>> tap " + word + (view == null ? ": not on screen" : view.isEnabled() ? "" : ": disabled"));
        if (view != null && view.isEnabled()) view.performClick();
    }

    /** Taps each line's word as it is appended to file; meanwhile the clock runs at the pace of real time. */
    private void follow(File file) throws Exception {
        file.createNewFile();
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (long idle = 0; idle < IDLE_END; ) {
                int c = in.read();
                if (c < 0) {
                    Thread.sleep(100);
                    run(100);
                    idle += 100;
                } else if (c != '\n') {
                    line.write(c);
                } else {
                    String word = line.toString("UTF-8").trim();
                    line.reset();
                    idle = 0;
                    if (word.equals("end")) return;
                    if (word.isEmpty()) continue;
                    tap(word);
                    run(100);
                    screenshot();
                }
            }
        }
    }

    /** Runs the main looper's clock in steps, following the activities the app starts and finishes. */
    private void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println(">> the app asks for " + next.getAction() + " (outside this host)");
                    continue;
                }
                try {
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    if (!screens.isEmpty() && !top().isFinishing()) screens.peek().pause();
                    show(type, next);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            boolean closed = false;
            while (screens.size() > 1 && top().isFinishing()) {
                screens.pop().pause().stop().destroy();
                closed = true;
            }
            if (closed) {
                realAnimations(top().getClass());
                screens.peek().resume();
                print();
            }
            for (ActivityController<? extends Activity> c : screens) {
                if (c != screens.peek() && c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
        }
        print();
    }

    private void show(Class<? extends Activity> type, Intent intent) {
        realAnimations(type);
        screens.push(Robolectric.buildActivity(type, intent).setup());
        print();
    }

    /**
     * The quest screen's icons animate without end: there only real animations, run by drawing, let
     * the looper rest. Decided before the screen is set up, as its rows may animate from the start.
     */
    private static void realAnimations(Class<?> screen) {
        ShadowView.setUseRealViewAnimations(screen == QuestAchievement.class);
    }

    private Activity top() {
        return screens.peek().get();
    }

    private String last = "";

    private void print() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + " ==\n");
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("  [dialog]\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (!out.toString().equals(last)) System.out.print(out);
        last = out.toString();
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private View find(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), word) : null;
        return found != null ? found : find(top().getWindow().getDecorView(), word);
    }

    private View find(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() > 0 && view.getId() >>> 24 == 0x7f && word.equals(app.getResources().getResourceEntryName(view.getId()))) return view;
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString().replace('\n', ' '))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void screenshot() throws Exception {
        File file = new File(System.getProperty("start.screenshot", "target/screen.png"));
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(decor, canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            draw(dialogView, canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(">> screenshot: " + file);
    }

    /**
     * Drawing gives a view animation that waits for its first frame a start time, and Robolectric
     * then stops running it (the card flights would stall): those wait again after the drawing.
     */
    private static void draw(View view, Canvas canvas) {
        List<Animation> waiting = new ArrayList<>();
        waiting(view, waiting);
        view.draw(canvas);
        for (Animation a : waiting) a.setStartTime(Animation.START_ON_FIRST_FRAME);
    }

    private static void waiting(View view, List<Animation> out) {
        if (view.getAnimation() != null && view.getAnimation().getStartTime() == Animation.START_ON_FIRST_FRAME) out.add(view.getAnimation());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) waiting(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
