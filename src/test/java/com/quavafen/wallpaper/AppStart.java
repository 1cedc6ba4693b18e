/*
 * Builds, starts and shows MainActivity on a 360x640 dp xhdpi screen with native graphics, and
 * waits about two seconds of both looper time and wall time. It then prints the visible view tree
 * and draws the decor view into a PNG.
 */
package com.quavafen.wallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: starts the application and the launcher activity under Robolectric,
 * prints the views on screen and writes a screenshot to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException, InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Glide decodes on its own threads, in real time
        for (int i = 0; i < 20; i++) {
            // Each round moves the main looper 100 ms and sleeps 100 ms, twenty rounds in all, so
            // results finished on other threads get posted and then run.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        // The bitmap takes the decor view's laid-out size, and drawing the view into it produces
        // the screenshot.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target directory must already
        // exist there or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    /**
     * Prints one line per visible view, indented two spaces per level; a view that is not VISIBLE
     * is skipped together with its whole subtree.
     */
    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            // An id with no resource entry name makes the lookup throw, so the raw number is
            // printed instead.
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }
}
