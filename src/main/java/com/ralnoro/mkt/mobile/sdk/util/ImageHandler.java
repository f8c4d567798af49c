package com.ralnoro.mkt.mobile.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;

/**
 * Handles loading and resizing images.
 */

public class ImageHandler
{
    @NonNull
    private final static String TAG = "ImageHandler";

    /**
     * Converts a number of pixels to the appropriate number of device pixels (accounts for density).
     *
     * @param context Context.
     * @param pixels Number of pixels.
     * @return Device pixels.
     */
    public static int pixelsToDip(@NonNull Context context, int pixels)
    {
        // Density is the scale from density-independent pixels to physical pixels, so the input is
        // treated as dip despite the name.
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds non-negative results to nearest; e.g. 3 at density
        // 1.5 gives 4.5 + 0.5, so 5.
        return (int)(pixels * mDisplayMetrics.density + 0.5f);
    }

    /**
     * Loads an image from disk, scales it as appropriate, and returns a Bitmap graphic of it.
     * @param context Context.
     * @param filename Image filename.
     * @param maxWidthDIP Max width in density independent pixels.
     * @param maxHeightDIP Max height in density independent pixels.
     * @return Resulting bitmap, or null if the image cannot be read.
     */
    @Nullable
    public static Bitmap loadAndScaleImage(@NonNull Context context, @Nullable String filename, int maxWidthDIP, int maxHeightDIP)
    {
        if(filename == null)
        {
            SLog.e(TAG, "Null filename.");
            return null;
        }

        try
        {
            float density = context.getResources().getDisplayMetrics().density;
            // Truncates rather than rounds, unlike pixelsToDip; e.g. 101 dip at 1.5 gives 151.
            int maxWidth = (int) (maxWidthDIP * density);
            int maxHeight = (int) (maxHeightDIP * density);
            SLog.d(TAG, "Device density is %f, target size %d x %d", density, maxWidth, maxHeight);

            File file = new File(filename);
            Bitmap result = null;

            /*
             * Determine the image size first.
             */
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            // Each decode opens its own stream because the bounds pass has already read this one.
            try(FileInputStream boundsStream = new FileInputStream(file))
            {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }

            int height = options.outHeight;
            int width = options.outWidth;
            SLog.d(TAG, "Image is %d x %d", width, height);

            /*
             * Now we know the size: take another "look"...
             */
            options.inJustDecodeBounds = false;
            // Must follow the bounds pass, since calculateInSampleSize reads outWidth and
            // outHeight from these options.
            options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            SLog.d(TAG, "Sampling at %d", options.inSampleSize);

            /*
             * Now get the actual sampled image.
             */
            try(FileInputStream imageStream = new FileInputStream(file))
            {
                result = BitmapFactory.decodeStream(imageStream, null, options);
            }

            // A file that opens but is not a decodable image yields null here rather than an
            // exception.
            if(result == null)
            {
                SLog.e(TAG, "Unable to decode graphic file: " + filename);
            }

            return result;
        }
        catch(Exception ex)
        {
            // Any failure, such as a missing file, is logged and reported as null.
            SLog.e(ex, TAG, "Error reading image file: " + ex.getMessage());
            return null;
        }
    }

    /**
     * Calculates the appropriate sample size for images (in case the source image is much larger
     * than target size).
     *
     * @param options Options; we use the image sizes here.
     * @param reqWidth Target maximum width.
     * @param reqHeight Target maximum height.
     * @return Sample size.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image that already fits both limits is decoded at full size (sample 1).
        if (height > reqHeight || width > reqWidth)
        {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Doubles while both halved sides stay at or above the limits, so the result never
            // drops either side below them; e.g. 4000x3000 into 1000x750 gives 4.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
