/*
 * Main-thread handler for ShowImageActivity that reacts to three message codes and shares state
 * through the activity's fields and the static allImagesFolder and selectedImages. Code 1 is sent
 * once the media scan has filled albumMap; it rebuilds albumList, loads the current folder's items
 * into the grid and updates the button labels. Code 50 clears the shared selection and closes the
 * activity. Code 100 refreshes the button labels, then reloads the current folder's items,
 * re-marking those found in selectedImages.
 */
package minovik.android.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import minovik.android.domain.PhotoAlbum;
import minovik.android.domain.PhotoItem;

class ImageLoadHandler extends Handler {
  final ShowImageActivity activity;

  ImageLoadHandler(ShowImageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        activity.albumList.clear();
        // buildAlbums may return null, in which case the album list stays empty.
        List<PhotoAlbum>  photoAlbums = activity.buildAlbums(activity.albumMap);
        if(photoAlbums != null) {
          activity.albumList.addAll(photoAlbums);
        }
        activity.albumAdapter.notifyDataSetChanged();
        // The current folder may have no entry in albumMap, so the grid is filled only when the
        // key is present.
        if (activity.albumMap.containsKey(ShowImageActivity.allImagesFolder))
          activity.imageItems.addAll(activity.albumMap.get(ShowImageActivity.allImagesFolder));
        activity.currentFolderText.setText(ShowImageActivity.allImagesFolder);
        activity.imageAdapter.notifyDataSetChanged();
        if(ShowImageActivity.selectedImages.isEmpty()) {
          activity.completeButton.setText("完成");
          activity.previewButton.setText("预览");
        } else {
          // Shows the selection count against a fixed limit of 9; three selected images give
          // "完成(3/9)" and "预览(3)".
          activity.completeButton.setText("完成" + "(" + ShowImageActivity.selectedImages.size() + "/" + 9 +")");
          activity.previewButton.setText("预览" + "(" + ShowImageActivity.selectedImages.size() + ")");
        }
        break;
      case 50:
        // selectedImages is static, so it is cleared here or it would still hold these picks the
        // next time the activity is used.
        ShowImageActivity.selectedImages.clear();
        activity.finish();
        break;
      case 100:
        if(ShowImageActivity.selectedImages.isEmpty()) {
          activity.completeButton.setText("完成");
          activity.previewButton.setText("预览");
        } else {
          activity.completeButton.setText("完成" + "(" + ShowImageActivity.selectedImages.size() + "/" + 9 +")");
          activity.previewButton.setText("预览" + "(" + ShowImageActivity.selectedImages.size() + ")");
        }
        // Cleared before refilling so repeated code-100 messages don't duplicate grid items.
        activity.imageItems.clear();
        if (activity.albumMap.containsKey(ShowImageActivity.allImagesFolder))
          activity.imageItems.addAll(activity.albumMap.get(ShowImageActivity.allImagesFolder));
        for(PhotoItem item : activity.imageItems) {
          if(ShowImageActivity.selectedImages.contains(item)) {
            item.setIschecked(true);
          }
        }
        activity.imageAdapter.notifyDataSetChanged();
        break;
    }
  }
}
