package com.quameza.features.batterysaver;

import androidx.appcompat.app.AppCompatActivity;

/** A feature screen of the larger app; its manifest label is its title. */
public class BatterySaver extends AppCompatActivity {
}
