package com.dradarix.horcrux.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Maps file sources, extensions and types to drawable resource ids for file thumbnails; all lookup
 * keys are lower case.
 */
public class FileHelper {

  private static final Map<String, Integer> fileSourceThumbMap = new HashMap<>();

  private static final Map<String, Integer> fileExtThumbMap = new HashMap<>();

  private static final Map<String, Integer> fileTypeThumbMap = new HashMap<>();

  static {
    fileSourceThumbMap.put("evernote", R.drawable.ic_integrate_evernote);
    fileSourceThumbMap.put("other", R.drawable.ic_file_file);

    fileExtThumbMap.put("ai", R.drawable.ic_file_img_ai);
    fileExtThumbMap.put("flv", R.drawable.ic_file_img_flash);
    fileExtThumbMap.put("swf", R.drawable.ic_file_img_flash);
    fileExtThumbMap.put("pdf", R.drawable.ic_file_pdf);
    fileExtThumbMap.put("ppt", R.drawable.ic_file_ms_ppt);
    fileExtThumbMap.put("pptx", R.drawable.ic_file_ms_ppt);
    fileExtThumbMap.put("psd", R.drawable.ic_file_img_psd);
    fileExtThumbMap.put("vsd", R.drawable.ic_file_ms_visio);
    fileExtThumbMap.put("vsdx", R.drawable.ic_file_ms_visio);
    fileExtThumbMap.put("doc", R.drawable.ic_file_ms_word);
    fileExtThumbMap.put("docx", R.drawable.ic_file_ms_word);
    fileExtThumbMap.put("xls", R.drawable.ic_file_ms_excel);
    fileExtThumbMap.put("xlsx", R.drawable.ic_file_ms_excel);
    fileExtThumbMap.put("zip", R.drawable.ic_file_rar);
    fileExtThumbMap.put("rar", R.drawable.ic_file_rar);
    fileExtThumbMap.put("gz", R.drawable.ic_file_rar);
    fileExtThumbMap.put("7z", R.drawable.ic_file_rar);
    fileExtThumbMap.put("pages", R.drawable.ic_file_macpages);
    fileExtThumbMap.put("key", R.drawable.ic_file_mackeynote);
    fileExtThumbMap.put("sketch", R.drawable.ic_file_sketch);
    fileExtThumbMap.put("numbers", R.drawable.ic_file_macnumbers);
    fileExtThumbMap.put("dmg", R.drawable.ic_file_macdmg);
    fileExtThumbMap.put("msi", R.drawable.ic_file_macdmg);
    fileExtThumbMap.put("apk", R.drawable.ic_file_macdmg);
    fileExtThumbMap.put("db", R.drawable.ic_file_database);
    fileExtThumbMap.put("sql", R.drawable.ic_file_database);

    fileTypeThumbMap.put("all", R.drawable.ic_file_file);
    fileTypeThumbMap.put("text", R.drawable.ic_file_file);
    fileTypeThumbMap.put("document", R.drawable.ic_file_pdf);
    fileTypeThumbMap.put("audio", R.drawable.ic_file_audio);
    fileTypeThumbMap.put("video", R.drawable.ic_file_video);
    fileTypeThumbMap.put("image", R.drawable.ic_file_image);
    fileTypeThumbMap.put("other", R.drawable.ic_file_file);
  }

  /**
   * Is it an external file?
   *
   * @param file file
   * @return If it came from external resources, return `true`
   */
  public static boolean isExternalFile(BearyFile file) {
    // Any source other than the literal "internal", including null, counts as external.
    return !"internal".equals(file.getSource());
  }

  /**
   * get thumb based on file source
   *
   * @param source source
   * @return thumb
   */
  public static Integer getThumbBySource(String source) {
    // Unknown or null sources fall back to the "other" icon, so this never returns null.
    return source != null && fileSourceThumbMap.containsKey(source) ?
        fileSourceThumbMap.get(source) : fileSourceThumbMap.get("other");
  }

