/*
 * Footer click handler in StockGodAdapter that opens TracedStockGodActivity for one trader. It
 * passes that trader's user id as holderId, and pageType 1, in the intent extras.
 */
package minovik.android.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import minovik.android.activity.TracedStockGodActivity;
import minovik.android.domain.HolderDetail;

class TracedStockGodClickListener implements View.OnClickListener {
    private final int position;
    final StockGodAdapter adapter;

    TracedStockGodClickListener(StockGodAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The section index fixed at bind time picks the HolderDetail from the adapter's list when
        // the footer is clicked.
        bundle.putString("holderId", ((HolderDetail) adapter.holdDetails.get(position)).getUserId());
        bundle.putInt("pageType", 1);
        Intent intent = new Intent(adapter.activity, TracedStockGodActivity.class);
        intent.putExtras(bundle);
        adapter.activity.startActivity(intent);
    }
}
