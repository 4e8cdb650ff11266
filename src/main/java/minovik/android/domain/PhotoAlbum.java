/*
 * Mutable bean for one photo folder entry with a check flag, folder name, image count and top
 * image path. Setters overwrite without validation, so the count is not tied to any folder's
 * contents by this code.
 */
package minovik.android.domain;

public class PhotoAlbum {

	private boolean check;

	private String folderName;

	private int imageCounts;

	private String topImagePath;

	public String getFolderName() {
		return folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean ischeck) {
		check = ischeck;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}

}
