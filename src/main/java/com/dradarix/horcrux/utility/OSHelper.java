/*
 * Detects MIUI by running the getprop shell command and treating any non-empty first line of
 * output as a MIUI version name; getDeviceType turns that check into "miui" or "android".
 */
package com.dradarix.horcrux.utility;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class OSHelper {

  /**
   * Reads a system property through the getprop command.
   */
  public static String getSystemProperty(String propName) {
    String line;
    BufferedReader input = null;
    try {
      // Only the first output line is read; if the command can't be started or read, this returns
      // null, and isMiui then reports false.
      java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
      input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
      line = input.readLine();
      input.close();
    } catch (IOException ex) {
      return null;
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return line;
  }

  public static boolean isMiui() {
    String miuiVersionName = getSystemProperty("ro.miui.ui.version.name");
    return !TextUtils.isEmpty(miuiVersionName);
  }

  public static String getDeviceType() {
    return isMiui() ? "miui" : "android";
  }
}
