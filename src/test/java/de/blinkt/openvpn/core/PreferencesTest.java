/*
 * Checks Preferences under Robolectric against the Android framework directly: its getters must
 * open the default and named stores, profile JSON must round-trip by key with null for absent or
 * empty values, the root folder must exist and end in a slash, logs must append per day, and write
 * must overwrite or return false.
 */
package de.blinkt.openvpn.core;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    private final Context c = RuntimeEnvironment.getApplication();

    @Test
    public void opensSharedPreferences() {
        Preferences.getDefaultSharedPreferences(c).edit().putString("k", "default").commit();
        assertEquals("default", PreferenceManager.getDefaultSharedPreferences(c).getString("k", null));
        Preferences.getSharedPreferencesMulti("multi", c).edit().putString("k", "multi").commit();
        assertEquals("multi", c.getSharedPreferences("multi", Context.MODE_PRIVATE).getString("k", null));
        // A name not written above yields no value, which shows the named store is separate and
        // not shared with the default one.
        assertNull(c.getSharedPreferences("other", Context.MODE_PRIVATE).getString("k", null));
    }

    @Test
    public void storesAndLoadsProfiles() {
        SharedPreferences p = Preferences.getDefaultSharedPreferences(c);
        Preferences.setVpnProfile(p, "a", "{\"mName\":\"Home\"}");
        Preferences.setVpnProfile(p, "b", "{\"mName\":\"Office\"}");
        assertEquals("Home", Preferences.getVpnProfile(p, "a").mName);
        assertEquals("Office", Preferences.getVpnProfile(p, "b").mName);
        assertNull(Preferences.getVpnProfile(p, "missing"));
        // The key exists but holds an empty string, so the null below comes from the empty value,
        // not from a missing key.
        Preferences.setVpnProfile(p, "empty", "");
        assertNull(Preferences.getVpnProfile(p, "empty"));
    }

    @Test
    public void createsRootFolder() {
        String root = Preferences.getRootFolder();
        // File names are concatenated straight onto the root in these tests, so the trailing slash
        // is required.
        assertTrue(root.endsWith("/"));
        assertTrue(new File(root).isDirectory());
    }

    @Test
    public void appendsToTodaysLog() throws Exception {
        Preferences.writeLogOnSD("first");
        Preferences.writeLogOnSD("second");
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        String log = Files.readString(new File(Preferences.getRootFolder() + "API-LOGS/" + day + ".txt").toPath());
        // Each entry is some prefix, a colon and space, the message, then a blank line; (?s) lets
        // .* cross the newlines between entries.
        assertTrue(log.matches("(?s).*: first\n\n.*: second\n\n"));
    }

    @Test
    public void writeReplacesContentOrFails() throws Exception {
        File f = new File(Preferences.getRootFolder(), "w.txt");
        Preferences.write(f.getPath(), "old");
        assertTrue(Preferences.write(f.getPath(), "new"));
        assertEquals("new", Files.readString(f.toPath()));
        // The none subfolder is not created here, so write is expected to return false instead of
        // throwing.
        assertFalse(Preferences.write(Preferences.getRootFolder() + "none/w.txt", "x"));
    }
}
