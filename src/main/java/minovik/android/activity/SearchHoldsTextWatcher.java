/*
 * Starts a holder search on SearchHoldsActivity each time the search text changes to a non-empty
 * value; clearing the field starts nothing.
 */
package minovik.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;

import cn.fentalin.minovik.R;

class SearchHoldsTextWatcher implements TextWatcher {
	final SearchHoldsActivity activity;
	
	SearchHoldsTextWatcher(SearchHoldsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			// On the first non-empty text, the list's empty view becomes a centered search-empty
			// message; firstLoad makes this happen only once.
			if (activity.firstLoad) {
				activity.firstLoad = false;
				View searchEmptyFrame = activity.createCenteredTextView(activity.getString(R.string.search_empty));
				activity.listView.setEmptyView(searchEmptyFrame);
			}
			activity.progressBar.setVisibility(View.VISIBLE);
			// The search runs later, through the activity's handler, after afterTextChanged has
			// returned.
			activity.handler.post(new SearchHoldsSearchTask(this));
		}
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
