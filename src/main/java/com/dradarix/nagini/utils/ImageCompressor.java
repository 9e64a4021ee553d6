/*
 * Shrinks JPEG and PNG images to a maximum width and applies the EXIF rotation. The result is
 * written to a new temp file through FileUtils, and its path is returned. Decoding is done in two
 * passes: the header is read first, then the image is decoded at a power-of-two sample size so the
 * bitmap in memory stays close to the target width. Any other file type, an undecodable file or a
 * failed save returns the original path, and every bitmap created here is recycled before
 * returning.
 */
package com.dradarix.nagini.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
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
     * Doubles the sample size while half the width, divided by it, still exceeds reqWidth, so the
     * decoded width stays above reqWidth. For width 4000 and reqWidth 960, half is 2000: 2000 >
     * 960 gives 2, 1000 > 960 gives 4, 500 stops, and the decoded width is 1000. Height is
     * ignored.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (width > reqWidth) {
            final int halfWidth = width / 2;
            while ((halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static int getExifOrientation(String filePath) {
        int exifOrientation = 0;
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // A missing orientation tag gives null, so parseInt throws and 0 is returned, the same
            // as for an unreadable file; 0 matches none of the rotation branches.
            exifOrientation = Integer.parseInt(exif.getAttribute(ExifInterface.TAG_ORIENTATION));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exifOrientation;
    }

    public static ImageSize getImageSize(String filePath) {
        ImageSize imageSize = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // An undecodable file still returns an ImageSize, with the -1 dimensions BitmapFactory
            // reports on error, rather than null.
            BitmapFactory.decodeFile(filePath, options);
            imageSize = new ImageSize(options.outWidth, options.outHeight);
        } catch (Exception e) {
            // ignore
        }
        return imageSize;
    }

    public static Bitmap decodeSampledBitmap(String filePath, int reqWidth) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth);
        options.inJustDecodeBounds = false;
        // Returns null when the file cannot be decoded; resizeAndCompress uses this as its signal
        // to keep the original path.
        return BitmapFactory.decodeFile(filePath, options);
    }

    private static Matrix createRotationMatrix(float scaleX, float scaleY, int exifOrientation) {
        Matrix rotationMatrix = new Matrix();
        // Scaling is applied first and the rotation after it; orientations other than the three
        // rotations leave only the scale.
        rotationMatrix.postScale(scaleX, scaleY);
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            rotationMatrix.postRotate(180f);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            rotationMatrix.postRotate(90f);
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            rotationMatrix.postRotate(270f);
        }
        return rotationMatrix;
    }

    private static void saveBitmap(@NonNull Bitmap bitmap, @NonNull File file, boolean isJpeg) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 applies to JPEG; PNG is lossless and ignores it.
        bitmap.compress(isJpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, bytes);
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(bytes.toByteArray());
        bytes.close();
        fos.flush();
        fos.close();
    }

    public static String compressImage(String filePath) {
        return resizeAndCompress(filePath, 960, true);
    }

    public static String resizeAndCompress(String filePath, int maxWidth, boolean keepAspectRatio) {
        String extension = FileUtils.getFileExtension(filePath);
        boolean isJpeg = "jpeg".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension);
        boolean isPng = "png".equalsIgnoreCase(extension);

        // The extension check is case-insensitive, and all other types skip decoding and are
        // returned unchanged.
        boolean needCompression = isJpeg || isPng;
        int exifOrientation = getExifOrientation(filePath);
        Bitmap oriBitmap = null;
        if (needCompression) {
            oriBitmap = decodeSampledBitmap(filePath, maxWidth);
            needCompression = oriBitmap != null;
        }
        if (!needCompression) {
            return filePath;
        }

        int ow = oriBitmap.getWidth();
        int oh = oriBitmap.getHeight();
        int nw = ow > maxWidth ? maxWidth : ow;
        // Keeps the aspect ratio in integer math: 1000x750 with maxWidth 960 gives 960x720, a
        // scale of 0.96 on both axes; narrower images keep their size.
        int nh = nw * oh / ow;
        Bitmap resizedBitmap;
        try {
            if (keepAspectRatio) {
                float scaleX = (float) nw / ow;
                float scaleY = (float) nh / oh;
                resizedBitmap = Bitmap.createBitmap(oriBitmap, 0, 0, ow, oh, createRotationMatrix(scaleX, scaleY, exifOrientation), true);
            } else {
                // Scales to the same nw by nh but applies no EXIF rotation.
                resizedBitmap = Bitmap.createScaledBitmap(oriBitmap, nw, nh, true);
            }
        } catch (Throwable e) {
            if (oriBitmap != null) {
                oriBitmap.recycle();
            }
            // Recycles the original before rethrowing, for example on an out-of-memory error, so
            // its pixels are not held.
            throw e;
        }
        // createBitmap can return the source itself when the transform changes nothing, and
        // recycling it then would destroy the result.
        if (oriBitmap != resizedBitmap) {
            oriBitmap.recycle();
        }

        File compressedFile;
        try {
            // The original extension is kept so that later extension checks still identify the
            // type.
            compressedFile = FileUtils.createTempFile("beary", "." + extension);
            saveBitmap(resizedBitmap, compressedFile, isJpeg);
            return compressedFile.getPath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after the return value is computed, so the bitmap is freed on success and on
            // failure alike.
            if (resizedBitmap != null) {
                resizedBitmap.recycle();
            }
        }
        return filePath;
    }
}
