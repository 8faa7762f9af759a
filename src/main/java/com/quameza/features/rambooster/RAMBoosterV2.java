package com.quameza.features.rambooster;

import androidx.appcompat.app.AppCompatActivity;

/** A feature screen of the larger app; its manifest label is its title. */
public class RAMBoosterV2 extends AppCompatActivity {
}
