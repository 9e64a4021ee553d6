/*
 * Builds a description of a local file: its name, byte size, MIME type and, when the file decodes
 * as an image, its width, height and EXIF orientation. The entry point is create, which takes the
 * name after the last slash, derives the MIME type from the lowercased extension, and reads the
 * size from the file.
 */
package com.dradarix.horcrux.utility;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.webkit.MimeTypeMap;

import java.io.File;

class FileInfo {
  public String name;
  public long size;
  public String mime;
  public ImageInfo imageInfo;

  public FileInfo(String name, long size, String mime) {
    this(name, size, mime, null);
  }

  public FileInfo(String name, long size, String mime, ImageInfo imageInfo) {
    this.name = name;
    this.size = size;
    this.mime = mime;
    this.imageInfo = imageInfo;
  }

  /**
   * The extension comes from FileHelper.getFileExtensionFromUrl, so "a/b.PNG" looks up "png"; a
   * missing or unknown extension falls back to "application/octet-stream".
   */
  private static String getMimeType(String filePath) {
    String type = null;
    String extension = FileHelper.getFileExtensionFromUrl(filePath);
    if (extension != null) {
      MimeTypeMap mime = MimeTypeMap.getSingleton();
      type = mime.getMimeTypeFromExtension(extension);
    }
    if (type == null) {
      type = "application/octet-stream";
    }

    return type;
  }

  /**
   * Returns 0 when the EXIF data can't be read or the tag is missing or not numeric, because every
   * exception is caught, including parseInt on a null attribute.
   */
  private static int getOrientation(String url) {
    int orientation = 0;

    try {
      ExifInterface exif;
      exif = new ExifInterface(url);
      String attr = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
      orientation = Integer.parseInt(attr);
    } catch (Exception e) {
      e.printStackTrace();
    }

    return orientation;
  }

  public static FileInfo create(String filePath) {
    String name = filePath.substring(filePath.lastIndexOf("/") + 1);
    String mime = getMimeType(filePath);
    long size = new File(filePath).length();
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // A bounds-only decode reads the dimensions without allocating pixels; BitmapFactory sets
    // outWidth and outHeight to -1 when the file can't be decoded, so non-images keep imageInfo
    // null.
    BitmapFactory.decodeFile(filePath, options);
    int width = options.outWidth;
    int height = options.outHeight;
    ImageInfo imageInfo = null;

    if (-1 != width && -1 != height) {
      int orientation = FileInfo.getOrientation(filePath);
      imageInfo = new ImageInfo(width, height, orientation);
    }

    return new FileInfo(name, size, mime, imageInfo);
  }

  static class ImageInfo {
    public int width;
    public int height;
    public int orientation;

    public ImageInfo(int width, int height, int orientation) {
      this.width = width;
      this.height = height;
      this.orientation = orientation;
    }
  }
}
