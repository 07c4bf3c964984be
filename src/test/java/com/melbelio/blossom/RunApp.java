/*
 * Drives the app from SplashActivity through each screen it starts, under Robolectric, then prints
 * the view tree of the last screen and saves a PNG of it. main runs launch through JUnitCore so it
 * can be started as a plain program. launch advances the main looper, follows each started Intent
 * by building that Activity with it, and taps guide_start where a screen has one. It stops when no
 * screen is started or after ten steps, and dump walks the final window's views recursively.
 */
package com.melbelio.blossom;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melbelio.blossom.activity.login.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does: SplashActivity, then each screen it starts, until the main
 * screen; prints the view tree and writes a screenshot. Without -Dblossom.base.url it starts the
 * stand-in server itself. Run: mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    public static void main(String[] args) {
        // Going through JUnitCore lets RobolectricTestRunner set up the Android environment; the
        // process exits 0 only when the test passed, 1 otherwise.
        Result result = new JUnitCore().run(RunApp.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // TestSupport.server sets blossom.base.url and the other address properties, so a run
        // given its own base URL skips the local server.
        if (System.getProperty("blossom.base.url") == null) {
            TestSupport.server();
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten steps bound the chain of screens; each step advances the looper clock by at least 4
        // s, so at most about 40 s of app time pass in all.
        for (int step = 0; step < 10; step++) {
            // past WelcomeActivity's 3 s wait and the first answers from the server
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Real time lets network threads answer; the idle after it then runs the callbacks
            // they posted to the main looper.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Taking the next started Intent removes it from the shadow, so each Intent is
            // followed once; null means the current screen is the last.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if (next.getComponent().getClassName().endsWith(".GuideActivity")) {
                System.out.println("first launch: the guide; its button goes on");
            }
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("started " + cls.getSimpleName());
            activity = Robolectric.buildActivity(cls, next).setup().get();
            // Only a screen with guide_start gets a tap; the screen that tap starts is picked up
            // on the next step.
            View start = activity.findViewById(R.id.guide_start);
            if (start != null) {
                start.performClick();
            }
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("showing " + activity.getClass().getSimpleName() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
        dump(decor, activity.getResources(), 0);
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The path comes from the app.screenshot property, else target/screenshot.png; mkdirs
        // creates any missing folders so the write works on a clean build.
        File out = new File(System.getProperty("app.screenshot", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
    }

    private static void dump(View v, Resources res, int depth) {
        // A view that is not VISIBLE is skipped with its whole subtree, so GONE and INVISIBLE
        // branches print nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                // An id with no resource entry makes getResourceEntryName throw; such ids print in
                // hex instead.
                sb.append(" #").append(res.getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        // Example: a TextView with id title at depth 1, left 0, top 48, 120 px high in a 1080 px
        // width prints as two spaces then TextView #title "Hi" [0,48 1080x120].
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), res, depth + 1);
            }
        }
    }
}
