package minovik.android.view.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Picks a picture (request 9162), takes a photo into cameraImagePath (9163), and crops a picture
 * into a file in CropImageActivity (6709): built as
 * {@code new ImageCropper(source).output(destination).asSquare().start(activity)}. The crop
 * answers RESULT_OK with the output Uri (getOutput), or 404 with the error (getError).
 */
public class ImageCropper {

    public static final int REQUEST_PICK = 9162;
    public static final int REQUEST_CAMERA = 9163;
    public static final int REQUEST_CROP = 6709;
    public static final int RESULT_ERROR = 404;

    static final String EXTRA_SQUARE = "square";
    static final String EXTRA_ERROR = "error";

    /** The file the last takePhoto asked the camera to write. */
    public static String cameraImagePath;

    private final Intent cropIntent = new Intent();

    public ImageCropper(Uri source) {
        cropIntent.setData(source);
    }

    public ImageCropper output(Uri output) {
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return this;
    }

    public ImageCropper asSquare() {
        cropIntent.putExtra(EXTRA_SQUARE, true);
        return this;
    }

    public void start(Activity activity) {
        cropIntent.setClass(activity, CropImageActivity.class);
        activity.startActivityForResult(cropIntent, REQUEST_CROP);
    }

    public static void pickImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public static void takePhoto(Activity activity) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Camera");
        dir.mkdirs();
        File photo = new File(dir, System.currentTimeMillis() + ".jpg");
        cameraImagePath = photo.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Another app may be handed no file Uri: it writes through the app's FileProvider.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photo));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }
}
