/*
 * Binds PhotoItem entries to grid cells. Each photopath is loaded through the inherited image
 * loader, and the checked look comes from isIschecked.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.PhotoItem;
import minovik.android.utils.ViewUtils;

/**
 * The pictures of an album as a grid of squares; a chosen one is greyed and ticked.
 */
public class ImageGridAdapter extends BaseListAdapter<PhotoItem> {

	public ImageGridAdapter(Activity activity, List<PhotoItem> photos) {
		super(activity, photos);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridview_image_item, parent, false);
		}
		PhotoItem photo = items.get(position);
		ImageView image = ViewUtils.findView(convertView, R.id.child_image);
		// Square cells: a third of the screen width each.
		image.getLayoutParams().height = screenWidth / 3;
		// Clearing first stops a recycled cell from showing the previous photo until the new one
		// has loaded.
		image.setImageDrawable(null);
		imageLoader.displayImage(photo.getPhotopath(), image);
		ImageView checkbox = ViewUtils.findView(convertView, R.id.child_checkbox);
		if (photo.isIschecked()) {
			checkbox.setImageResource(R.drawable.circle_checked);
			image.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			// Both branches set the checkbox and the filter, so a recycled cell never keeps the
			// other state.
			checkbox.setImageBitmap(null);
			image.clearColorFilter();
		}
		return convertView;
	}
}
