/*
 * Click listener that BaseListAdapter attaches to one registered child view. It captures the row
 * view, position and data when the row is bound, and forwards them with the clicked view to the
 * callback.
 */
package minovik.android.adapter;

import android.view.View;

//Referenced classes of package minovik.android.adapter:
//BaseListAdapter

class ItemViewClickListener implements android.view.View.OnClickListener {

	ItemViewClickListener(BaseListAdapter baselistadapter, ItemClickCallback itemclickcallback, View view, Integer integer, Object obj) {
		adapter = baselistadapter;
		callback = itemclickcallback;
		v = view;
		position = integer;
		data = obj;
	}

	public void onClick(View view) {
		callback.onItemChildClick(v, view, position, data);
	}

	final BaseListAdapter adapter;
	private final ItemClickCallback callback;
	private final Integer position;
	private final View v;
	private final Object data;

}
