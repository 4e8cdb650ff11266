/*
 * Starts PhotoPreviewActivity with the adapter's full path list, a "round" tag and the tapped
 * position. It reads the adapter's activity, which PhotoPathAdapter sets through the Activity
 * constructor.
 */
package minovik.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import minovik.android.activity.PhotoPreviewActivity;

class PhotoPreviewClickListener implements android.view.View.OnClickListener {

	PhotoPreviewClickListener(PhotoPathAdapter photoPathAdapter, int i) {
		adapter = photoPathAdapter;
		position = i;
	}

	@Override
	public void onClick(View arg0) {
		android.content.Intent intent = new Intent(adapter.activity,
				PhotoPreviewActivity.class);
		android.os.Bundle bundle = new Bundle();
		// The cast needs items to be an ArrayList at runtime; any other List type throws
		// ClassCastException on tap.
		bundle.putStringArrayList("picList", (java.util.ArrayList<String>) adapter.items);
		bundle.putString("tag", "round");
		bundle.putInt("position", position);
		intent.putExtras(bundle);
		adapter.activity.startActivity(intent);
	}

	final PhotoPathAdapter adapter;
	private final int position;

}
