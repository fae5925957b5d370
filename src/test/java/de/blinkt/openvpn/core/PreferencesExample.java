/*
 * Runs Preferences once under Robolectric: stores a profile JSON string under a key and reads it
 * back as a VpnProfile, appends a line to the day's log under the root folder and prints that
 * file, then writes a file and prints what write returned.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// What an app does with Preferences; run with: mvn -B test -Dtest=PreferencesExample
@RunWith(RobolectricTestRunner.class)
public class PreferencesExample {
    @Test
    public void run() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferences p = Preferences.getDefaultSharedPreferences(c);
        Preferences.setVpnProfile(p, "profile", "{\"mName\":\"Home\"}");
        System.out.println("profile: " + Preferences.getVpnProfile(p, "profile").mName);

        Preferences.writeLogOnSD("connected");
        // The log file is named by the current date as yyyy-MM-dd, so reading it across midnight
        // would look for the next day's file.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        File log = new File(Preferences.getRootFolder() + "API-LOGS/" + day + ".txt");
        System.out.println("log " + log + ":\n" + Files.readString(log.toPath()));

        System.out.println("write: " + Preferences.write(Preferences.getRootFolder() + "note.txt", "hello"));
    }
}
