/*
 * Loads images from a file path into Bitmaps, turns them upright using the JPEG EXIF orientation,
 * downsamples them until they fit a size limit, and writes them out as PNG files with unique
 * timestamped names or as low-quality JPEGs. compressBitmap runs the whole chain: it reads the
 * rotation, decodes in a loop with a growing sample size, rotates, then saves. Decoding first
 * tries the path directly and then falls back to a content URI stream from FileUriUtil, which
 * needs an Activity as the context.
 */
package com.tencent.aisee.proguard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class BitmapUtils {

    /**
     * On API 19 and above this returns the allocated byte size, and on API 12 to 18 the byte
     * count. Below API 12 it returns the pixel count instead of bytes, so a 1000x1000 ARGB_8888
     * image gives 1,000,000 rather than 4,000,000.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getWidth() * bitmap.getHeight();
    }

    /**
     * Only paths containing ".jpg" or ".jpeg" (case-sensitive, anywhere in the path) are read; all
     * other paths give 0. Flip and transpose orientations match no case, and any exception also
     * leaves the result at 0.
     */
    public static int getExifRotation(String filepath) {
        int rotation = 0;
        try {
            if (TextUtils.isEmpty(filepath)) {
                return 0;
            }
            if (filepath != null && !filepath.contains(".jpg") && !filepath.contains(".jpeg")) {
                return 0;
            }
            ExifInterface exif = new ExifInterface(filepath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    rotation = 90;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    rotation = 180;
                    break;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    rotation = 270;
                    break;
                }
                case ExifInterface.ORIENTATION_UNDEFINED:
                case ExifInterface.ORIENTATION_NORMAL: {
                    rotation = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * When a new rotated bitmap is produced, the input is recycled, so callers must not use the
     * bitmap they passed in afterwards. If createBitmap runs out of memory, the input is returned
     * unrotated and is not recycled.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap b = null;
        try {
            b = Bitmap.createBitmap(
                    bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        if (b == null) {
            // Something went wrong rotating. Just use the unrotated version of the bitmap.
            b = bitmap;
        }
        if (bitmap != b) {
            bitmap.recycle();
        }
        return b;
    }

    /**
     * Decodes at full resolution. The fallback casts the context to Activity; a ClassCastException
     * there is not caught, so callers that can reach the fallback must pass an Activity. Both
     * decode failures give null.
     */
    public static Bitmap decodeBitmap(Context context, String imgName) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = 1;

        try {
            bitmap = BitmapFactory.decodeFile(imgName, opts);
            if (bitmap != null) {
                return bitmap;
            }

            Uri fileuri = FileUriUtil.getFileUri((Activity) context, new File(
                    imgName));
            InputStream is = context.getContentResolver().openInputStream(
                    fileuri);
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Same as decodeBitmap but samples the file decode, and the fallback stream decode is given no
     * options.
     */
    public static Bitmap decodeBitmapSampled(Context context, String imgName, int inSample) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = false;
        // BitmapFactory rounds inSampleSize down to a power of two, so 6 behaves like 4.
        opts.inSampleSize = inSample;

        try {
            bitmap = BitmapFactory.decodeFile(imgName, opts);
            if (bitmap != null) {
                return bitmap;
            }

            Uri fileuri = FileUriUtil.getFileUri((Activity) context, new File(
                    imgName));
            InputStream is = context.getContentResolver().openInputStream(
                    fileuri);
            if (is != null) {
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Reads the rotation before decoding because rotateBitmap recycles the decoded bitmap whenever
     * it makes a rotated copy.
     */
    public static Bitmap loadRotatedBitmap(String imgName, Context context) {
        int rotate = BitmapUtils.getExifRotation(imgName);

        Bitmap bitmap = BitmapUtils.decodeBitmap(context, imgName);
        if (bitmap == null) {
            return null;
        }

        if (rotate != 0) {
            Bitmap b = BitmapUtils.rotateBitmap(rotate, bitmap);
            return b;
        } else {
            return bitmap;
        }
    }

    /** Numbers the files made in this process, so pictures made in the same second don't share one. */
    private static final AtomicInteger fileCount = new AtomicInteger();

    /**
     * A new file's path, "yyyyMMddHHmmss_N.png".
     */
    public static String createImageFile(Context context) {

        // The result of mkdirs is not checked; if the folder cannot be made, writing to the
        // returned path fails later in the caller.
        String folder = ImageFileUtils.getImageDir();
        File saveDir = new File(folder);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        // The name is the local time to the second followed by the process-wide counter, so two
        // images made in the same second get suffixes such as _3 and _4.
        String imageFileName = "/" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date(System.currentTimeMillis())) + "_" + fileCount.incrementAndGet() + ".png";
        return saveDir + imageFileName;
    }

    /**
     * A null uri gives "unknownType", but a path whose extension MimeTypeMap does not know gives
     * null.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null)
            return "unknownType";

        String extension = MimeTypeMap.getFileExtensionFromUrl(ImageFileUtils.getPath(context, uri));
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * The bitmap is recycled in the finally block whether saving succeeds or fails, so the caller
     * gives up the bitmap by calling this method. On an exception it returns null.
     */
    public static String saveBitmapAsPng(Bitmap bitmap, Context context) {
        // create
        String fileUrl = createImageFile(context);

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileUrl);
            // 指定压缩方式
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return fileUrl;
    }

    /**
     * compress file
     * return the saved local path.
     */
    public static String compressBitmap(String filewholepath, Context context, int max_size_in_mb) {
        // An empty path gives "" while an image that cannot be decoded gives null, so callers must
        // check for both.
        if (TextUtils.isEmpty(filewholepath)) {
            return "";
        }
        int rotate = BitmapUtils.getExifRotation(filewholepath);
        Bitmap bitmap = BitmapUtils.decodeBitmapSampled(context, filewholepath, 2);
        int i = 1;
        // Size is compared in whole megabytes by integer division. For a 4000x3000 ARGB_8888 image
        // with a 5 MB limit: sample 2 gives 12,000,000 bytes (12 MB), so the loop runs with sample
        // 2 again (i=1), then sample 4 gives 3,000,000 bytes (3 MB) and the loop stops. The loop
        // also ends when decoding returns null.
        while (bitmap != null && BitmapUtils.getBitmapSize(bitmap) / 1000000 > max_size_in_mb) {
            bitmap = BitmapUtils.decodeBitmapSampled(context, filewholepath, 2 * i);
            i++;
        }
        if (bitmap == null) {
            return null;
        }
        if (rotate != 0) {
            Bitmap b = BitmapUtils.rotateBitmap(rotate, bitmap);
            return saveBitmapAsPng(b, context);
        } else {
            return saveBitmapAsPng(bitmap, context);
        }
    }

    /**
     * Writes the bitmap to the file as a JPEG with quality 20.
     */
    public static void saveAsJpeg(Bitmap bitmap, File file) {
        // The whole JPEG is built in memory before it is written. Unlike saveBitmapAsPng, this
        // method does not recycle the bitmap, and write errors are only printed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, bos);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(bos.toByteArray());
            os.flush();
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
