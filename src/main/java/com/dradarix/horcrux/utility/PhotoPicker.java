/*
 * Lazily created single instance that builds intents for picking an image from the gallery and for
 * taking a photo with the camera. `getPhotoTakeIntent` remembers the output file, and
 * `getCapturedPhoto` hands that path back once and then clears it. A caller therefore requests the
 * capture intent first and reads the path after the camera returns.
 */
package com.dradarix.horcrux.utility;

import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class PhotoPicker {
  private static PhotoPicker instance;
  private File destination;

  private PhotoPicker() {
  }

  public static PhotoPicker getInstance() {
    if (instance == null) {
      instance = new PhotoPicker();
    }
    return instance;
  }

  public Intent getPhotoPickIntent() {
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setType("image/*");
    intent.setData(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
    return intent;
  }

  public Intent getPhotoTakeIntent() {
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    // A timestamped name keeps successive captures from overwriting each other.
    String timeStamp = AppUtils.buildTimestampedName();
    File storageDir = new File(Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
    if (!storageDir.exists()) {
      storageDir.mkdir();
    }
    // Building a new capture intent replaces any earlier path that has not yet been read.
    destination = new File(storageDir, timeStamp + ".jpg");
    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileOpener.getUriForFile(Config.getApplicationContext(), destination));
    return intent;
  }

  /**
   * Returns null when no capture intent was built or the path was already taken; the field is
   * cleared so the same path is returned only once.
   */
  public String getCapturedPhoto() {
    String path = null;
    if (destination != null) {
      path = destination.getAbsolutePath();
      destination = null;
    }
    return path;
  }
}
