package com.bridenex.hoursreading.start;

import android.app.Activity;
import android.widget.ImageView;

import com.bridenex.hoursreading.R;
import com.bridenex.hoursreading.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Objects;

/**
 * Starts the app as its user does (README, "Start the app"): the backend stand-in, then the
 * launcher activity; prints the texts of the splash and of the main screen and saves a PNG of each
 * in the folder of -Dstart.out (default target/start).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class StartApp {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        File out = new File(System.getProperty("start.out", "target/start"));
        Activity splash = AppHost.launch();
        AppHost.answerPermissions(splash, true);
        ImageView picture = splash.findViewById(R.id.iv_splash);
        AppHost.idleUntil(splash, () -> picture.isShown() && picture.getDrawable() != null, 10000);
        show(splash, new File(out, "splash.png"));

        AppHost.idleUntil(splash, splash::isFinishing, 10000);
        Activity main = Objects.requireNonNull(AppHost.follow(splash), "the splash screen started nothing");
        // Time for the home tab's data and images to arrive.
        AppHost.idleUntil(main, () -> false, 3000);
        show(main, new File(out, "main.png"));
    }

    private static void show(Activity activity, File png) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : AppHost.texts(activity)) {
            System.out.println("  " + text.replace('\n', ' '));
        }
        AppHost.screenshot(activity, png);
        System.out.println("  screenshot: " + png.getPath());
    }
}
