/*
 * Stores and loads VPN profiles as JSON strings in multi-process shared preferences, and appends
 * timestamped text to per-day log files in a cache folder on external storage. getVpnProfile
 * reverses setVpnProfile by parsing, with Gson, the string saved under the same key. writeLogOnSD
 * finds its folder through getRootFolder, which creates the directory tree on demand.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Preferences {
    static SharedPreferences getSharedPreferencesMulti(String name, Context c) {
        return c.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        // Uses the file name Android's default preferences use, package name plus "_preferences",
        // but opens it in multi-process mode.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    public static void setVpnProfile(SharedPreferences mPreference, String key, String vpnProfile) {
        // commit writes synchronously, so the value is persisted when this returns.
        mPreference.edit().putString(key, vpnProfile).commit();
    }

    public static VpnProfile getVpnProfile(SharedPreferences mPreference, String key) {
        Gson gson = new Gson();
        String json = mPreference.getString(key, "");
        // A missing key yields the "" default, which is turned into null rather than passed to
        // Gson.
        if (!json.equalsIgnoreCase("")) {
            return gson.fromJson(json, VpnProfile.class);
        } else {
            return null;
        }
    }

    public static String getRootFolder() {
        String str = Environment.getExternalStorageDirectory().toString() + "/Android/data/com.vpnid.goldvpnfree/cache/";
        File folder = new File(str);
        if (!folder.exists()) {
            // The mkdirs result is not checked, so the path is returned even if creation failed.
            folder.mkdirs();
        }

        return str;
    }

    public static void writeLogOnSD(String strText) {
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat timestampFormatter = new SimpleDateFormat("dd MMM yyyy HH:mm", Locale.ENGLISH);

        try {
            // The name comes from the day's date alone, so every call on the same day appends to
            // the same file.
            String strFileName = dateFormatter.format(new Date()).toUpperCase();

            File folder = new File(getRootFolder(), "API-LOGS");

            if (!folder.exists()) {
                folder.mkdirs();
            }

            File logFile = new File(folder, strFileName + ".txt");

            write(folder + "", strText);

            // Append mode keeps earlier entries, and each entry ends with a blank line.
            try (FileWriter writer = new FileWriter(logFile, true)) {
                writer.append(timestampFormatter.format(new Date()).toUpperCase() + ": " + strText + "\n\n");

                writer.flush();
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Boolean write(String fname, String fcontent) {
        try {
            File file = new File(fname);
            // If file does not exists, then create it
            if (!file.exists()) {
                file.createNewFile();
            }
            // Without an append flag, FileWriter truncates the file, so fcontent replaces any
            // earlier contents.
            FileWriter fw = new FileWriter(file.getAbsoluteFile());
            try (BufferedWriter bw = new BufferedWriter(fw)) {
                bw.write(fcontent);
                bw.close();
            }
            Log.d("Suceess", "Sucess");
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Any IOException is reported as false instead of being thrown.
            return false;
        }
    }
}
