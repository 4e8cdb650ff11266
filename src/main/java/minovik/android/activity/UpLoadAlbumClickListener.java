/*
 * Opens ShowImageActivity with the image paths of an album tapped in UpLoadImageActivity's list.
 * It reads that activity's albums list and folderImages map directly instead of keeping its own
 * copy.
 */
package minovik.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import minovik.android.domain.PhotoAlbum;

class UpLoadAlbumClickListener implements AdapterView.OnItemClickListener {
	final UpLoadImageActivity activity;

	UpLoadAlbumClickListener(UpLoadImageActivity uploadimageactivity) {
		activity = uploadimageactivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes albums directly, so albums must be in the same order the adapter shows.
		PhotoAlbum album = activity.albums.get(position);

		// folderImages is keyed by folder name. An album whose folder has no entry gives null, and
		// the cast and the extra then carry null.
		List<String> list = activity.folderImages.get(album.getFolderName());
		Intent intent = new Intent(activity, ShowImageActivity.class);
		// The cast requires folderImages to hold ArrayList values. Any other List type throws
		// ClassCastException here.
		intent.putStringArrayListExtra("data",
				(ArrayList<String>) list);
		activity.startActivity(intent);
	}
}
