/*
 * Fills album grid cells from PhotoAlbum items: cover image, check mark, image count and folder
 * name. Cells are recycled through convertView, so every field is set again on each bind.
 */
package minovik.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.List;

import minovik.android.domain.PhotoAlbum;
import minovik.android.utils.ViewUtils;

public class PhotoAlbumAdapter extends BaseListAdapter<PhotoAlbum>{

	public PhotoAlbumAdapter(Context ctx,List<PhotoAlbum> photoAlbums){
		super(ctx,photoAlbums);
	}
	@Override
	public View getItemView(int position, View v, ViewGroup parent) {
		PhotoAlbum mBean = items.get(position); 
        final String path = mBean.getTopImagePath();
        if (v == null) {
            v = inflater.inflate(R.layout.gridview_album_item, null);
        } 
        ImageView iv = (ImageView) ViewUtils.findView(v, R.id.group_image);
        ImageView rightIv = (ImageView) ViewUtils.findView(v, R.id.rightimg);
        // Both branches set visibility so a recycled cell never keeps the check mark of an earlier
        // album; INVISIBLE keeps the mark's layout space.
        if(mBean.isCheck()){
        	rightIv.setVisibility(View.VISIBLE);
        }
        else{
        	rightIv.setVisibility(View.INVISIBLE);
        }
        this.imageLoader.displayImage(path, iv);
          
        TextView countTv = (TextView)ViewUtils.findView(v, R.id.group_count);
        // The count gets a measure-word suffix, e.g. 12 becomes "12张".
        countTv.setText(mBean.getImageCounts() + "张");
          
        TextView nameTv = (TextView) ViewUtils.findView(v, R.id.group_title);
        nameTv.setText( mBean.getFolderName());
        
        return v;
	}

}
