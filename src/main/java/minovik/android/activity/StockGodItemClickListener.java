/*
 * Opens StockGodDetail for the tapped row, passing the holder's user id, realTrade flag and
 * nickname in a bundle.
 */
package minovik.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import minovik.android.domain.HolderDetail;

final class StockGodItemClickListener implements AdapterView.OnItemClickListener {

	final MyStockGod activity;

	StockGodItemClickListener(MyStockGod activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position is one past the adapter index, so position 1 reads item 0. A null
		// item still opens the detail screen, with a null bundle.
		HolderDetail item = (HolderDetail) activity.adapter.getItem(position - 1);
		Bundle bundle = null;
		if (item != null) {
			bundle = new Bundle();
			bundle.putString("userId", item.getUserId());
			bundle.putBoolean("realTrade", item.isRealTrade());
			bundle.putString("stockgod_name", item.getNickname());
		}
		activity.startActivityWithBundle(StockGodDetail.class, bundle, false);
	}
}
