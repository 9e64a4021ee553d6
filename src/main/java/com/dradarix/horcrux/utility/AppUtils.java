/*
 * Static helpers for app-wide plumbing: app name, version and user-agent strings read through
 * AppContextHolder; presence icons for a Member; resolving a content URI to a file path; avatar
 * and thumbnail URLs; and status bar styling. Most helpers stand alone, but a few form chains.
 * getFilePathFromUri falls back to copyUriToCache, which uses getFileNameFromUri and
 * copyUriToFile. getUserAgent combines getAppName, getAppVersionName and getDensityDpi, and
 * resetStatusBarColor delegates to setStatusBarColor.
 */
package com.dradarix.horcrux.utility;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import util.log.Logger;

import com.dradarix.horcrux.R;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dradarix.horcrux.data.personal.model.DND;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.net.snitch.Environment;
import com.dradarix.nagini.utils.FrescoUtils;
import com.dradarix.nagini.utils.TimeFormatter;
import com.dradarix.nagini.utils.UriUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Applied by setStatusBarColor when it is passed -1 instead of a real color.
     */
    private static final int scrimColor = Color.parseColor("#20000000");

    public static String getAppName() {
        return AppContextHolder.INSTANCE.getApplicationContext().getString(R.string.app_name);
    }

    public static String buildTimestampedName() {
        // hh is the 12-hour clock with no AM/PM marker, so the result is the app name, an
        // underscore, then year-month-day-hour-minute-second joined by hyphens.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss", Locale.getDefault());
        return String.format("%s_%s", getAppName(), format.format(new Date()));
    }

    /**
     * Only these five entities are decoded, and "&amp;" is decoded first, so "&amp;lt;" turns into
     * "<" in one call.
     */
    public static String unescapeHtml(String str) {
        // Null and empty strings are returned unchanged.
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        return str
                .replace("&amp;", "&")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&#39;", "'");

    }

    public static int getPresenceIcon(Member member) {
        // Picks one of eight drawables from three flags: visitor role, online and snooze.
        boolean online = member.isOnline();
        boolean visitor = TextUtils.equals(member.getRole(), "visitor");

        // Snooze is set by a scheduled DND window that contains the current time, or by manual DND
        // whatever the schedule says; the manual check runs second, so it overrides a schedule
        // result of false.
        boolean snooze = false;
        DND dnd = member.getDnd();
        if (dnd != null) {
            if (dnd.getScheduleEnabled()) {
                snooze = TimeFormatter.isInTimeRange(dnd.getStart(), dnd.getEnd());
            }

            if (dnd.getManualEnabled()) {
                snooze = true;
            }
        }

        int presenceIcon;
        // The visitor branch starts from the online-visitor icon and overrides it as needed; for
        // example, an offline visitor with manual DND gets ic_profile_offline_visitor_snooze.
        if (visitor) {
            presenceIcon = R.drawable.ic_profile_online_visitor;
            if (online) {
                if (snooze) {
                    presenceIcon = R.drawable.ic_profile_online_visitor_snooze;
                }
            } else {
                presenceIcon = R.drawable.ic_profile_offline_visitor;
                if (snooze) {
                    presenceIcon = R.drawable.ic_profile_offline_visitor_snooze;
                }
            }
        } else {
            if (online) {
                presenceIcon = snooze ?
                        R.drawable.ic_profile_online_snooze : R.drawable.ic_profile_online;
            } else {
                presenceIcon = snooze ?
                        R.drawable.ic_profile_offline_snooze : R.drawable.ic_profile_offline;
            }
        }
        return presenceIcon;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static String copyUriToCache(Context context, Uri uri) {
        // The cache file is named after the last path segment of the URI, so two URIs ending in
        // the same segment write the same cache file; a null name, from a null URI or a path with
        // no '/', returns null without copying.
        String fileName = getFileNameFromUri(uri);

        if (!TextUtils.isEmpty(fileName)) {
            File cache = context.getCacheDir();
            String cachePath = cache.getAbsolutePath() + File.separator + fileName;
            File file = new File(cachePath);

            // The path is returned once the copy has been attempted, since copyUriToFile catches
            // its own IOExceptions and returns nothing.
            copyUriToFile(context, uri, file);

            return file.getAbsolutePath();
        } else {
            return null;
        }
    }

    private static void copyUriToFile(Context context, Uri uri, File file) {
        InputStream in = null;
        FileOutputStream fos = null;

        try {
            in = context.getContentResolver().openInputStream(uri);

            // openInputStream may return null, and then no output file is created.
            if (in == null) {
                return;
            }

            fos = new FileOutputStream(file);
            StreamUtils.copyStreamInt(in, fos);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so both streams are released after a copy error as well.
            try {
                if (in != null) in.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the text after the last '/' of the URI path; for example, /external/images/media/42
     * gives "42".
     */
    private static String getFileNameFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            return path.substring(cut + 1);
        }
        return null;
    }

    public static String getFilePathFromUri(Context context, Uri uri) {
        // Asks the content resolver for the MediaStore DATA column and reads it from the first
        // row.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        String s;
        try {
            cursor = context.getContentResolver().query(uri, proj, null, null, null);

            if (cursor == null) {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
            cursor.moveToFirst();

            // When the row has no DATA value, API 21 and later copy the content into the cache and
            // return the copy's path; older versions return null.
            if (cursor.getString(columnIndex) == null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    s = copyUriToCache(context, uri);
                } else {
                    return null;
                }
            } else {
                s = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            // Any query failure, such as a missing column, also falls back to the cache copy on
            // API 21 and later; below that it is logged and null is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return copyUriToCache(context, uri);
            } else {
                Logger.error(e);
                return null;
            }
        } finally {
            // Runs after the returns above as well, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return s;
    }

    /**
     * Returns only a query suffix to append to an image URL; for example, 48 and 48 give
     * "?imageView2/1/w/48/h/48/interface/1".
     */
    public static String buildThumbnailUrl(int width, int height) {
        return "?imageView2/1/w/" + width + "/h/" + height + "/interface/1";
    }

    /**
     * A spinning placeholder shown while a full-size image loads.
     */
    public static Drawable getLoadingDrawable(Context context) {
        return new AutoRotateDrawable(ContextCompat.getDrawable(context, android.R.drawable.ic_menu_rotate), 1000);
    }

    public static void setAvatarByUrl(SimpleDraweeView view, String url, int diameter) {
        // The same diameter is used for width and height, so the requested thumbnail is square.
        view.setImageURI(FrescoUtils.getWebUri(url + buildThumbnailUrl(diameter, diameter)));
    }

    public static void setAvatarByUrl(SimpleDraweeView view, String url) {
        // getDimension returns pixels as a float, and the cast truncates, so 47.9 becomes 47.
        setAvatarByUrl(view, url, (int) view.getResources().getDimension(R.dimen.avatar_diameter));
    }

    public static String resolveUrl(String path) {
        if (path.startsWith("//")) {
            return String.format("%s:%s", Environment.Companion.getEnv().getProtocol(), path);
        } else if (path.startsWith("/")) {
            return UriUtils.fileUri(path).toString();
        } else {
            return path;
        }
    }

    public static void setTranslucentStatusBar(Window window) {
        // Applied only on API 21 and later; older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static String getAppVersionName() {
        Context context = AppContextHolder.INSTANCE.getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        String versionName;

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            Logger.error(e);
            versionName = "unknown";
        }

        return versionName;
    }

    public static int getDensityDpi() {
        Context context = AppContextHolder.INSTANCE.getApplicationContext();
        // density is the scale relative to 160 dpi, so a density of 2.0 gives 320; the cast drops
        // any fraction.
        float densityDpi = context.getResources().getDisplayMetrics().density * 160f;
        return (int)densityDpi;
    }

    public static String getUserAgent() {
        // Produces, for example, "<app name>/<version> (<manufacturer> <model>; Android <release>
        // Dpi/320)".
        return String.format(Locale.getDefault(),
                "%s/%s (%s %s; Android %s Dpi/%d)",
                getAppName(),
                getAppVersionName(),
                android.os.Build.MANUFACTURER,
                android.os.Build.MODEL,
                android.os.Build.VERSION.RELEASE,
                getDensityDpi());
    }

    public static boolean isDebuggable(Context context) {
        boolean isDebuggable;
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            // A nonzero AND with FLAG_DEBUGGABLE means the application is marked debuggable; any
            // exception is logged and reported as not debuggable.
            isDebuggable = 0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch(Exception e) {
            Logger.error(e);
            isDebuggable = false;
        }
        return isDebuggable;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connManager != null) {
            // Only the active network's type is checked, so true means Wi-Fi is the current
            // connection, not merely available; no active network gives false.
            NetworkInfo wifiNetwork = connManager.getActiveNetworkInfo();
            return wifiNetwork != null && wifiNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        } else {
            return false;
        }
    }

    // A color of -1 selects the default scrim color.
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the call has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (color != -1) {
                activity.getWindow().setStatusBarColor(color);
            } else {
                activity.getWindow().setStatusBarColor(scrimColor);
            }
        }
    }

    public static void resetStatusBarColor(Activity activity) {
        setStatusBarColor(activity, -1);
    }

}
