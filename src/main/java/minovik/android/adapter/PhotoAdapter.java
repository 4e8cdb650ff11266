/*
 * Grid adapter for a photo wall in which the last list entry acts as the add-photo tile. Each cell
 * is sized to a quarter of the screen width minus 15dp. A cell shows a delete icon when its item
 * is flagged for deletion, and gets a PhotoDeleteClickListener that removes its position from the
 * list.
 */
package minovik.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.PhotoItem;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.ViewUtils;

/**
 * 照片墙适配器扩展
 */
public class PhotoAdapter extends BaseListAdapter<PhotoItem> {
    public PhotoAdapter(Activity activity, List<PhotoItem> items) {
        super(activity, items);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
    	PhotoItem photoItem = items.get(position);
    	if (convertView == null) {
			convertView=	inflater.inflate(R.layout.item_image, null);
		}
		ImageView iv_item_photo=(ImageView) ViewUtils.findView(convertView, R.id.iv_item_photo);
		ImageView delete_img=(ImageView) ViewUtils.findView(convertView, R.id.delete_img);

		// The delete icon uses INVISIBLE rather than GONE, so it keeps its space in the cell.
		if(photoItem.isIsdelete()){
    		delete_img.setVisibility(View.VISIBLE);
    	}else{
    		delete_img.setVisibility(View.INVISIBLE);
    	}
		// Both sides use the same value, which gives square cells. For example, on a 1080px screen
		// at a density where 15dp is 45px, each side is (1080-45)/4 = 258px after integer
		// division.
		iv_item_photo.getLayoutParams().height =(screenWidth-DisplayUtils.dipToPx(context, 15))/4;
		iv_item_photo.getLayoutParams().width = (screenWidth-DisplayUtils.dipToPx(context, 15))/4;
		// Visibility is reset before the checks because a recycled cell may have been hidden on an
		// earlier bind.
		iv_item_photo.setVisibility(View.VISIBLE);
		// the last item is the "add photo" button
		if(position==items.size()-1){
    		// The add tile shows a selector drawable instead of a loaded photo.
    		iv_item_photo.setImageResource(R.drawable.addphoto_selector);
    		// When the add tile lands at index 9, that is when the list holds ten entries, it is
    		// hidden.
    		if(position==9){
        		iv_item_photo.setVisibility(View.GONE);
        	}
    	}else{
    		imageLoader.displayImage(photoItem.getPhotopath(), iv_item_photo);
    	}
		delete_img.setOnClickListener(new PhotoDeleteClickListener(this, position));
    	
    	return convertView;
    }
}
