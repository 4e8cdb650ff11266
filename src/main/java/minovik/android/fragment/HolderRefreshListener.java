/*
 * Reloads the holdings when the list is pulled, first setting the list's last-updated label.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HolderRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final HolderHoldsFragment fragment;
    String updateLabel;

    HolderRefreshListener(HolderHoldsFragment fragment) {
        this.fragment = fragment;
        // The label is formatted once, when the listener is built, so every later pull shows this
        // construction time rather than the time of the pull.
        updateLabel = DateUtils.formatDateTime(fragment.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
                updateLabel);
        fragment.loadHolds();
    }

}
