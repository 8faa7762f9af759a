/*
 * Hosts the app's main screen, which has a drawer, a toolbar menu and six feature tiles. Each tile
 * goes to a start method that either opens a feature activity or, for the virus cleaner outside
 * its own package, opens a store listing. onCreate wires the views and builds three promotional
 * rows. It then animates RAM and storage arcs in fillData, handles any "feature" extra, and hides
 * a splash overlay after a delay, behind an interstitial when storage permission is held. fillData
 * and handleIntent run again on every resume; timer cancellation and the "done" extra keep those
 * repeats from stacking animations or relaunching a feature, and the two Timer fields are shared
 * between fillData and onDestroy.
 */
package com.quameza.activities;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.quameza.booster.m.SDCardInfo;
import com.quameza.booster.ut.AppUtil;
import com.quameza.booster.ut.StorageUtil;
import com.quameza.booster.widgets.circleprogress.ArcProgress;
import com.quameza.features.antivirus.AntiVirusHome;
import com.quameza.features.batterysaver.BatterySaver;
import com.quameza.features.cpucooler.CPUCooler;
import com.quameza.features.junkclean.JunkCleanFilesActivity;
import com.quameza.features.rambooster.RAMBoosterV2;
import com.quameza.ram.R;
import com.quameza.utils.MasterCleanerApp;
import com.quameza.utils.PermissionsActivity;
import com.google.android.material.navigation.NavigationView;
import com.sharmaapps.applocker.activities.main.ApplockSplashActivity;
import com.sharmaapps.common.AdRenderer;
import com.sharmaapps.common.ThemeUtils;

import es.dmoral.toasty.Toasty;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Callable;

