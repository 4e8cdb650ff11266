/*
 * Fills UpLoadImageActivity.folderImages from a single media store query, then signals the
 * screen's scanHandler. The screen should read the map only after message 1 arrives.
 */
package minovik.android.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scan thread of UpLoadImageActivity: reads JPEG and PNG entries from the media store and groups
 * their file URIs by the path of the folder that holds them, then sends message 1 to the screen's
 * handler. Each list is an ArrayList, which UpLoadAlbumClickListener hands on as an extra.
 */
class ImageScanRunnable implements Runnable {
	final UpLoadImageActivity activity;

	ImageScanRunnable(UpLoadImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ContentResolver resolver = activity.getContentResolver();
		// The two ? placeholders take image/jpeg and image/png; ordering by DATE_MODIFIED with no
		// direction is ascending, so each folder's list runs oldest first.
		Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, null,
				Images.Media.MIME_TYPE + "=? or " + Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" }, Images.Media.DATE_MODIFIED);
		// A null cursor adds nothing, yet message 1 is still sent.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// DATA holds the file's path; the path of its parent folder becomes the map key.
				File image = new File(cursor.getString(cursor.getColumnIndex(Images.Media.DATA)));
				String folderPath = image.getParentFile().getAbsolutePath();
				// Two images in the same folder end up in one list under that folder's path.
				List<String> images = activity.folderImages.get(folderPath);
				if (images == null) {
					images = new ArrayList<String>();
					activity.folderImages.put(folderPath, images);
				}
				images.add(Uri.fromFile(image).toString());
			}
			// Closed after the loop, so the cursor is released before the screen is told.
			cursor.close();
		}
		activity.scanHandler.sendEmptyMessage(1);
	}
}
