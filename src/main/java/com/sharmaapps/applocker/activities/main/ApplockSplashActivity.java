package com.sharmaapps.applocker.activities.main;

import androidx.appcompat.app.AppCompatActivity;

/** A feature screen of the larger app; its manifest label is its title. */
public class ApplockSplashActivity extends AppCompatActivity {
}