public class HomeScreen extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public static String TAG = "HomeScreen";
    /**
     * Shows ads for the "home" placement; its interstitial step gates both the splash removal and
     * the app locker launch.
     */
    AdRenderer adRenderer;
    /**
     * Drives the RAM arc animation. It is replaced on every fillData call and cancelled by its own
     * tick once the target is reached, or in onDestroy.
     */
    private Timer timer;
    /**
     * Plays the same role as timer, for the storage arc.
     */
    private Timer timer2;
    MasterCleanerApp masterCleanerApp;
    ActionBarDrawerToggle mActionBarDrawerToggle;
    Toolbar mActionBarToolbar;
    DrawerLayout mDrawerLayout;
    NavigationView navigationView;
    Unbinder unbinder;
    /**
     * arcProcess shows the used RAM percentage, arcStore the used storage percentage, and capacity
     * the used/total storage text; fillData writes all three.
     */
    ArcProgress arcProcess;
    ArcProgress arcStore;
    TextView capacity;

    private static final int REQUEST_PERMISSIONS = 0;

    @Override
    public void onBackPressed() {
        // An open drawer on the start edge is closed first. Otherwise back asks for confirmation
        // before finishing.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            new AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("Exiting " + getResources().getString(R.string.app_name))
                    .setMessage("Don't worry - app will still protect you. Are you sure you want to close the app?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only "Yes" finishes the activity; "No" has no listener, so it just
                            // dismisses the dialog.
                            HomeScreen.this.finish();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.onActivityCreateSetTheme(HomeScreen.this);
        setContentView(R.layout.activity_home_screen_v2);
        masterCleanerApp = MasterCleanerApp.getInstance();

        arcProcess = findViewById(R.id.arc_process);
        arcStore = findViewById(R.id.arc_store);
        capacity = findViewById(R.id.capacity);

        // The same renderer later runs interstitials in startAppLocker and when the splash closes,
        // so it is built before either can happen.
        adRenderer = new AdRenderer("home", getApplicationContext());
        adRenderer.loadInterstitial(0, "splash");
        adRenderer.renderNativeBannerAd(-1, 0, findViewById(R.id.banner_container), false);

        navigationView = findViewById(R.id.nv);
        // Drawer items are routed through onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        mDrawerLayout = findViewById(R.id.drw);

        mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));


        // The up affordance is shown on the toolbar, but its click is rerouted to open the drawer
        // instead of navigating up.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The overrides only defer to super; registering the toggle as a drawer listener and
        // calling syncState keep the toolbar indicator in step with whether the drawer is open.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.open_d, R.string.close_d) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        mDrawerLayout.addDrawerListener(mActionBarDrawerToggle);
        mActionBarDrawerToggle.syncState();


        // Each tile only delegates to a start method, so the same routing is shared with the
        // drawer menu and the "feature" extra in handleIntent.
        findViewById(R.id.cpu_cooler).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCPUCooler();
            }
        });

        findViewById(R.id.battery_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startBatterySaver();
            }
        });

        findViewById(R.id.phone_boost).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startBoost();
            }
        });

        findViewById(R.id.junk_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startCleaningJunk();
            }
        });

        findViewById(R.id.app_locker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startAppLocker();
            }
        });

        findViewById(R.id.virus_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startVirusCleaner();
            }
        });
        // Appends three promotional rows, types 0 to 2, to extra_controls.
        setupExtraControls();

        // Both run again in onResume, which follows onCreate right away. fillData cancels this
        // first run's timers, and handleIntent skips an intent already marked "done", so a launch
        // feature opens once.
        fillData();
        handleIntent();

        Log.d(TAG, "check for storage permission");
        // Without storage access the permission screen is opened, and the splash is dropped after
        // 2 s with no interstitial.
        if (!PermissionsActivity.isStoragePermissionGiven(HomeScreen.this)) {
            Log.d(TAG,"request for storage permission");

            Intent intent = new Intent(HomeScreen.this, PermissionsActivity.class);
            intent.putExtra("name", "storage_permission");
            startActivity(intent);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    findViewById(R.id.splash_container).setVisibility(View.GONE);

                }
            }, 2000);


        } else {

            // With access, the interstitial is requested after 4 s. The splash is hidden only
            // inside the callable, so it stays until the ad renderer invokes it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    Callable c = new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {

                            findViewById(R.id.splash_container).setVisibility(View.GONE);


                            return null;
                        }
                    };

                    adRenderer.showInterstitial(c, true, false);

                }
            }, 4000);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
         // Returning true lets the inflated menu be displayed.
         return true;
    }

    private static final int PERMISSION_REQUEST_CODE = 1;

    private void startVirusCleaner() {

        // In the antivirus build the scanner opens in-app; any other package only links to that
        // app's store listing.
        if (getPackageName().equalsIgnoreCase(MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME)) {
            Intent intent = new Intent(getApplicationContext(), AntiVirusHome.class);
            startActivity(intent);
        } else {
            openPlayStoreListing(MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME);
        }
    }


    /**
     * Runs from onCreate and onResume. The "done" extra is written onto the same intent, so a
     * given intent triggers at most one feature even though it is seen on every resume. An unknown
     * "feature" value does nothing but still marks the intent done.
     */
    void handleIntent() {
        if (getIntent().hasExtra("feature") && !getIntent().hasExtra("done")) {
            getIntent().putExtra("done", true);

            switch (getIntent().getExtras().getString("feature")) {
                // "boost_memory" and "memory_boost" below both lead to startBoost.
                case "boost_memory": {
                    Toasty.success(HomeScreen.this, "Launching Memory Booster").show();
                    startBoost();
                    break;

                }
                case "cool_cpu": {
                    Toasty.success(HomeScreen.this, "Launching CPU Cooler").show();
                    startCPUCooler();
                    break;

                }
                case "anti_virus": {
                    Toasty.success(HomeScreen.this, "Launching Virus Cleaner").show();
                    startVirusCleaner();
                    break;

                }
                case "save_battery": {
                    Toasty.success(HomeScreen.this, "Launching Battery Saver").show();
                    startBatterySaver();
                    break;

                }
                case "memory_boost": {
                    Toasty.success(HomeScreen.this, "Launching Memory Booster").show();
                    startBoost();
                    break;

                }
                case "clean_junk": {
                    Toasty.success(HomeScreen.this, "Launching Junk Cleaner").show();
                    startCleaningJunk();
                    break;

                }
                // Cancels the notification with id 1005, then closes the screen.
                case "exit": {
                    ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1005);
                    Toasty.success(HomeScreen.this, "Notification removed").show();
                    finish();
                    break;
                }
            }
        }
    }

    void startBatterySaver() {
        Intent intent = new Intent(getApplicationContext(), BatterySaver.class);
        startActivity(intent);
    }

    private void startBoost() {

        // On KitKat and later the booster requires usage stats access. Without it, the permission
        // screen opens and the booster is not started, so the user has to choose it again
        // afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!PermissionsActivity.isUsageStatAccessGranted(this)) {
                // Open the permissions screen to request usage stats access
                Intent intent = new Intent(this, PermissionsActivity.class);
                intent.putExtra("name", "usage_stats_permission");
                startActivity(intent);
                return;
            }
        }

        Intent intent = new Intent(getApplicationContext(), RAMBoosterV2.class);
        startActivity(intent);
    }

    private void startCPUCooler() {
        Intent intent = new Intent(getApplicationContext(), CPUCooler.class);
        startActivity(intent);


    }

    /**
     * The locker activity is started inside the callable, so it opens only when the ad renderer
     * invokes it after its interstitial step.
     */
    void startAppLocker() {
        Callable c = new Callable<Void>() {
            @Override
            public Void call() throws Exception {

                Intent intent = new Intent(HomeScreen.this, ApplockSplashActivity.class);
                startActivity(intent);


                return null;
            }
        };

        adRenderer.showInterstitial(c, true, false);
    }

    void startCleaningJunk() {
        Intent intent = new Intent(getApplicationContext(), JunkCleanFilesActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {

        // handleIntent runs before super.onResume. fillData then resets both arcs to 0 and
        // animates them again with fresh readings.
        Log.d(TAG, "on resume");
        handleIntent();
        super.onResume();

        fillData();
    }


    void setupExtraControls() {
        createControl(0);
        createControl(1);
        createControl(2);
    }

    /**
     * A market: URI goes to an installed store app; when no activity handles it, the
     * ActivityNotFoundException switches to the web listing for the same package id.
     */
    void openPlayStoreListing(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    void openListingPhoneCleaner() {
        openPlayStoreListing(MasterCleanerApp.PHONE_CLEANER_PACKAGE_NAME);
    }

    void openListingAntivirus() {
        openPlayStoreListing(MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME);
    }

    void openListingBatterySaver() {
        openPlayStoreListing("com.optimize.phone.battery.saver.fastcharging");
    }

    void openListingXREC() {
        openPlayStoreListing("com.DUrecorder.screenrecorder.videorecord");
    }

    /**
     * Inflates one promotional row and fills its name, icon, description and click target
     * according to type. Types 0 to 6 are defined, though setupExtraControls uses only 0 to 2; any
     * other value adds a row with empty texts, no icon and no click action. Each call appends to
     * extra_controls, so repeated calls add duplicate rows.
     */
    void createControl(int type) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflating with a null parent drops the root's layout_ attributes from the XML, so
        // addView gives the row the container's default layout params.
        @SuppressLint("WrongViewCast") RelativeLayout control = (RelativeLayout)inflater.inflate(R.layout.layout_extra_control_horizontal, null);

        TextView name = control.findViewById(R.id.name);
        ImageView icon = control.findViewById(R.id.icon);
        TextView desc = control.findViewById(R.id.desc);


        String nameStr = "";
        Drawable drawable = null;
        String descStr = "";
        switch (type) {
            case 0: {
                // In the antivirus build the first row promotes the phone cleaner instead, so the
                // row never links to the running app's own listing.
                if (getPackageName().equalsIgnoreCase(MasterCleanerApp.ANTIVIRUS_PACKAGE_NAME)) {

                    nameStr = getResources().getString(R.string.app_phone_cleaner);
                    drawable = getResources().getDrawable(R.drawable.cleaner_100);
                    descStr = getResources().getString(R.string.app_phone_cleaner_desc);
                    control.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            openListingPhoneCleaner();
                        }
                    });

                } else {

                    nameStr = getResources().getString(R.string.app_virus_cleaner);
                    drawable = getResources().getDrawable(R.drawable.antivirus_100);
                    descStr = getResources().getString(R.string.app_virus_cleaner_desc);
                    control.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            openListingAntivirus();
                        }
                    });
                }
                break;
            }
            case 1: {
                nameStr = getResources().getString(R.string.app_battery_saver);
                drawable = getResources().getDrawable(R.drawable.battery_100);
                descStr = getResources().getString(R.string.app_battery_saver_desc);
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        openListingBatterySaver();
                    }
                });
                break;
            }
            case 2: {
                nameStr = getResources().getString(R.string.app_xrec);
                drawable = getResources().getDrawable(R.drawable.xrec_100);
                descStr = getResources().getString(R.string.app_xrec_desc);
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        openListingXREC();
                    }
                });
                break;
            }
            case 3: {
                nameStr = getResources().getString(R.string.app_onemail);
                drawable = getResources().getDrawable(R.drawable.onemail_100);
                descStr = getResources().getString(R.string.app_onemail_desc);
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStoreListing("com.helixdev.onemail");
                    }
                });
                break;
            }
            case 4: {
                nameStr = getResources().getString(R.string.app_voice_whatsapp);
                drawable = getResources().getDrawable(R.drawable.whatsapp_100);
                descStr = getResources().getString(R.string.app_voice_whatsapp_desc);
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStoreListing("com.messengerforwhatsapp.whatsappvoice");
                    }
                });
                break;
            }
            case 5: {
                nameStr = getResources().getString(R.string.app_share_me);
                drawable = getResources().getDrawable(R.drawable.sharemi_100);
                descStr = getResources().getString(R.string.app_share_me_desc);
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStoreListing("com.sharex.india");
                    }
                });
                break;
            }
            case 6: {
                nameStr = getResources().getString(R.string.app_messenger);
                drawable = getResources().getDrawable(R.drawable.messenger_100);
                descStr = getResources().getString(R.string.app_messenger_desc);
                control.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStoreListing("com.helixdev.onesocial");
                    }
                });
                break;
            }
        }

        name.setText(nameStr);
        desc.setText(descStr);
        icon.setImageDrawable(drawable);


        LinearLayout linear = findViewById(R.id.extra_controls);
        linear.addView(control);
    }

    /**
     * Reads RAM and storage figures, then animates each arc from 0 up to its used percentage, one
     * point per 20 ms tick after a 50 ms delay. Each Timer thread only posts the step to the UI
     * thread through runOnUiThread, because the views must be touched there.
     */
    private void fillData() {

        // Stops the timers of an earlier call, so that only this call's readings move the arcs.
        if (timer != null) {
            timer.cancel();
            timer2.cancel();
        }

        timer = new Timer();
        timer2 = new Timer();

        final long avail = AppUtil.getAvailMemory(getApplicationContext());
        final long total = AppUtil.getTotalMemory(getApplicationContext());

        // Gives the used share of RAM as a percentage; for example, total 4000 and avail 1000 give
        // (4000 - 1000) / 4000 * 100 = 75.0.
        final double memoryPercent = (((double)total - (double)avail)/(double)total)*100;

        int period = 20;
        arcProcess.setProgress(0);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int current = arcProcess.getProgress();
                        // The target is truncated, so 75.9 becomes 75. With 75 the arc takes 75
                        // increments, about 1.5 s, and the following tick cancels the timer. If
                        // total were 0, the division yields NaN, (int)NaN is 0, and the first tick
                        // stops.
                        if(current >= (int)memoryPercent) {

                            timer.cancel();
                        }
                        else {
                            arcProcess.setProgress(arcProcess.getProgress() + 1);
                        }
                    }
                });

            }
        }, 50, period);


        final SDCardInfo sdCardInfo = StorageUtil.getSDCardInfo();
        final SDCardInfo systemInfo = StorageUtil.getSystemSpaceInfo(getApplicationContext());

        final long avail_storage, total_storage;

        // With an SD card, the free and total sizes of card and system space are summed;
        // systemInfo is used in both branches.
        if(sdCardInfo != null) {

            avail_storage = sdCardInfo.free + systemInfo.free;
            total_storage = sdCardInfo.total + systemInfo.total;
        }
        else {

            avail_storage = systemInfo.free;
            total_storage = systemInfo.total;
        }

        // For example, card 10 free of 32 plus system 5 free of 16 gives 15 free of 48, so (48 -
        // 15) / 48 * 100 = 68.75 and the arc stops at 68.
        final double percentStore = (((double)total_storage-(double)avail_storage)/(double)total_storage)*100;
        // The label shows used over total, each formatted by StorageUtil.convertStorage.
        capacity.setText(StorageUtil.convertStorage((total_storage-avail_storage)) + "/" + StorageUtil.convertStorage(total_storage));

        arcStore.setProgress(0);
        // Runs the same tick logic as the RAM arc, against percentStore and cancelling timer2.
        timer2.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int current = arcStore.getProgress();
                        if(current >= (int)percentStore) {

                            timer2.cancel();
                        }
                        else {
                            arcStore.setProgress(arcStore.getProgress() + 1);
                        }
                    }
                });

            }
        }, 50, period);
    }


    @Override
    protected void onNewIntent(Intent intent) {

        Log.d(TAG, "on new intent");
        super.onNewIntent(intent);
        try {
            String action = intent.getAction();
            boolean consumed = intent.hasExtra("consumed");
            Log.i(TAG,"action = " + action);
            // Intents with no action, or ones already carrying "consumed", are ignored.
            if (action != null && !consumed) {
                Log.w("dev", "intent - " + action);
                switch (action) {
                    case Intent.ACTION_VIEW: {

                        break;
                    }
                    case "open-url": {

                        break;
                    }

                    case "update-app": {
                        break;
                    }
                    case "rate-us": {

                        break;
                    }

                    case "intent": {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intent.getExtras().getString("intent")));
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        break;
                    }

                }

                // The flag is put on getIntent(), the activity's own intent.
                getIntent().putExtra("consumed", true);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onNavigationItemSelected( MenuItem menuItem) {
        Log.d(TAG,"onNavigationItemSelected" + " = " + menuItem.getTitle());
        switch (menuItem.getItemId()) {
            case R.id.ram: {
                Toast.makeText(this, "RAM Booster", Toast.LENGTH_LONG).show();
                startBoost();
                break;
            }

            case R.id.cpu: {
                Toast.makeText(this, "CPU Cooler", Toast.LENGTH_LONG).show();
                startCPUCooler();
                break;
            }

            case R.id.threat: {
                Toast.makeText(this, "Virus Cleaner", Toast.LENGTH_LONG).show();
                startVirusCleaner();
                break;
            }

            case R.id.battery: {
                Toast.makeText(this, "Battery", Toast.LENGTH_LONG).show();
                startBatterySaver();
                break;
            }

            case R.id.disclaimer: {
                // Opens the privacy policy page in whatever app handles web links.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.studio.example/privacy-policy/"));
                startActivity(intent);
                break;
            }

            case R.id.applocker: {
                Toast.makeText(this, "App Locker", Toast.LENGTH_LONG).show();
                startAppLocker();
                break;
            }

            case R.id.Exit: {
                finish();
                break;
            }
            case R.id.nav_rate:{
                rateApp();
                break;
            }
            case R.id.nav_share:{
                shareApp();
                break;
            }

        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Opens this app's own store listing. NO_HISTORY keeps the store screen out of the history
     * once it is left, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task. Without a
     * handler for market: URIs, the web listing is opened instead.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    @Override
    public void onDestroy() {
        // The timers are non-null here because onCreate always runs fillData. Cancelling them
        // stops ticks that would otherwise keep posting to the destroyed activity.
        timer.cancel();
        timer2.cancel();
        super.onDestroy();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_share) {
            shareApp();
            return true;
        }
        else if(id == R.id.action_rate){
            rateApp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shares a plain-text message containing a store link for this package through a chooser; any
     * failure is only printed.
     */
    void shareApp() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Best Cleaner - mark my words");
            String shareMessage = "\nProtect your phone - use Best Cleaner\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            shareMessage = shareMessage + "Lets you keep your phone super clean and fast\n\n";
            shareMessage = shareMessage + "❤";

            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
