/*
 * Handles a tap on an album row in ShowImageActivity. It marks only the tapped album as checked,
 * stores its folder name in the static allImagesFolder, and hides the album panel. It then reloads
 * the image grid with that album's items, re-checking any item already in the static
 * selectedImages so a selection survives switching albums.
 */
package minovik.android.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import minovik.android.domain.PhotoAlbum;
import minovik.android.domain.PhotoItem;

class AlbumClickListener implements AdapterView.OnItemClickListener {
  final ShowImageActivity activity;

  AlbumClickListener(ShowImageActivity activity) {this.activity = activity;}

  @Override
  public void onItemClick(AdapterView<?> parent, final View view, int pos,
      long id) {
    // Cleared first so the grid holds only the chosen album's items instead of adding them to the
    // previous album's.
    activity.imageItems.clear();
    ShowImageActivity.allImagesFolder = ((PhotoAlbum) parent.getItemAtPosition(pos)).getFolderName();
    // Visits every adapter row so exactly one album ends up checked; tapping position 2 of 5 sets
    // rows 0, 1, 3 and 4 to false and row 2 to true.
    for (int i = 0; i < parent.getCount(); i++) {
      PhotoAlbum photo = (PhotoAlbum) parent.getItemAtPosition(i);
      if (i == pos) {
        photo.setCheck(true);
      } else {
        photo.setCheck(false);
      }
    }
    activity.albumAdapter.notifyDataSetChanged();
    activity.currentFolderText.setText(activity.albumList.get(pos).getFolderName());
    activity.hideAlbumPanel();
    // Looked up by folder name in albumMap; the addAll below needs an entry under that name.
    List<PhotoItem> selectedAlbumItem =
        activity.albumMap.get(activity.albumList.get(pos).getFolderName());
    activity.imageItems.addAll(selectedAlbumItem);
    // Flags are only ever set to true here; items not in selectedImages keep the flag they already
    // had.
    for(PhotoItem item : activity.imageItems){
      if(ShowImageActivity.selectedImages.contains(item)){
        item.setIschecked(true);
      }
    }
    activity.imageAdapter.notifyDataSetChanged();
  }

}
