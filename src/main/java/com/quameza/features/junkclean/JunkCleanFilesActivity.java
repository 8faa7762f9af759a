package com.quameza.features.junkclean;

import androidx.appcompat.app.AppCompatActivity;

/** A feature screen of the larger app; its manifest label is its title. */
public class JunkCleanFilesActivity extends AppCompatActivity {
}