  /**
   * get thumb based on file extension
   *
   * @param name file name
   * @return thumb
   */
  public static Integer getThumbByFileName(String name) {
    // get file extension
    String[] tmp = name.split("\\.");
    // A name with no dot yields the whole name as the "extension", e.g. "README" looks up "readme"
    // and finds nothing.
    String ext = tmp[tmp.length - 1].toLowerCase(Locale.getDefault());

    // get thumb
    return fileExtThumbMap.containsKey(ext) ?
        fileExtThumbMap.get(ext) : null;
  }

  /**
   * get thumb based on file extension
   *
   * @param name file name
   * @return thumb
   */
  public static Integer getThumbByFileNameWithDefault(String name) {
    // get thumb
    Integer id = getThumbByFileName(name);

    // Extensions missing from the map fall back to the generic file icon.
    if (id == null) {
      // set default icon
      id = R.drawable.ic_file_file;
    }

    return id;
  }

  /**
   * get thumb Id via file type
   *
   * @param type file type
   * @return thumb resource id
   */
  public static Integer getThumbByType(String type) {
    // An unknown or null type falls back to the "other" icon.
    Integer id = fileTypeThumbMap.get(type);

    if (id == null) {
      id = fileTypeThumbMap.get("other");
    }

    return id;
  }

  /**
   * get file icon
   *
   * @param file file
   * @return file icon id
   */
  public static int getFileIcon(BearyFile file) {
    int resId;

    if (FileHelper.isExternalFile(file)) {
      // if from external resources
      resId = FileHelper.getThumbBySource(file.getSource());
    } else {
      // Internal files pick by extension first, then by category.
      resId = getFileIcon(file.getName(), file.getCategory());
    }

    return resId;
  }

  public static int getFileIcon(String name, String category) {
    // to get thumb by file name
    Integer id = FileHelper.getThumbByFileName(name);
    if (id == null) {
      // to get thumb by file type
      id = FileHelper.getThumbByType(category);
    }
    // The category lookup falls back to the "other" icon, so id is never null here.
    return id;
  }

  /**
   * Get file extension from url
   *
   * @param url url
   * @return file extension without dot
   */
  public static String getFileExtensionFromUrl(String url) {
    String extension = null;
    String filename = getFileNameFromUrl(url);
    if (!TextUtils.isEmpty(filename)) {
      // Uses the last dot, so "a.tar.gz" gives "gz"; a trailing dot gives an empty extension.
      int dotPos = filename.lastIndexOf('.');
      if (dotPos >= 0) {
        extension = filename.substring(dotPos + 1).toLowerCase(Locale.getDefault());
      }
    }
    return extension;
  }

  public static String getFileNameFromUrl(String url) {
    String filename = null;
    if (!TextUtils.isEmpty(url)) {
      int fragment = url.lastIndexOf('#');
      // A '#' or '?' at index 0 is kept, so the stripping only applies after at least one
      // character.
      if(fragment > 0){
        url = url.substring(0, fragment);
      }

      int query = url.lastIndexOf('?');
      if(query > 0){
        url = url.substring(0, query);
      }

      int filenamePos = url.lastIndexOf('/');
      filename = 0 <= filenamePos ? url.substring(filenamePos + 1) : url;
      if (TextUtils.isEmpty(filename)) {
        filename = null;
      }
    }
    return filename;
  }

  public static Intent getDefaultFileIntent() {
    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    // NEW_TASK lets this intent be started from a non-activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  public static boolean openFileByDefaultApp(Context context, Uri uri, BearyFile file) {
    if (context != null) {
      final Intent openFileIntent = getDefaultFileIntent();
      // APKs get the package-archive MIME type so the installer handles them whatever
      // file.getMime() says.
      if ("apk".equalsIgnoreCase(FileHelper.getFileExtensionFromUrl(file.getName()))) {
        openFileIntent.setDataAndType(uri, "application/vnd.android.package-archive");
      } else {
        openFileIntent.setDataAndType(uri, file.getMime());
      }
      // Throws ActivityNotFoundException when nothing can handle the type; check isFileCanBeOpened
      // first.
      context.startActivity(openFileIntent);
      return true;
    }

    return false;
  }

