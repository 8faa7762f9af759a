/*
 * Drives HomeScreen through Robolectric and checks each effect through shadows: started intents
 * come from the application's queue, and dialogs and toasts come from their shadows. Storage write
 * access is granted before each test, and launch can add a "feature" extra the way an outside
 * caller would. Helpers assert either that a started intent targets a given activity the manifest
 * registers, or that it views a given URI. Timing checks advance the main looper's simulated
 * clock, and a real sleep is used where the gauges need wall-clock time to pass.
 */
package com.quameza.activities;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.quameza.features.antivirus.AntiVirusHome;
import com.quameza.features.batterysaver.BatterySaver;
import com.quameza.features.cpucooler.CPUCooler;
import com.quameza.features.junkclean.JunkCleanFilesActivity;
import com.quameza.features.rambooster.RAMBoosterV2;
import com.quameza.ram.R;
import com.quameza.utils.MasterCleanerApp;
import com.quameza.utils.PermissionsActivity;
import com.sharmaapps.applocker.activities.main.ApplockSplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** One test for each thing the home screen does, each run as the launcher starts HomeScreen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Prefix of the store app's listing URI; tests append a package name to it.
     */
    private static final String STORE = "market://details?id=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grantStorage() {
        // Runs before every test so that starting the screen does not divert to
        // PermissionsActivity; the storage test revokes the grant again.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
    }

    private ActivityController<HomeScreen> launch(String feature) {
        // Uses the same intent the launcher would, so HomeScreen must be the manifest's launcher
        // activity; setup takes it through create, start, resume and visible.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (feature != null) {
            intent.putExtra("feature", feature);
        }
        return Robolectric.buildActivity(HomeScreen.class, intent).setup();
    }

    private HomeScreen start() {
        return launch(null).get();
    }

    private Intent next() {
        // Removes and returns the oldest recorded activity start, or null when none is left, so
        // each assertion consumes exactly one start and calls must follow the order of the starts.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The screen is started and the manifest registers it. */
    private Intent assertOpens(Class<?> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // resolveActivity gives null unless the manifest declares the activity, which catches a
        // screen that exists only as a class.
        assertNotNull(intent.resolveActivity(app.getPackageManager()));
        return intent;
    }

    private void assertOpens(String uri) {
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private void click(HomeScreen home, int control) {
        home.findViewById(control).performClick();
    }

    /**
     * Invokes the item through the menu as a tap would, so HomeScreen's item handling runs without
     * the drawer having to be open.
     */
    private void drawer(HomeScreen home, int item) {
        ((NavigationView) home.findViewById(R.id.nv)).getMenu().performIdentifierAction(item, 0);
    }

    private void assertControlDrawerItemAndFeatureOpen(HomeScreen home, int control, int item, String feature,
                                                       Class<?> screen) {
        // Checks three routes to one screen: the home control, the drawer item, and a fresh launch
        // carrying the feature extra, which builds a second HomeScreen.
        click(home, control);
        assertOpens(screen);
        drawer(home, item);
        assertOpens(screen);
        launch(feature);
        assertOpens(screen);
    }

    /**
     * Sets the app-op that PermissionsActivity.isUsageStatAccessGranted reads, for this app's uid
     * and package.
     */
    private void usageAccess(int mode) {
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    /** Lets the drawer slide to its end: it moves only as the window is drawn. */
    private static void settle(HomeScreen home) {
        View decor = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty passes of 50 ms make one simulated second, and the draw after each pass lets the
        // drawer's slide take its next step.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    /** No store app is installed; only a browser opens web pages. */
    private void withoutStoreApp() {
        // With activity checking on, starting an intent that no registered activity handles fails
        // instead of being recorded, so a market URI no longer reaches the queue and only a web
        // fallback can.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        // The browser is given a VIEW filter for http and https, so web URIs resolve while market
        // URIs do not.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }

    private static void waitForGauges() throws InterruptedException {
        // The looper clock alone is not enough for the gauges, so a real 2.2-second sleep comes
        // first and idling then runs whatever was posted to the main thread meanwhile.
        Thread.sleep(2200);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startLaysOutTheScreenAndHidesTheSplashThroughTheInterstitial() {
        HomeScreen home = start();
        // The manifest's application class is the one created, and it records itself as the
        // instance in onCreate.
        assertTrue(app instanceof MasterCleanerApp);
        assertSame(app, MasterCleanerApp.getInstance());
        assertEquals("Master Cleaner", home.getSupportActionBar().getTitle());
        assertSame(home.findViewById(R.id.toolbar), home.mActionBarToolbar);
        // isShown is true only when the view and every ancestor are visible, so this also checks
        // that none of the listed controls sits in a hidden container.
        for (int id : new int[]{R.id.arc_process, R.id.arc_store, R.id.capacity, R.id.banner_container,
                R.id.phone_boost, R.id.cpu_cooler, R.id.battery_save, R.id.junk_clean, R.id.virus_clean, R.id.app_locker}) {
            assertTrue(home.findViewById(id).isShown());
        }
        assertEquals(3, ((ViewGroup) home.findViewById(R.id.extra_controls)).getChildCount());
        View splash = home.findViewById(R.id.splash_container);
        // The splash is still up after 3.9 s of simulated time and gone by 4.1 s, which pins its
        // timeout between the two.
        ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, splash.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void gaugesShowUsedRamAndStorageWithTheSdCardPooledAndRefreshOnReturn() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_000_000_000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // System 32 GB with 8 GB free, card 64 GB with 40 GB free, in blocks of 4 KB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 << 20, 2 << 20, 2 << 20);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 16 << 20, 10 << 20, 10 << 20);
        // Both calls are needed for getSDCardInfo to count the card; without either, only the data
        // volume would be measured.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);

        ActivityController<HomeScreen> controller = launch(null);
        HomeScreen home = controller.get();
        waitForGauges();
        // RAM: (4e9 - 1e9) / 4e9 = 75% used. Storage pools both volumes: 96 GiB in total with 8 +
        // 40 = 48 GiB free gives 50%, and the capacity text shows used over total.
        assertEquals(75, home.arcProcess.getProgress());
        assertEquals(50, home.arcStore.getProgress());
        assertEquals("48.0 GB/96.0 GB", ((TextView) home.findViewById(R.id.capacity)).getText().toString());

        // Now 1e9 of 4e9 is used, and a pause and resume must recompute the gauge to 25%.
        memory.availMem = 3_000_000_000L;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        controller.pause().resume();
        waitForGauges();
        assertEquals(25, home.arcProcess.getProgress());
    }

    @Test
    public void withoutStorageAccessThePermissionScreenAsksForItAndTheSplashTimesOut() {
        // Revoking the grant made in grantStorage makes the start open PermissionsActivity with
        // the "storage_permission" extra.
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE);
        HomeScreen home = start();
        Intent intent = assertOpens(PermissionsActivity.class);
        assertEquals("storage_permission", intent.getStringExtra("name"));
        // Even without access, the splash still goes within 2 s of simulated time.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, home.findViewById(R.id.splash_container).getVisibility());

        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        assertEquals(WRITE_EXTERNAL_STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        // A granted result for request code 0; the screen finishes whatever the outcome.
        screen.onRequestPermissionsResult(0, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        assertTrue(screen.isFinishing());
    }

    @Test
    public void phoneBoostAsksForUsageAccessFirstThenOpensTheBooster() {
        // MODE_DEFAULT counts as not granted, so the booster control opens the permission screen
        // instead of the booster.
        usageAccess(AppOpsManager.MODE_DEFAULT);
        HomeScreen home = start();
        click(home, R.id.phone_boost);
        Intent intent = assertOpens(PermissionsActivity.class);
        assertEquals("usage_stats_permission", intent.getStringExtra("name"));
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        // The settings intent is the permission screen's only start, and the screen is already
        // finishing.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, next().getAction());
        assertTrue(screen.isFinishing());

        usageAccess(AppOpsManager.MODE_ALLOWED);
        assertControlDrawerItemAndFeatureOpen(home, R.id.phone_boost, R.id.ram, "boost_memory", RAMBoosterV2.class);
        // A second value of the extra must reach the same booster.
        launch("memory_boost");
        assertOpens(RAMBoosterV2.class);
    }

    @Test
    public void cpuCoolerOpens() {
        assertControlDrawerItemAndFeatureOpen(start(), R.id.cpu_cooler, R.id.cpu, "cool_cpu", CPUCooler.class);
    }

    @Test
    public void batterySaverOpens() {
        assertControlDrawerItemAndFeatureOpen(start(), R.id.battery_save, R.id.battery, "save_battery", BatterySaver.class);
    }

    @Test
    public void junkCleanOpens() {
        click(start(), R.id.junk_clean);
        assertOpens(JunkCleanFilesActivity.class);
        launch("clean_junk");
        assertOpens(JunkCleanFilesActivity.class);
    }

    @Test
    public void virusCleanerOpensTheAntivirusListingWithTheWebAsFallback() {
        HomeScreen home = start();
        click(home, R.id.virus_clean);
        // The antivirus is a separate package, so all three routes open its store listing rather
        // than a screen in this app.
        assertOpens(STORE + MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME);
        drawer(home, R.id.threat);
        assertOpens(STORE + MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME);
        launch("anti_virus");
        assertOpens(STORE + MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME);

        // Once nothing handles the market scheme, the same control yields an https listing
        // instead.
        withoutStoreApp();
        click(home, R.id.virus_clean);
        assertOpens("https://play.google.com/store/apps/details?id=" + MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME);
    }

    @Test
    public void appLockerOpensThroughTheInterstitialCallback() {
        HomeScreen home = start();
        // The start is read straight after the click, so the callback that starts the locker has
        // to run before performClick returns.
        click(home, R.id.app_locker);
        assertOpens(ApplockSplashActivity.class);
        drawer(home, R.id.applocker);
        assertOpens(ApplockSplashActivity.class);
    }

    @Test
    public void promoRowsShowTheirAppsAndOpenTheirListings() {
        ViewGroup rows = start().findViewById(R.id.extra_controls);
        String[] names = {"Virus Cleaner", "Battery Saver", "Screen Recorder"};
        String[] packages = {MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME, "com.optimize.phone.battery.saver.fastcharging",
                "com.DUrecorder.screenrecorder.videorecord"};
        // Rows are checked in child order; each needs a non-empty description and an icon, and
        // each click must start exactly one listing intent.
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertFalse(((TextView) row.findViewById(R.id.desc)).getText().toString().isEmpty());
            assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
            row.performClick();
            assertOpens(STORE + packages[i]);
        }
    }

    @Test
    public void featureExtraToastsAndLaunchesOnceAndExitRemovesTheNotification() {
        // The extra is acted on once at launch, with a toast and then the screen; resuming again
        // starts nothing more.
        ActivityController<HomeScreen> controller = launch("cool_cpu");
        assertEquals("Launching CPU Cooler", ShadowToast.getTextOfLatestToast());
        assertOpens(CPUCooler.class);
        controller.pause().resume();
        assertNull(next());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Posts notification 1005 so that the exit launch can be seen to cancel it before
        // finishing.
        notifications.notify(1005, new Notification());
        HomeScreen home = launch("exit").get();
        assertNull(shadowOf(notifications).getNotification(1005));
        assertTrue(home.isFinishing());
    }

    @Test
    public void linkIntentOpensTheUriInANewTask() {
        ActivityController<HomeScreen> controller = launch(null);
        // A new intent with action "intent" and a URI extra must become a VIEW of that URI with
        // FLAG_ACTIVITY_NEW_TASK set.
        controller.newIntent(new Intent("intent").putExtra("intent", "https://example.org/offer"));
        Intent intent = next();
        assertEquals(Uri.parse("https://example.org/offer"), intent.getData());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void drawerOpensFromTheToolbarAndEachItemClosesIt() {
        HomeScreen home = start();
        DrawerLayout drawerLayout = home.findViewById(R.id.drw);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The navigation toggle is an ImageButton child of the toolbar, and clicking it must open
        // the start drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle(home);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));

        // Choosing an item closes the drawer, shown here with the disclaimer item; Exit finishes
        // the activity.
        drawer(home, R.id.disclaimer);
        assertOpens("https://www.studio.example/privacy-policy/");
        settle(home);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        drawer(home, R.id.Exit);
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateOpensThisAppsStorePageWithTheWebAsFallback() {
        HomeScreen home = start();
        drawer(home, R.id.nav_rate);
        // The drawer item opens the market listing; after the store app is removed, the options
        // menu item falls back to an http listing.
        assertOpens(STORE + "com.quameza.ram");
        withoutStoreApp();
        shadowOf(home).clickMenuItem(R.id.action_rate);
        assertOpens("http://play.google.com/store/apps/details?id=com.quameza.ram");
    }

    @Test
    public void shareOffersTheShareTextWithThisAppsStoreLink() {
        HomeScreen home = start();
        drawer(home, R.id.nav_share);
        shadowOf(home).clickMenuItem(R.id.action_share);
        // The drawer item and the menu item each start one chooser, which wraps an ACTION_SEND
        // whose text contains this app's listing.
        for (int i = 0; i < 2; i++) {
            Intent chooser = next();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                    .contains("https://play.google.com/store/apps/details?id=com.quameza.ram"));
        }
    }

    @Test
    public void backAsksBeforeClosingAndFirstClosesAnOpenDrawer() {
        HomeScreen home = start();
        DrawerLayout drawerLayout = home.findViewById(R.id.drw);
        // Opened without animation, so the first back press meets a drawer that is already fully
        // open.
        drawerLayout.openDrawer(GravityCompat.START, false);
        // The first back press only closes the drawer, and no dialog appears.
        home.onBackPressed();
        settle(home);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exiting Master Cleaner",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button keeps the screen open; the next back press shows a fresh dialog,
        // whose positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }
}
