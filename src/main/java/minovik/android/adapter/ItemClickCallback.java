/*
 * Receives a tapped child view with its row view, position and item data.
 */
package minovik.android.adapter;

import android.view.View;

public interface ItemClickCallback {
	public void onItemChildClick(View itemView, View childView, Integer position, Object data);
}