  public static boolean isFileCanBeOpened(Context context, BearyFile file) {
    boolean canBeOpened = false;
    if (context != null) {
      final Intent openFileIntent = getDefaultFileIntent();
      if ("apk".equalsIgnoreCase(FileHelper.getFileExtensionFromUrl(file.getName()))) {
        // A placeholder file URI is used because only the scheme and MIME type matter for
        // resolving handlers.
        openFileIntent.setDataAndType(Uri.fromParts("file", "", null), "application/vnd.android.package-archive");
      } else {
        openFileIntent.setDataAndType(Uri.fromParts("file", "", null), file.getMime());
      }

      final PackageManager pm = context.getApplicationContext().getPackageManager();
      List<ResolveInfo> availableActivities = pm.queryIntentActivities(openFileIntent, PackageManager.MATCH_DEFAULT_ONLY);

      if (availableActivities.size() > 0) {
        canBeOpened = true;
      }
    }
    return canBeOpened;
  }

  /**
   * Returns the largest power of two that keeps the sampled width at or above reqWidth; e.g. width
   * 4000 and reqWidth 960 gives 2, since 2000/2 is 1000 > 960 but 2000/4 is not.
   */
  private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
    int inSampleSize = 1;

    final int width = options.outWidth;

    if (width > reqWidth) {

      final int halfWidth = width / 2;

      while ((halfWidth / inSampleSize) > reqWidth) {
        inSampleSize *= 2;
      }
    }

