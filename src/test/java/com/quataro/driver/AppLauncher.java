package com.quataro.driver;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quataro.driver.components.WordImageView;
import com.quataro.driver.standin.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the app as a user would, under Robolectric: the stand-in server first, then the launcher
 * activity (SplashScreenActivity), then each screen it opens. For every screen it prints the
 * class and the visible texts, and saves a PNG to target/screens/.
 *
 * Not part of the normal test run (surefire excludes it); run it with
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.hops=3] [-Dlaunch.wait=10]
 * A faithful PNG needs Robolectric's native graphics (x86_64): add -Drobolectric.graphicsMode=NATIVE
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started before any activity is built, so requests made while the first screen sets up
        // have a server to reach.
        StandInServer server = TestSupport.startServer();
        Context app = RuntimeEnvironment.getApplication();
        TestSupport.initFirebase(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity (MAIN/LAUNCHER) in the manifest", intent);
        // hops counts screens after the first: with the default 3, hop runs 0 to 3, so at most
        // four activities. launch.wait is in seconds, so the default 10 becomes 10000 ms.
        int hops = Integer.getInteger("launch.hops", 3);
        long waitMillis = Long.getLong("launch.wait", 10) * 1000;

        try {
            for (int hop = 0; hop <= hops && intent != null; hop++) {
                // asSubclass throws ClassCastException if the component is not an Activity. A
                // later hop only gets here with a component, because the check below clears
                // intents that have none.
                Class<? extends Activity> cls =
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("[launcher] starting " + cls.getName());
                // setup() takes the activity through create, start, resume and visible, so its
                // layout and first requests have begun before polling.
                Activity current = Robolectric.buildActivity(cls, intent).setup().get();
                Intent[] next = new Intent[1];
                // The one-element array lets the lambda hand back its result.
                // getNextStartedActivity removes the intent it returns, so the value is kept
                // rather than asked for twice. runUntil gives up after waitMillis, leaving next[0]
                // null.
                TestSupport.runUntil(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null, waitMillis);
                // Shown even when nothing was started in time, so the last screen of the chain is
                // still printed and saved.
                show(current, hop);
                intent = next[0];
                // An intent with no component, such as one meant for another app, has no class to
                // build, so the chain stops here.
                if (intent != null && intent.getComponent() == null) {
                    System.out.println("[launcher] it started a non-app intent: " + intent);
                    intent = null;
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, int hop) throws Exception {
        System.out.println("[launcher] screen reached: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) {
            System.out.println("[launcher] text: " + t);
        }
        int w = root.getWidth();
        int h = root.getHeight();
        // A view that was never laid out measures 0 by 0 and yields no screenshot, although its
        // texts were still printed.
        if (w > 0 && h > 0) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, hop 1 reaching MainDrawerActivity writes
            // target/screens/1-MainDrawerActivity.png. The hop prefix keeps the files in visiting
            // order and separates repeat visits to the same class.
            File f = new File("target/screens/" + hop + "-" + activity.getClass().getSimpleName() + ".png");
            f.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[launcher] screenshot " + w + "x" + h + " -> " + f.getPath());
        }
    }

    private static void collectTexts(View v, List<String> out) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped together with all its children.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            String kind = v.getClass().getSimpleName();
            // An EditText is also a TextView, so its own text wins; its hint is reported only when
            // the text is empty.
            if (text != null && text.length() > 0) {
                out.add(kind + " \"" + text + "\"");
            } else if (v instanceof EditText && tv.getHint() != null) {
                out.add(kind + " hint \"" + tv.getHint() + "\"");
            }
        }
        // Checked separately from TextView, so an image word with a content description is also
        // listed.
        if (v instanceof WordImageView && v.getContentDescription() != null) {
            out.add("WordImageView \"" + v.getContentDescription() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Depth-first in child order, so the printed texts follow the view hierarchy from top
            // to bottom.
            for (int i = 0; i < g.getChildCount(); i++) {
                collectTexts(g.getChildAt(i), out);
            }
        }
    }
}
