/*
 * Decodes the image named by the launching intent, down-sampled to at most MAX_SIZE per side, and
 * hands it to CropImageView. On the done button it copies the view's crop rectangle out of that
 * bitmap and compresses it to the EXTRA_OUTPUT Uri. Every outcome goes back through setResult and
 * finish: RESULT_OK with the Uri, RESULT_CANCELED, or RESULT_ERROR carrying the Throwable.
 */
package minovik.android.view.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.fentalin.minovik.R;

/**
 * Shows the picture of the intent's data with a crop frame; "done" writes the framed part as a
 * JPEG to the output Uri and answers RESULT_OK, a failure answers ImageCropper.RESULT_ERROR with
 * the error, "cancel" answers RESULT_CANCELED.
 */
public class CropImageActivity extends Activity implements View.OnClickListener {

    private static final int MAX_SIZE = 2048;

    private CropImageView cropView;
    private Bitmap bitmap;
    private Uri output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropView = (CropImageView) findViewById(R.id.crop_image);
        findViewById(R.id.btn_crop_done).setOnClickListener(this);
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        Intent intent = getIntent();
        output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            // A load failure finishes with an error before the crop view ever gets an image.
            bitmap = load(intent.getData());
        } catch (IOException e) {
            fail(e);
            return;
        }
        cropView.setImage(bitmap, intent.getBooleanExtra(ImageCropper.EXTRA_SQUARE, false));
    }

    /** Reads the picture, halved as often as needed to stay within MAX_SIZE. */
    private Bitmap load(Uri source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size. The stream is opened again for the real decode
        // because the first pass consumed it.
        options.inJustDecodeBounds = true;
        decode(source, options);
        options.inSampleSize = 1;
        // Doubles the sample size until both sides fit. A 5000×3000 picture tries 1 (5000), then 2
        // (2500), then 4, and is decoded at 1250×750.
        while (options.outWidth / options.inSampleSize > MAX_SIZE || options.outHeight / options.inSampleSize > MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap result = decode(source, options);
        // decodeStream returns null, rather than throwing, for data it cannot decode.
        if (result == null) {
            throw new IOException("Cannot read the picture " + source);
        }
        return result;
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the done button, which here means the cancel button, cancels.
        if (v.getId() != R.id.btn_crop_done) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        try {
            Rect rect = cropView.getCropRect();
            // The crop rectangle is used as pixel coordinates in the down-sampled bitmap, so the
            // saved picture is at most MAX_SIZE on a side.
            Bitmap cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            OutputStream out = getContentResolver().openOutputStream(output);
            if (out == null) {
                throw new IOException("Cannot write " + output);
            }
            try {
                // Compresses as JPEG at quality 90; the stream is closed even if compress throws.
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
            finish();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    private void fail(Throwable error) {
        // The Throwable travels as a Serializable extra.
        setResult(ImageCropper.RESULT_ERROR, new Intent().putExtra(ImageCropper.EXTRA_ERROR, error));
        finish();
    }
}
