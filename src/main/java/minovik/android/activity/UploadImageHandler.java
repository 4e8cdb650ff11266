/*
 * Handler for UpLoadImageActivity. Message 1 hides the progress indicator, rebuilds albums from
 * folderImages through buildAlbums and refreshes the image adapter; other messages are ignored.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import minovik.android.domain.PhotoAlbum;

class UploadImageHandler extends Handler {
	final UpLoadImageActivity activity;

	UploadImageHandler(UpLoadImageActivity uploadimageactivity) {
		activity = uploadimageactivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1:
			// images scanned: rebuild the album list
			activity.dismissProgress();
			// Albums are cleared first, so a null result from buildAlbums leaves an empty list
			// that the adapter still shows.
			activity.albums.clear();
			List<PhotoAlbum> temp = activity
					.buildAlbums(activity.folderImages);
			if (temp != null) {
				activity.albums.addAll(temp);
			}
			activity.imageAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
