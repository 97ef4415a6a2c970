/*
 * Starts the backend, walks the app from the splash screen through every intro page to the main
 * screen, waits for the main screen's texts to settle, prints them and saves a PNG of its window.
 * Each screen is built from the Intent the previous one started, so the flow follows the app's own
 * navigation. The backend is stopped in the finally block even when a step throws.
 */
package com.dalnezo.house;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalnezo.house.ue.ui.IntroducePageActivity;
import com.dalnezo.house.ue.ui.MainActivity;
import com.dalnezo.house.ue.ui.StarPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static com.dalnezo.house.AppTestSupport.idle;
import static com.dalnezo.house.AppTestSupport.texts;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the test run: `mvn -q test -Dtest=AppStart`): the backend stand-in, then the app from its
 * launcher through the first-run intro pages into the main screen; prints the screen's texts and writes its picture
 * to target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        try {
            // Granted up front so the screens' permission checks pass without a system dialog.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CALL_PHONE);
            StarPageActivity splash = Robolectric.buildActivity(StarPageActivity.class).setup().get();
            // The Intent the splash started during its setup names the next screen, which is
            // printed and then built from that same Intent.
            Intent next = shadowOf(splash).getNextStartedActivity();
            System.out.println("splash -> " + next.getComponent().getShortClassName());

            IntroducePageActivity intro = Robolectric.buildActivity(IntroducePageActivity.class, next).setup().get();
            ViewPager pages = intro.findViewById(R.id.viewpager);
            // Every intro page is shown in turn with a short idle, so its page work runs before
            // the start button is pressed.
            for (int i = 0; i < pages.getAdapter().getCount(); i++) {
                pages.setCurrentItem(i);
                idle(200);
            }
            intro.findViewById(R.id.startButton).performClick();
            next = shadowOf(intro).getNextStartedActivity();
            System.out.println("intro -> " + next.getComponent().getShortClassName());

            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            View screen = main.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            long deadline = System.currentTimeMillis() + 20000;
            int stable = 0;
            // Stops once the texts stay unchanged for ten rounds of 200 ms, about two seconds of
            // quiet, or after 20 seconds of wall time, whichever comes first.
            while (System.currentTimeMillis() < deadline && stable < 10) {
                idle(200);
                List<String> now = texts(screen);
                stable = now.equals(texts) ? stable + 1 : 0;
                texts = now;
            }
            System.out.println("main screen texts: " + texts);

            // With native graphics and the configured 360 by 640 dp screen at xhdpi, the window
            // measures 720 by 1280 pixels, which sets the bitmap size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File out = new File("target/screens/main.png");
            // Creates target/screens when it is missing so the stream can open.
            out.getParentFile().mkdirs();
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen picture: " + out.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }
}
