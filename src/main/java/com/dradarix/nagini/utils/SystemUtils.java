/*
 * Reads an Android system property by running the getprop command and taking the first line of its
 * output. isMiui treats a non-empty MIUI version property as a MIUI device, and getDeviceType
 * turns that into a label.
 */
package com.dradarix.nagini.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SystemUtils {

    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try
        {
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // Only the first output line is kept; readLine gives null when the process prints
            // nothing.
            line = input.readLine();
            input.close();
        }
        catch (IOException ex)
        {
            // A failed exec or read returns null, which isMiui counts as not MIUI.
            return null;
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }

    public static boolean isMiui() {
        String miui = getSystemProperty("ro.miui.ui.version.name");
        // TextUtils.isEmpty is true for both null and "", so an unset property and a failed lookup
        // are both treated as plain Android.
        return !TextUtils.isEmpty(miui);
    }

    public static String getDeviceType() {
        return isMiui() ? "miui" : "android";
    }

}
