/*
 * Serializable photo entry whose identity is its path alone: equals and hashCode look only at
 * photopath, so two items with the same path are equal whatever their check and delete flags.
 */
package minovik.android.domain;

import java.io.Serializable;

public class PhotoItem implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private String photopath;
	private boolean ischecked;
	private boolean isdelete;
	public PhotoItem()
	{
		
	}
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PhotoItem other = (PhotoItem) obj;
		// Two null paths count as equal, and a null path never equals a non-null one.
		if (photopath == null)
		{
			if (other.photopath != null)
				return false;
		}
		else if (!photopath.equals(other.photopath))
			return false;
		return true;
	}
	public String getPhotopath()
	{
		return photopath;
	}
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Matches equals: a null path hashes to 31, any other path to 31 plus its hash, with int
		// overflow wrapping.
		result = prime * result + ((photopath == null) ? 0 : photopath.hashCode());
		return result;
	}
	public boolean isIschecked()
	{
		return ischecked;
	}
	public boolean isIsdelete()
	{
		return isdelete;
	}
	public void setIschecked(boolean ischecked)
	{
		this.ischecked = ischecked;
	}
	public void setIsdelete(boolean isdelete)
	{
		this.isdelete = isdelete;
	}
	public void setPhotopath(String photopath)
	{
		// Changing the path of an item already held in a HashSet or as a HashMap key breaks later
		// lookups, because its hash changes.
		this.photopath = photopath;
	}
	
}
