/*
 * Scans the device's external image store for JPEG and PNG files and groups them into
 * ShowImageActivity.albumMap. Each row becomes an unchecked PhotoItem with a decoded file URI.
 * That item goes into the shared allPhotoItems list, registered under "所有图片", and into a list
 * keyed by its parent folder's name. After the loop it posts message 1 to the static imageHandler
 * so the handler builds the album list from the finished map.
 */
package minovik.android.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import minovik.android.domain.PhotoItem;

class MediaScanRunnable implements Runnable {
  final ShowImageActivity activity;
  private String photoPath;

  MediaScanRunnable(ShowImageActivity activity) {this.activity = activity;}

  @Override
  public void run() {
    Uri mImageuri = Images.Media.EXTERNAL_CONTENT_URI;
    ContentResolver cr = activity.getContentResolver();
    // Two bound MIME-type arguments select JPEG or PNG only, and the sort clause orders rows by
    // modification date ascending.
    Cursor cursor =
        cr.query(mImageuri, null, Images.Media.MIME_TYPE + "=?" + " or "
                + Images.Media.MIME_TYPE + "=?", new String[] {
                "image/jpeg", "image/png"},
            Images.Media.DATE_MODIFIED);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String path = cursor.getString(cursor.getColumnIndex(Images.Media.DATA));
        // The album key is the name of the file's direct parent folder, so
        // /sdcard/DCIM/Camera/a.jpg goes under "Camera".
        String folderName = new File(path).getParentFile().getName();
        try {
          photoPath = URLDecoder.decode(Uri.fromFile(new File(path)).toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        PhotoItem image = new PhotoItem();
        image.setIschecked(false);
        image.setPhotopath(photoPath);
        // The "所有图片" key maps to the allPhotoItems list object itself, so later adds to that list
        // show up under the key without another put.
        if (!activity.albumMap.containsKey("所有图片")) {
          activity.albumMap.put("所有图片", activity.allPhotoItems);
          activity.allPhotoItems.add(image);
        } else {
          activity.allPhotoItems.add(image);
        }

        // A folder seen for the first time gets a new list; later images from it are appended in
        // cursor order.
        if (!activity.albumMap.containsKey(folderName)) {
          List<PhotoItem> items = new ArrayList<>();
          items.add(image);
          activity.albumMap.put(folderName, items);
        } else {
          activity.albumMap.get(folderName).add(image);
        }
      }

      // Posted after every row is grouped, so code 1 in the handler sees the full map.
      ShowImageActivity.imageHandler.sendEmptyMessage(1);
      cursor.close();
    }
  }
}
