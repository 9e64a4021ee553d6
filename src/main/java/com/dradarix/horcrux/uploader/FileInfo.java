/*
 * Collects the name, size, MIME type and, for images, dimensions and EXIF orientation of a local
 * file; BaseUploader sends these values when posting a file message. fromPath builds all fields
 * from one path with the private helpers.
 */
package com.dradarix.horcrux.uploader;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.webkit.MimeTypeMap;

import com.dradarix.nagini.utils.FileUtils;

import java.io.File;

import util.log.Logger;

public class FileInfo {
    public String name;
    public long size;
    public String mimeType;
    public ImageSize imageSize;

    public FileInfo(String name, long size, String mimeType, ImageSize imageSize) {
        this.name = name;
        this.size = size;
        this.mimeType = mimeType;
        this.imageSize = imageSize;
    }

    public static class ImageSize {
        public int width;
        public int height;
        public int orientation;

        public ImageSize(int width, int height, int orientation) {
            this.width = width;
            this.height = height;
            this.orientation = orientation;
        }
    }

    /**
     * Falls back to application/octet-stream when there is no extension or the extension is
     * unknown to MimeTypeMap.
     */
    private static String getMimeType(String filepath) {
        String extension = FileUtils.getFileExtension(filepath);
        String mimeType = extension != null
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
                : null;
        return mimeType == null
                ? "application/octet-stream"
                : mimeType;
    }

    /**
     * Returns 0 when the file can't be read or has no orientation tag, since parsing a missing
     * value throws and is caught.
     */
    private static int readExifOrientation(String filepath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filepath);
            String orientationString =
                    exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);
            return Integer.parseInt(orientationString);
        } catch (Exception e) {
            Logger.error(e);
        }
        return 0;
    }

    public static FileInfo fromPath(String filepath) {

        // A path without "/" gives lastIndexOf -1, so the whole path becomes the name.
        String fileName = filepath.substring(
                filepath.lastIndexOf("/") + 1);

        String mimeType = getMimeType(filepath);

        // File.length returns 0 for a missing file.
        long fileSize = new File(filepath).length();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the bounds, without decoding pixels. BitmapFactory sets outWidth and
        // outHeight to -1 when the file is not a decodable image, and imageSize then stays null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        ImageSize imageSize;
        if (-1 == width || -1 == height) {
            imageSize = null;
        } else {
            int orientation = readExifOrientation(filepath);
            imageSize = new ImageSize(width, height, orientation);
        }

        return new FileInfo(fileName, fileSize, mimeType, imageSize);
    }
}
