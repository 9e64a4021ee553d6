/*
 * Keeps the application context and a few screen-derived pixel sizes in static fields so any code
 * can read them without a Context. `init` computes every value from the given context's resources
 * and must run before any getter, or the getters return null or zero. `init` derives the thumbnail
 * height from the thumbnail width using the ratio in `Constants`.
 */
package com.dradarix.horcrux.utility;

import android.content.Context;

import com.dradarix.horcrux.R;
import com.dradarix.nagini.utils.SystemUtils;

public class Config {

  private static Context applicationContext;
  private static int windowWidth;
  private static int imageThumbnailWidth;
  private static int imageThumbnailHeight;
  private static String deviceType;
  private static int avatarDiameter;
  private static float minScaleSpan;

  public static void init(Context context) {
    // Only the application-wide context is stored, so no Activity passed in is kept alive by this
    // static field.
    applicationContext = context.getApplicationContext();
    windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    imageThumbnailWidth = windowWidth
        - 2 * (int)context.getResources().getDimension(R.dimen.list_item_horizontal_padding)
        - (int)context.getResources().getDimension(R.dimen.avatar_diameter)
        - (int)context.getResources().getDimension(R.dimen.list_avatar_right_margin);
    imageThumbnailHeight = (int)(imageThumbnailWidth * Constants.THUMBNAIL_HEIGHT_WIDTH_RATIO);
    deviceType = SystemUtils.getDeviceType();
    avatarDiameter = (int)context.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter);
    // `getDimensionPixelSize` rounds to a whole pixel, unlike the `(int)` casts above, which
    // truncate.
    minScaleSpan = context.getResources().getDimensionPixelSize(R.dimen.min_scaling_span);
  }

  public static Context getApplicationContext() {
    return applicationContext;
  }

  public static int getImageThumbnailWidth() {
    return imageThumbnailWidth;
  }

  public static int getImageThumbnailHeight() {
    return imageThumbnailHeight;
  }

  public static String getDeviceType() {
    return deviceType;
  }

  public static int getWindowWidth() {
    return windowWidth;
  }

  /**
   * Changing the window width here does not recompute the thumbnail sizes derived from it in
   * `init`.
   */
  public static void setWindowWidth(int windowWidth) {
    Config.windowWidth = windowWidth;
  }

  public static int getAvatarDiameter() {
    return avatarDiameter;
  }

  /**
   * Overrides the value from `init`; a later `init` call replaces it again.
   */
  public static void setAvatarDiameter(int avatarDiameter) {
    Config.avatarDiameter = avatarDiameter;
  }

  public static float getMinScaleSpan() {
    return minScaleSpan;
  }
}
