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
import android.widget.TextView;

import androidx.startup.InitializationProvider;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The host's part of a start, in Robolectric: creates androidx.startup's provider, starts the
 * launcher activity in landscape, runs the main looper with its clock, starts each activity the app
 * asks for, prints each screen that comes to front with its visible texts, and writes a screenshot
 * of the last one to target/screen.png. Not part of the test run; the README's start command runs it.
 * -Dstart.offline=true starts without a network; -Dstart.taps=a,b,... taps, in turn, the view whose
 * id name or text is each word (in a showing dialog first), each followed by 3 s of the clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private Application app;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        if (Boolean.getBoolean("start.offline")) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashScreen.class);
        show(Robolectric.buildActivity(SplashScreen.class, launch).setup());
        run(6000);
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            if (tap.isEmpty()) continue;
            View view = find(tap);
            System.out.println("\n>> tap " + tap + (view == null ? ": not on screen" : ""));
            if (view != null) view.performClick();
            run(3000);
        }
        screenshot(new File(System.getProperty("start.screenshot", "target/screen.png")));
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
                    show(Robolectric.buildActivity(type, next).setup());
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
                realAnimations();
                screens.peek().resume();
                print();
            }
            for (ActivityController<? extends Activity> c : screens) {
                if (c != screens.peek() && c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
        }
        print();
    }

    private void show(ActivityController<? extends Activity> controller) {
        screens.push(controller);
        realAnimations();
        print();
    }

    /** The quest screen's icons animate without end: there only real animations, run by drawing, let the looper rest. */
    private void realAnimations() {
        ShadowView.setUseRealViewAnimations(top() instanceof QuestAchievement);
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

    private void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(">> screenshot: " + file);
    }
}
