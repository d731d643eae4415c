/*
 * Runs the app from its launcher screen against the stub server. FlashActivity is built and the
 * main looper is advanced 1.5 s. The intent that FlashActivity started is rebuilt as a real
 * activity, given 0.5 s more, and its decor view is walked for texts. The decor view is also drawn
 * into a PNG. Native graphics mode makes that drawing produce real pixels.
 */
package com.quadelio.office;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quadelio.office.activity.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command, not a test: launches the launcher activity with the stub server
 * running, waits out the splash, prints the screen reached and saves target/screen.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Activity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Runs main-looper tasks due within 1500 ms; if no activity was started by then,
        // nextStarted gives null and the next step fails.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = TestSupport.nextStarted(flash);
        // The recorded intent is not launched by Robolectric, so its component class is loaded by
        // name and built with the same intent, keeping its extras.
        Activity screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : TestSupport.texts(root)) {
            System.out.println("  " + text);
        }
        // Uses the decor view's size from the layout done in setup; createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes the open
        // fail; try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
