/*
 * Shows the settings screen built from the samasettings XML, whose fps and size values the
 * wallpaper reads.
 */
package com.belsavia.nwo;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SamaSettings extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.samasettings);
    }
}
