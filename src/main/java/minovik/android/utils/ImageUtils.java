/*
 * Decodes an image file in two passes: a bounds-only pass reads its size, then a full decode runs
 * at the chosen power-of-two sample size.
 */
package minovik.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmap helpers.
 */
public class ImageUtils {

    /**
     * Decodes the image file scaled down by a power of two, as far as it stays at least
     * minWidth x minHeight; null when the file is no image.
     */
    public static Bitmap decodeScaledBitmap(String path, float minWidth, float minHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while the halved image still meets both minimums: a 4000x3000
        // file with minimums 1000x700 stops at 4 (1000x750), since 8 would give 500x375.
        while (options.outWidth / (sampleSize * 2) >= minWidth
                && options.outHeight / (sampleSize * 2) >= minHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
