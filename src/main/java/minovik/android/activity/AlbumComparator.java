/*
 * Orders PhotoAlbum objects by image count, largest first; the activity reference it holds plays
 * no part in the comparison.
 */
package minovik.android.activity;

import java.util.Comparator;

import minovik.android.domain.PhotoAlbum;

class AlbumComparator implements Comparator {
  final ShowImageActivity activity;

  AlbumComparator(ShowImageActivity activity) {this.activity = activity;}

  /**
   * Returns b minus a, so 12 images against 5 gives -7 and the larger album sorts first; equal
   * counts give 0.
   */
  public int compareByImageCount(PhotoAlbum a, PhotoAlbum b) {

    return b.getImageCounts() - a.getImageCounts();
  }

  @Override
  public int compare(Object a, Object b) {
    return compareByImageCount((PhotoAlbum) a, (PhotoAlbum) b);
  }
}
