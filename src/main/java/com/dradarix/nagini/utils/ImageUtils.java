/*
 * Reads image size and EXIF orientation, and shrinks JPEG or PNG images to a bounded width.
 * getCompressedImage first decodes a power-of-two subsampled bitmap near the target width. It then
 * scales that bitmap down to at most the target width and, when autoMatrix is set, rotates it to
 * match the EXIF orientation. The result is written at quality 100 to a temp file, and that file's
 * path is returned. Other file types, a failed decode or a failed write return the original path,
 * and intermediate bitmaps are recycled once they are no longer needed.
 */
package com.dradarix.nagini.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    public static int getOrientation(String filePath) {
        int orientation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // A missing tag makes parseInt fail on null, and an unreadable file makes the
            // constructor throw; both cases are caught, so the method returns 0.
            orientation = Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orientation;
    }

    public static class ImageSize {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * 获取图片宽高
     */
    public static ImageSize getImageSize(String filePath) {
        int width = 0, height = 0;
        ImageSize imageSize = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header into outWidth/outHeight, so no pixel memory is allocated even
            // for large images.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            width = options.outWidth;
            height = options.outHeight;
            // The ImageSize is built from whatever the options hold after the decode, so a
            // non-null result does not by itself prove the file is a readable image.
            imageSize = new ImageSize(width, height);
        } catch (Exception e) {
            // silent
        }
        return imageSize;
    }

    private static int calculateInSampleSize(
            final BitmapFactory.Options options, final int reqWidth) {
        final int width = options.outWidth;

        int inSampleSize = 1;

        // Doubles the factor only while half the width, divided by it, still exceeds reqWidth. For
        // width 4000 and reqWidth 960: 2000 > 960 gives 2, 1000 > 960 gives 4, and 500 stops the
        // loop, so the decode is about 1000 wide. A width of reqWidth or less keeps 1.
        if (width > reqWidth) {
            final int halfWidth = width/2;

            while ((halfWidth/inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(final String filePath,
                                                     final int reqWidth) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded; callers treat that as "not processed".
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static Matrix createMatrixByOrientation(float widthScale, float heightScale, int orientation) {
        Matrix matrix = new Matrix();
        // Scaling is applied before rotation. Orientations other than the three rotations, such as
        // mirrored ones, get scaling only.
        matrix.postScale(widthScale, heightScale);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            matrix.postRotate(180.0f);
        else if (orientation ==ExifInterface.ORIENTATION_ROTATE_90)
            matrix.postRotate(90.f);
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            matrix.postRotate(270.0f);
        return matrix;
    }

    private static void writeBitmapToFile(@NonNull Bitmap bitmap,
                                          @NonNull File file,
                                          boolean isJpegFile) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The image is compressed into memory first and the whole buffer is then written to the
        // file; the flag alone picks JPEG or PNG output.
        bitmap.compress(isJpegFile? Bitmap.CompressFormat.JPEG:Bitmap.CompressFormat.PNG, 100, bos);
        FileOutputStream tmpOs = new FileOutputStream(file);
        tmpOs.write(bos.toByteArray());
        bos.close();
        tmpOs.flush();
        tmpOs.close();
    }

    /**
     * Upper bound on output width used by the overloads that take no explicit width.
     */
    private static final int MAX_COMPRESSED_IMAGE_WIDTH = 960;

    /**
     * 压缩图片 大于960 etc
     * @param path file_path
     * @return compressed disk path
     */
    public static String getCompressedImage(String path) {
        return getCompressedImage(path, MAX_COMPRESSED_IMAGE_WIDTH, true);
    }

    public static String getCompressedImage(String path, boolean autoMatrix) {
        return getCompressedImage(path, MAX_COMPRESSED_IMAGE_WIDTH, autoMatrix);
    }

    /**
     * Returns the compressed image path, or the original path if the image
     * is not a jpeg/png or could not be compressed.
     */
    public static String getCompressedImage(String imagePath, int expectedWidth, boolean autoMatrix) {
        String suffix = FileUtils.getFileExtension(imagePath);
        String path = imagePath;
        // The extension is compared case-insensitively, and the jpeg flag later also selects the
        // output format.
        boolean jpeg = "jpeg".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix);
        boolean png = "png".equalsIgnoreCase(suffix);

        // Orientation comes from the original file's EXIF data, because the decoded bitmap carries
        // none.
        int orientationPx = getOrientation(imagePath);
        boolean processed = false;
        Bitmap sampledBitmap = null;
        if (jpeg || png) {
            sampledBitmap = decodeSampledBitmapFromFile(imagePath, expectedWidth);
            if (sampledBitmap != null) {
                processed = true;
            }
        }

        if (processed) {
            int originWidth = sampledBitmap.getWidth();
            int originHeight = sampledBitmap.getHeight();

            Bitmap scaledBitmap = null;
            int width = originWidth > expectedWidth ? expectedWidth
                    : originWidth;
            // Keeps the aspect ratio with integer division: a 1000x750 sample with expectedWidth
            // 960 becomes 960x720.
            int height = width * originHeight / originWidth;
            try {

                // Scale factors are ratios of the target size to the sample size; with a 90 or 270
                // rotation the output dimensions come out swapped, e.g. 720x960.
                if (autoMatrix) {
                    float scaleWidth = ((float) width) / originWidth;
                    float scaleHeight = ((float) height) / originHeight;
                    Matrix matrix = createMatrixByOrientation(scaleWidth, scaleHeight, orientationPx);
                    scaledBitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, originWidth, originHeight, matrix, true);
                } else {
                    scaledBitmap = Bitmap.createScaledBitmap(sampledBitmap,
                            width, height, true);
                }
            } finally {
                // Android may return the source bitmap itself when no change is needed, so the
                // sample is recycled only when a new bitmap was produced.
                if (sampledBitmap != scaledBitmap) {
                    sampledBitmap.recycle();
                }
            }

            try {
                // The temp file keeps the original extension so the new path still matches its
                // format.
                File tmp = FileUtils.createTempFile("beary",
                        "." + suffix);
                writeBitmapToFile(scaledBitmap, tmp, jpeg);
                path = tmp.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (scaledBitmap != null) {
                    scaledBitmap.recycle();
                }
            }
        }

        return path;
    }

    public String getCompressedPath(Intent data, String path) {
        String uploadPath = path;
        // Compression is on when the intent has no "compressed" extra.
        Boolean isCompressed = data.getBooleanExtra("compressed", true);

        if (isCompressed) {
            uploadPath = getCompressedImage(path);
        }
        return uploadPath;
    }
}
