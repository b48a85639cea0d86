/*
 * Loads images from content Uris into memory, starts the system image chooser, and publishes
 * bitmaps to the shared Pictures collection. loadBitmap opens the Uri three times: once for the
 * size, once to decode with a power-of-two sample size, and once inside readExifRotation to read
 * the orientation, which it then applies with a matrix. saveToGallery inserts a pending MediaStore
 * row, writes PNG bytes into it, then either deletes the row or clears the pending flag. Load and
 * save failures are reported by returning null.
 */
package app.pixelart.core;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.quavilio.pixelarteditor.activity.PixelArtEditorActivity;

public final class ImageUtils {
    /**
     * The result is only roughly bounded by maxWidth and maxHeight: the sample size shrinks the
     * image by whole powers of two, and a 90 or 270 rotation afterwards swaps width and height.
     */
    public static Bitmap loadBitmap(Context context, Uri uriTarget, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
            // returns no pixels; a fresh stream is opened for the real decode because this one has
            // been read.
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (InputStream bounds = context.getContentResolver().openInputStream(uriTarget)) {
                BitmapFactory.decodeStream(bounds, null, options);
            }
            int srcHeight = options.outHeight;
            int srcWidth = options.outWidth;
            int sampleSize = 1;
            // Doubles the sample size while both half dimensions still exceed the limits
            if (srcHeight > maxHeight || srcWidth > maxWidth) {
                int halfHeight = srcHeight / 2;
                int halfWidth = srcWidth / 2;
                // Example: 4000x3000 with limits of 1000x1000 gives halves of 2000x1500, so
                // sampleSize becomes 2 and stops because 1000 is not above 1000; the result is
                // 2000x1500, which still exceeds the limits.
                while (halfHeight / sampleSize > maxHeight && halfWidth / sampleSize > maxWidth) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;
            // Clearing the flag makes the second decode return pixels, while the sample size and
            // ARGB_8888 preference carry over in the same options object.
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            try (InputStream full = context.getContentResolver().openInputStream(uriTarget)) {
                bitmap = BitmapFactory.decodeStream(full, null, options);
            }
            int degree = readExifRotation(context, uriTarget);
            if (degree > 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degree);
                Bitmap bitmapSrc = null;
                // Rotating allocates a second full bitmap; if that runs out of memory, the
                // unrotated bitmap is kept instead of failing the load.
                try {
                    bitmapSrc = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                }
                if (bitmapSrc == null) {
                    bitmapSrc = bitmap;
                }
                // The source is recycled only when it differs from the result, so the bitmap being
                // returned is never recycled.
                if (bitmap != bitmapSrc) {
                    bitmap.recycle();
                }
                bitmap = bitmapSrc;
            }
            return bitmap;
        } catch (OutOfMemoryError error) {
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Asks for an openable image through the document picker with request code 106, and falls back
     * to ACTION_GET_CONTENT with the same code when no activity handles ACTION_OPEN_DOCUMENT.
     */
    public static void openImagePicker(PixelArtEditorActivity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(intent, 106);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
            getContent.setType("image/*");
            activity.startActivityForResult(getContent, 106);
        }
    }

    /**
     * Opens its own stream on the Uri; if opening or parsing fails, the error is printed and 0 is
     * returned.
     */
    public static int readExifRotation(Context context, Uri uriTarget) {
        int degree = 0;
        try (InputStream exifStream = context.getContentResolver().openInputStream(uriTarget)) {
            // A missing or unparsable tag counts as ORIENTATION_NORMAL, meaning no rotation.
            int orientation = new ExifInterface(exifStream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only these three rotate; any other value, including the mirrored ones, gives 0.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        System.out.println("degree = " + degree);
        return degree;
    }

    /**
     * Returns the relative path plus file name, for example Pictures/Pixel
     * Art/art_<timestamp>.png, or null when the context is null, the insert fails or the image
     * cannot be written; relative_path and is_pending need API 29.
     */
    @TargetApi(29)
    public static String saveToGallery(Context context, Bitmap bitmap) {
        OutputStream stream = null;
        if (context == null) {
            return null;
        }
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        long currentTimeMillis = System.currentTimeMillis();
        String fileName = "art_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".png";
        String picturesDir = Environment.DIRECTORY_PICTURES;
        String separator = File.separator;
        String relativePath = picturesDir + separator + "Pixel Art" + separator;
        ContentValues values = new ContentValues();
        values.put("_display_name", fileName);
        values.put("mime_type", "image/png");
        values.put("date_added", Long.valueOf(currentTimeMillis));
        values.put("date_modified", Long.valueOf(currentTimeMillis));
        // The size stored here is the bitmap's in-memory byte count, not the length of the PNG
        // written below.
        values.put("_size", Integer.valueOf(bitmap.getByteCount()));
        values.put("width", Integer.valueOf(bitmap.getWidth()));
        values.put("height", Integer.valueOf(bitmap.getHeight()));
        values.put("relative_path", relativePath);
        // Keeps the entry hidden from other apps until the image is written
        values.put("is_pending", Integer.valueOf(1));
        Uri itemUri;
        try {
            itemUri = context.getContentResolver().insert(collection, values);
        } catch (IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // written stays false unless compress reports success, and a failed flush or close resets
        // it, so a partly written file is never published.
        boolean written = false;
        try {
            stream = context.getContentResolver().openOutputStream(itemUri);
            written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    written = false;
                    e.printStackTrace();
                }
            }
        }
        // An entry whose image could not be written is removed, not published.
        if (!written) {
            context.getContentResolver().delete(itemUri, null, null);
            return null;
        }
        // Clearing first makes the update change only is_pending, leaving the other columns as
        // they were inserted.
        values.clear();
        values.put("is_pending", Integer.valueOf(0));
        context.getContentResolver().update(itemUri, values, null, null);
        return relativePath + fileName;
    }
}
