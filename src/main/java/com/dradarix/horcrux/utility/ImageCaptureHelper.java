/*
 * Keeps a process-wide singleton that builds a camera capture Intent aimed at a new timestamped
 * JPEG under DCIM/Camera, and remembers that file so its path can be collected after the camera
 * returns. createImageCaptureIntent must run before takeImageFilePath. Each take clears the stored
 * file, so a second take returns null.
 */
package com.dradarix.horcrux.utility;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

public class ImageCaptureHelper {

    private static ImageCaptureHelper instance;

    private File imageFile;

    private ImageCaptureHelper() {}

    public static ImageCaptureHelper getInstance() {
        if (instance == null) {
            instance = new ImageCaptureHelper();
        }

        return instance;
    }

    public Intent createImageCaptureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageName = AppUtils.buildTimestampedName();
        File cameraFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!cameraFolder.exists()){
            cameraFolder.mkdir();
        }

        // Replaces any file remembered from an earlier intent.
        imageFile = new File(cameraFolder, imageName + ".jpg");
        Uri imageFileUri = FileOpener.getUriForFile(AppContextHolder.INSTANCE.getApplicationContext(), imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
        return intent;
    }

    public String takeImageFilePath() {
        String imageFilePath = null;
        if (imageFile != null) {
            imageFilePath = imageFile.getAbsolutePath();
            // Clearing makes the path single-use until the next intent is created.
            imageFile = null;
        }
        return imageFilePath;
    }

}
