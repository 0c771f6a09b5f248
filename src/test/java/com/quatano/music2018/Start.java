/*
 * Finds the launcher activity through the manifest's MAIN/LAUNCHER entry via PackageManager
 * instead of naming a class, builds it with Robolectric, then renders its window into a PNG. The
 * order of steps matters: the activity must be set up and the main looper idled before the root
 * view has a laid-out width and height to draw.
 */
package com.quatano.music2018;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as a device would, under Robolectric: finds the launcher activity through the
 * manifest's MAIN/LAUNCHER intent, brings it up and draws its window to target/screen.png.
 * Not a test: it runs only when named (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // With flags 0 this returns null when no activity matches, and the next line then throws
        // NullPointerException.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(context, launcher.activityInfo.name);

        // The name from the manifest is loaded by reflection and narrowed to Activity; asSubclass
        // throws ClassCastException if the class is not an Activity.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Runs work posted during setup, such as layout, before the window is drawn.
        shadowOf(getMainLooper()).idle();

        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap rejects a width or height of 0, so this needs the window laid out by the
        // steps above.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // NATIVE graphics mode makes draw() produce real pixels; the relative path resolves
        // against the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png"))
        {
            // The quality of 100 is ignored for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.activityInfo.name + "; its screen is in target/screen.png");
    }
}
