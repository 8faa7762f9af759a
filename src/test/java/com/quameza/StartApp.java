/*
 * Before launch, the host's memory and disk sizes are fed into the ActivityManager and StatFs
 * shadows, so the gauges show real figures. The main looper is then advanced in simulated time and
 * real time is allowed to pass. Finally, the decor view is walked for its texts and rendered into
 * a bitmap at the size the screen qualifier sets.
 */
package com.quameza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quameza.booster.widgets.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.time.Duration;

/**
 * The start, with Robolectric as the host: gives the device this machine's RAM and disk figures,
 * starts the manifest's launcher activity as the launcher does, lets the splash time pass, then
 * prints the texts on the screen and writes its picture to target/home-screen.png. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The com.sun cast is what exposes physical memory sizes, so the run needs a JVM whose
        // bean implements that interface.
        com.sun.management.OperatingSystemMXBean os =
                (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = os.getTotalMemorySize();
        memory.availMem = os.getFreeMemorySize();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File disk = new File("/");
        // StatFs takes block counts, so the root file system's byte totals are divided by 4096 and
        // cast to int: 512 GiB gives 134,217,728 blocks, and usable space fills the available
        // count that StorageUtil reads as free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));

        // Whatever activity the manifest marks as launcher is started by class name with the
        // launcher's own intent, so the run names no activity itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Simulated time runs delays posted to the main thread; the real sleep then gives work
        // timed by the wall clock a chance to finish, and the last idle runs whatever that work
        // posted back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        print(screen);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/home-screen.png");
    }

    private static void print(View view) {
        // Hidden views are skipped together with everything under them. Non-empty TextViews print
        // their text, gauges print their resource entry name and progress, and other groups
        // recurse in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ArcProgress) {
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": "
                    + ((ArcProgress) view).getProgress() + "%");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
