/*
 * Shows photo paths as image cells whose size depends on how many photos there are. Tapping a cell
 * opens a preview of the whole list at that position.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

/**
 * 
 * 类描述：照片路径适配器
 */
public class PhotoPathAdapter extends BaseListAdapter<String> {

	public PhotoPathAdapter(Activity ctx, List<String> photoPaths) {
		super(ctx, photoPaths);
	}

	@Override
	public View getItemView(int position, View v, ViewGroup parent) {
		String photoName = items.get(position);
		if (v == null) {
			v = inflater.inflate(R.layout.item_image, null);
		}

		ImageView ivPhoto = (ImageView) ViewUtils.findView(v, R.id.iv_item_photo);
		LayoutParams params = ivPhoto.getLayoutParams();
		// A single photo gets a wide 260x160 dip cell aligned to the start; with two or more, e.g.
		// three paths, each is a 90x90 dip cropped square. The params object is changed and then
		// set back on the view.
		if (items.size() == 1) {
			params.width = DisplayUtils.dipToPx(activity, 260);
			params.height = DisplayUtils.dipToPx(activity, 160);
			ivPhoto.setScaleType(ScaleType.FIT_START);
		} else {
			params.width = DisplayUtils.dipToPx(activity, 90);
			params.height = DisplayUtils.dipToPx(activity, 90);
			ivPhoto.setScaleType(ScaleType.CENTER_CROP);
		}
		ivPhoto.setLayoutParams(params);

		// A new listener per bind keeps the tapped position right on recycled cells.
		ivPhoto.setOnClickListener(new PhotoPreviewClickListener(this,
				position));
		imageLoader.displayImage(photoName, ivPhoto);
		return v;
	}

}
