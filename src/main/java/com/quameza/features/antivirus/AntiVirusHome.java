package com.quameza.features.antivirus;

import androidx.appcompat.app.AppCompatActivity;

/** A feature screen of the larger app; its manifest label is its title. */
public class AntiVirusHome extends AppCompatActivity {
}