    return inSampleSize;
  }

  public static Bitmap decodeSampledBitmapFromFile(String pathName,
                                                   int reqWidth) {

    final BitmapFactory.Options options = new BitmapFactory.Options();
    // First pass reads only the dimensions, without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(pathName, options);

    options.inSampleSize = calculateInSampleSize(options, reqWidth);

    // Must be reset, or the second decode also returns no bitmap.
    options.inJustDecodeBounds = false;

    return BitmapFactory.decodeFile(pathName, options);
  }

  /**
   * Creates an empty temporary file in the default temporary-file
   * directory, using the given prefix and suffix to generate its name.
   * Invoking this method is equivalent to invoking <code>{@link
   * #createTempFile(String,String,File) createTempFile(prefix,
   * suffix, null)}</code>.
   *
   * @param prefix The temp file prefix. non-null, at least 3 characters
   * @param suffix The temp file suffix.  null means '.tmp'
   * @return An abstract pathname denoting a newly-created empty file
   * @throws IllegalArgumentException If the <code>prefix</code> parameter
   *                                  is less than 3 characters
   * @throws java.io.IOException      If a file could not be created
   */
  public static File createTempFile(String prefix, String suffix)
          throws IOException {
    return createTempFile(prefix, suffix, null);
  }

  /**
   * Creates an empty temporary file in the given directory, using the
   * given prefix and suffix to generate its name.
   *
   * @param prefix    The temp file prefix. non-null, at least 3 characters
   * @param suffix    The temp file suffix.  null means '.tmp'
   * @param directory The temp directory.  null means use default
   * @return An abstract pathname denoting a newly-created empty file
   * @throws IllegalArgumentException If the <code>prefix</code> parameter
   *                                  is less than 3 characters
   * @throws java.io.IOException      If a file could not be created
   */
  public static File createTempFile(String prefix, String suffix,
                                    File directory) throws IOException {
    if (prefix.length() < 3) {
      throw new IllegalArgumentException("prefix must be at least 3 characters");
    }
    if (suffix == null) {
      suffix = ".tmp";
    }
    File result;
    File tmpDirFile = directory;
    if (tmpDirFile == null) {
      String tmpDir = System.getProperty("java.io.tmpdir", ".");
      tmpDirFile = new File(tmpDir);
    }
    do {
      // Masks to an unsigned value so the name never contains a minus sign.
      long infix = ((long) RandomHolder.randomInstance.nextInt()) & 0xffffffffL;
      result = new File(tmpDirFile, prefix + infix + suffix);
    } while (!result.createNewFile()); // file exists

    return result;
  }

  /**
   * Holder class defers creating the Random until a temp file is first needed.
   */
  private static class RandomHolder {
    private static final Random randomInstance = new Random();
  }

  /**
   * get compressed image for uploading
   *
   * @param srcImagePath src image path
   * @return dst image path
   */
  public static String getCompressedImage(@NonNull String srcImagePath) {
    final Bitmap bitmap = FileHelper.decodeSampledBitmapFromFile(srcImagePath, 960);
    final String suffix = FileHelper.getFileExtensionFromUrl(srcImagePath);
    final boolean JPEG = "jpeg".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix);
    final boolean PNG = "png".equalsIgnoreCase(suffix);
    String uploadFilePath = null;

    try {
      // Only JPEG and PNG that decoded are recompressed; anything else is uploaded as is.
      boolean needCompress = bitmap != null && (JPEG || PNG);

      if (needCompress) {
        // Caps width at 960 and keeps the aspect ratio, e.g. 1920x1080 becomes 960x540.
        int maxWidth = bitmap.getWidth() > 960 ? 960 : bitmap.getWidth();
        int maxHeight = maxWidth * bitmap.getHeight() / bitmap.getWidth();
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Bitmap.CompressFormat imageFormat;
        imageFormat = JPEG ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        // Quality is the scale percentage, e.g. 960*100/1920 = 50; PNG ignores quality.
        scaledBitmap.compress(imageFormat, maxWidth * 100 / bitmap.getWidth(), bos);
        // The temp file keeps the source extension so the upload retains its format.
        File tmp = FileHelper.createTempFile("beary", "." + suffix);
        FileOutputStream tmpOs = new FileOutputStream(tmp);
        tmpOs.write(bos.toByteArray());
        tmpOs.flush();
        tmpOs.close();
        uploadFilePath = tmp.getPath();
      } else {
        uploadFilePath = srcImagePath;
      }
    } catch (IOException e) {
      // On IO failure this returns null, not the source path.
      e.printStackTrace();
    }

    return uploadFilePath;
  }

  /**
   * Copy file from src to dst.<br/>
   * If not overwriting and dst exists, a numbered name is chosen instead.<br/>
   *
   * @param src       source file
   * @param dst       destination file
   * @param overwrite Over write existing file or not
   * @return the file actually copied to
   */
  public static File copy(File src, File dst, boolean overwrite) throws IOException {
    if (overwrite) {
      copy(src, dst);//over write
    } else {
      if (dst.exists()) {
        Pair<String, String> nameAndExt = parseFileName(dst.getName());
        String realName = nameAndExt.first;
        // Files without an extension get no trailing dot in the numbered name.
        String extension = nameAndExt.second.isEmpty() ? "" : "." + nameAndExt.second;
        int count = 1;
        while (true) {
          // Tries name_1, name_2, ... until a free name is found, e.g. "a.txt" becomes "a_1.txt".
          String newFileName = String.format(Locale.getDefault(), "%s/%s_%d%s", dst.getParentFile().getAbsolutePath(),
              realName, count, extension);
          ++count;
          dst = new File(newFileName);
          if (!dst.exists()) {
            break;
          }
        }
      }
      copy(src, dst);
    }

    return dst;
  }

  /**
   * Real do copy file
   *
   * @param src the source file
   * @param dst the destination file
   * @throws java.io.IOException if IO error occurs
   */
  public static void copy(File src, File dst) throws IOException {
    File outFile = dst;
    // Copying into a directory keeps the source file name.
    if (dst.isDirectory()) {
      String fileName = src.getName();
      outFile = new File(dst.getAbsolutePath(), fileName);
    }

    // give up if the destination neither exists nor can be created
    if (!outFile.exists()
        && (!outFile.getParentFile().exists() && !outFile.getParentFile().mkdirs() || !outFile.createNewFile())) {
      throw new IOException("Cannot create destination file " + outFile.getAbsolutePath());
    }

    InputStream in = new FileInputStream(src.getAbsolutePath());
    OutputStream out = new FileOutputStream(outFile.getAbsolutePath());

    byte[] buffer = new byte[1024];
    int len;
    // A read of 0 bytes also ends the loop; streams are not closed if an exception occurs.
    while ((len = in.read(buffer)) > 0) {
      out.write(buffer, 0, len);
    }
    in.close();
    out.close();
  }

  public static boolean rename(File src, String newFileName) {
    boolean result = false;
    if (src.exists()) {
      // The new name is placed in the same directory as src.
      File dst = new File(src.getParent() + "/" + newFileName);
      result = src.renameTo(dst);
    }
    return result;
  }

  public static boolean rename(File srcFile, File dstFile) {
    boolean result = false;
    if (srcFile.exists()) {
      result = srcFile.renameTo(dstFile);
    }
    return result;
  }

  /**
   * get file size of given file path
   *
   * @param filePath file path
   * @return file size
   */
  public static long getFileSize(String filePath) {
    File file = new File(filePath);
    return file.length();
  }

  public static long getFolderSize(String folderPath) {
    File file = new File(folderPath);

    return getFolderSize(file);
  }

  public static long getFolderSize(File folder) {
    long folderSize = 0;

    if (folder == null) {
      return folderSize;
    }

    if (folder.isFile()) {
      folderSize = folder.length();
    } else {
      File[] files = folder.listFiles();
      // listFiles returns null for unreadable or nonexistent paths, which count as empty.
      if (files == null) {
        return folderSize;
      }
      for (File file : files) {
        if (file.isFile()) {
          folderSize += file.length();
        } else {
          folderSize += getFolderSize(file);
        }
      }
    }
    return folderSize;
  }

  public static boolean clearFolder(File folder) {
    boolean result = true;

    // A null, non-directory or empty folder counts as already cleared.
    if (folder == null || !folder.isDirectory() || folder.listFiles().length == 0) {
      return result;
    } else {
      result = true;
      for (File file : folder.listFiles()) {
        if (file.isDirectory()) {
          // Subfolders are emptied first because delete fails on non-empty directories; the result
          // stays false if any deletion failed.
          result = clearFolder(file) && result;
        }
        result = file.delete() && result;
      }
      return result;
    }
  }

  /**
   * @param uri file uri
   */
  public static void addFileToGallery(Uri uri) {

    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);

    if (Config.getApplicationContext() != null) {
      Config.getApplicationContext().sendBroadcast(mediaScanIntent);
    }
  }

  public static String cleanUpFileName(String fileName) {
    if (fileName == null) return null;
    // Replaces characters not allowed in file names on common filesystems with underscores.
    return fileName.replaceAll("[|?*<\":>+\\[\\]/']", "_");
  }

  /**
   * 按最后一个点（.）的位置分割文件名
   *
   * @param fileName 文件名
   */
  public static Pair<String, String> parseFileName(String fileName) {
    Pair<String, String> fileInfo;
    //get file realName and extension
    int pos = fileName.lastIndexOf(".");
    if (-1 == pos) {
      fileInfo = new Pair<>(fileName, "");
    } else {
      String realName = fileName.substring(0, pos);
      String extension = fileName.substring(pos + 1);
      fileInfo = new Pair<>(realName, extension);
    }

    return fileInfo;

  }

}
