/*
 * Launches the app under Robolectric from the test side. launcher gets the package's launch
 * intent, and follow builds, sets up and idles every activity named by that intent and by later
 * startActivity calls, returning the last one. start draws the landing activity's window into
 * target/launch.png using native graphics.
 */
package com.fennorix.lifeimagequotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/** The app's start: mvn test -Dtest=Launch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    static Intent launcher() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // Each setup can start another activity, as the intro does when it forwards to
        // MainActivity, so the loop runs until the queue is empty. follow does not destroy the
        // activities it passes on the way.
        for (; intent != null; intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            // asSubclass throws ClassCastException when the named class is not an Activity.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    @Test
    public void start() throws Exception {
        Activity activity = follow(launcher());
        System.out.println("Landed on " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
    }
}
