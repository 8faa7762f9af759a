package com.quameza.features.cpucooler;

import androidx.appcompat.app.AppCompatActivity;

/** A feature screen of the larger app; its manifest label is its title. */
public class CPUCooler extends AppCompatActivity {
}
