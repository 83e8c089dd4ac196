/*
 * Finds the app's launcher activity class by reflection from the package manager's launch intent,
 * starts it with that intent, and waits through Apps.waitUntil for the home list's adapter before
 * printing its rows. The decor view is then measured, laid out and drawn by hand into a bitmap,
 * because under Robolectric it is never attached to a real window.
 */
package com.dalviza.apptest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts an app under Robolectric as a user opens it: its Application, then the launcher activity
 * its manifest names, against the stand-in school server. Prints the home list's rows and saves a
 * screenshot to target/screenshot.png. Not a test: run it with -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Apps.useSchoolServer();
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and the next statement would then throw a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity, so a wrong
        // manifest entry stops the run here.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent lets the activity's getIntent see the same action and
        // categories a real launch would give it.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();

        ListView home = Apps.list(activity, "list");
        // Apps.rows returns an empty list for a null adapter, so without this wait the printout
        // could be empty; waitUntil idles the main looper between checks and fails after ten
        // seconds.
        Apps.waitUntil(() -> home.getAdapter() != null);
        System.out.println(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()) + ", home list:");
        for (String row : Apps.rows(home)) {
            System.out.println("  " + row);
        }

        View screen = activity.getWindow().getDecorView();
        // The measure specs, the layout box and the bitmap all use the same 480 by 800 size, so
        // the drawing fills the bitmap exactly with nothing clipped or left blank.
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the JVM's working directory, and that target
        // directory must already exist or FileOutputStream throws.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
