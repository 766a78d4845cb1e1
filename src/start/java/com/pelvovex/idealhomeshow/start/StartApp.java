/*
 * Runs the app end to end on the desktop. main starts the local backend server on a data file,
 * publishes its URL and the chosen screen as system properties, and runs show under Robolectric
 * through JUnitCore. The system properties are the only way the arguments reach the test. show
 * seeds a logged-in user, builds MainActivity, switches tab if asked and gives background requests
 * time to finish. It then prints every visible text and saves a PNG of the window. The process
 * exit code is 0 when show passes and 1 otherwise.
 */
package com.pelvovex.idealhomeshow.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovex.idealhomeshow.MainActivity;
import com.pelvovex.idealhomeshow.R;
import com.pelvovex.idealhomeshow.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric (the Android host here) against the backend stand-in, logged in
 * as user 7 of the sample data, prints the texts the screen shows and saves a screenshot.
 * Arguments: [data file] [all|internal|map]. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) throws Exception {
        // An empty argument counts as absent, so "" "map" still uses the default data file.
        String data = args.length > 0 && !args[0].isEmpty() ? args[0] : "stubs/backend/sample-data.json";
        System.setProperty("start.screen", args.length > 1 && !args[1].isEmpty() ? args[1] : "all");
        BackendServer server = new BackendServer(new File(data), new File("src/main/assets/routes.geojson"));
        server.start();
        System.setProperty("idealhomeshow.baseUrl", server.getUrl());
        System.out.println("Backend stand-in at " + server.getUrl() + " with " + data);
        // Failures are printed here instead of being thrown, so the server is always stopped and
        // the exit code reports the outcome.
        Result result = JUnitCore.runClasses(StartApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        // what a login stores
        RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0).edit()
                .putString("user_id", "7").putString("token", "t7").commit();
        // The preferences are committed synchronously before the activity is built, so its startup
        // already reads user "7" and token "t7".
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = System.getProperty("start.screen");
        // Any screen other than "internal" or "map" leaves the activity's starting tab.
        if (screen.equals("internal")) activity.findViewById(R.id.btn_tab_internal).performClick();
        if (screen.equals("map")) activity.findViewById(R.id.btn_tab_map).performClick();
        // Each request finishes on a real thread and then posts to the main looper, so this waits
        // 60 × 50 ms, about three seconds, and drains the paused looper after each step to deliver
        // the replies.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("MainActivity shows (" + screen + "):");
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; otherwise FileOutputStream throws and show
        // fails.
        File png = new File("target/screenshot-" + screen + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Any view that is not VISIBLE, whether INVISIBLE or GONE, stops the walk, so its whole
        // subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
