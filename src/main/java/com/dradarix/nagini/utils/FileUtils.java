/*
 * Static helpers for file handling. They pull names and lower-case extensions out of paths or
 * URLs, map extensions to MIME types, create uniquely named temp files, sum file and directory
 * sizes, delete trees and replace characters that are unsafe in file names. fixImageExtension
 * reads only the image header to find the real type and appends it to the name.
 */
package com.dradarix.nagini.utils;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;

public class FileUtils {

    /**
     * Lower-case entries, and isImageFile matches against them case-sensitively, so "JPG" is not
     * found.
     */
    private static final HashSet<String> imageExtensions = new HashSet<>();

    static {
        imageExtensions.add("jpeg");
        imageExtensions.add("jpg");
        imageExtensions.add("png");
        imageExtensions.add("webp");
        imageExtensions.add("bmp");
        imageExtensions.add("gif");
        imageExtensions.add("tiff");
    }

    public static File createTempFile(String prefix, String suffix)
            throws IOException {
        return createTempFile(prefix, suffix, null);
    }

    public static File createTempFile(String prefix, String suffix, File directory)
            throws IOException {
        // Force a prefix null check first
        if (prefix.length() < 3) {
            throw new IllegalArgumentException("prefix must be at least 3 characters");
        }
        if (suffix == null) {
            suffix = ".tmp";
        }
        File result;
        if (directory == null) {
            String tmpDir = System.getProperty("java.io.tmpdir", ".");
            directory = new File(tmpDir);
        }

        // The name uses the low 32 bits of the current millis, so values fall in 0..4294967295,
        // e.g. prefix "beary" and suffix ".jpg" give "beary<n>.jpg". The loop retries until
        // createNewFile succeeds, which may spin until the clock ticks.
        do {
            long n = System.currentTimeMillis();
            n = n & 0xffffffffL;
            result = new File(directory, prefix + Long.toString(n) + suffix);
        } while (!result.createNewFile());

        return result;
    }

    public static String getFileExtension(String url) {
        String fileName = getFileName(url);
        if (fileName != null) {
            int pos = fileName.lastIndexOf(".");
            // pos > 0 rejects names that only start with a dot, such as ".nomedia", and the upper
            // bound rejects a trailing dot as in "a.", so both return null.
            if (pos > 0 && pos < (fileName.length() - 1)) {
                return fileName.substring(pos + 1).toLowerCase();
            }
        }
        return null;
    }

    /**
     * Returns null when the extension is unknown to MimeTypeMap.
     */
    public static String getMimeType(String fileName) {
        String extension = getFileExtension(fileName);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(extension);
    }

    /**
     * Strips the fragment, then the query, then everything up to the last slash:
     * "dir/photo.png?v=2#top" gives "photo.png". A path ending in "/" yields null, and a '#' or
     * '?' at index 0 is left in place because pos must be > 0.
     */
    public static String getFileName(String url) {
        String fileName = null;
        if (url != null && !url.isEmpty()) {
            int pos = url.lastIndexOf('#');
            if (pos > 0) {
                 url = url.substring(0, pos);
            }
            pos = url.lastIndexOf('?');
            if (pos > 0) {
                url = url.substring(0, pos);
            }
            pos = url.lastIndexOf('/');
            if (pos >= 0) {
                url = url.substring(pos + 1);
            }
            if (!url.isEmpty()) {
                fileName = url;
            }
        }
        return fileName;
    }

    public static boolean isImageFile(String filePath) {
        // Without a dot, lastIndexOf gives -1, so the whole path is compared against the set.
        String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
        return imageExtensions.contains(suffix);
    }

    public static String fixImageExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        // Bounds-only decode reads the header without allocating pixels; an undecodable file
        // leaves outMimeType empty, and the path is returned unchanged.
        BitmapFactory.decodeFile(filePath, bitmapOptions);
        String mimeType = bitmapOptions.outMimeType;
        if (TextUtils.isEmpty(mimeType)) {
            return filePath;
        }
        File file = new File(filePath);
        // substring(6) drops the "image/" prefix, e.g. "image/png" gives "a.jpg.png"; the type is
        // appended even when the name already has an extension.
        String newFilePath = filePath + '.' + mimeType.substring(6);
        file.renameTo(new File(newFilePath));
        return newFilePath;
    }

    public static long getFileSize(String filePath) {
        if (filePath == null || filePath.isEmpty()) {
            return 0;
        }
        return new File(filePath).length();
    }

    public static long getDirectorySize(String directoryPath) {
        if (directoryPath == null || directoryPath.isEmpty()) {
            return 0;
        }
        File directory = new File(directoryPath);
        // A missing directory is created with a single mkdir (parents are not created) and then
        // measures 0.
        if (!directory.isDirectory() && !directory.exists()) {
            directory.mkdir();
        }
        return calculateSize(directory);
    }

    public static long calculateSize(File target) {
        if (target == null) {
            return 0;
        }
        if (target.isFile()) {
            return target.length();
        }
        // listFiles is null when the target is not a directory or cannot be listed, so the size
        // counts as 0.
        if (target.listFiles() == null) {
            return 0;
        }
        long totalSize = 0;
        for (File child : target.listFiles()) {
            if (child.isFile()) {
                totalSize += child.length();
            } else {
                totalSize += calculateSize(child);
            }
        }
        return totalSize;
    }

    /* Delete a file or directory */
    public static boolean deleteRecursively(File target) {
        if (target == null) {
            return false;
        }
        if (!target.exists()) {
            return true;
        }
        if (target.isFile()) {
            return target.delete();
        }
        // Children are removed first because a directory must be empty to delete. Their results
        // are ignored, but any survivor makes the final delete fail.
        File[] files = target.listFiles();
        if (files != null) {
            for (File child : files) {
                deleteRecursively(child);
            }
        }
        return target.delete();
    }

    public static String sanitizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Replaces each of | ? * < " : > + [ ] / and ' with '_', e.g. "a:b/c?.txt" becomes
        // "a_b_c_.txt".
        return fileName.replaceAll("[|?*<\":>+\\[\\]/']", "_");
    }
}
