/*
 * Click handler for a photo cell's delete icon. It removes the entry at its bound position from
 * the adapter's list and refreshes the grid, which rebinds every cell with its new position.
 */
package minovik.android.adapter;

import android.view.View;

class PhotoDeleteClickListener implements View.OnClickListener {
    private final int position;
    final PhotoAdapter adapter;

    PhotoDeleteClickListener(PhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
