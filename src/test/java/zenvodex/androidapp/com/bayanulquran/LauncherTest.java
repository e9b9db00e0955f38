/*
 * Starts the splash, lets its countdown run out, then builds the home screen from the intent the
 * splash started. Each window is saved as a PNG, and the texts of its visible views are collected
 * and checked. Native graphics mode lets draw fill the bitmap with real pixels.
 */
package zenvodex.androidapp.com.bayanulquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.listeners.AppRateHelper;

/**
 * Starts the app from its launcher activity, as the README's start command does: the splash,
 * then the home screen after 8 s. Each screen is saved under target/screens/ and its texts are
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTest {

    @Before
    public void freshPreferences() {
        // Clears the helper singleton so the run starts from the defaults of this test's
        // application.
        AppRateHelper.instance = null;
    }

    @Test
    public void launcherReachesHomeScreen() throws Exception {
        InCommence splash = Robolectric.buildActivity(InCommence.class).setup().get();
        List<String> splashTexts = show(splash, "1-splash");
        // List.contains compares whole texts, so some view must show exactly that string.
        assertTrue(splashTexts.contains("\ufdfd"));

        // Eight seconds of looper time let the countdown finish; the intent it started must name
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building the activity from that intent gives the home screen the same extras the splash
        // sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Runs whatever setup left posted on the main looper before the window is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> homeTexts = show(main, "2-home");
        assertTrue(homeTexts.contains("Audio"));
        assertTrue(homeTexts.contains("Video"));
        assertTrue(homeTexts.contains("Al-Fatiha"));
    }

    /** Saves a picture of the activity's window and prints the texts it shows. */
    private static List<String> show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measuring at the window's exact size and laying out before draw gives every view a
        // current position for the picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the folder under the working directory on first use; the quality value of 100
        // has no effect on lossless PNG.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + file + ": " + texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips invisible and gone views together with all their children, so hidden texts stay
        // out of the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, and texts are listed depth-first in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
