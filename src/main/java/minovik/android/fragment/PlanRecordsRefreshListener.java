/*
 * Pull-to-refresh callbacks for the plan-records list. Pull-down resets to page 1. Pull-up asks
 * for the next page only when the last page was full, and otherwise posts a delayed notice. Both
 * request paths update the fragment's pageNo and offset before calling requestRecords.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PlanRecordsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PlanRecordsFragment fragment;

    String lastUpdatedText;

    PlanRecordsRefreshListener(PlanRecordsFragment fragmentVal) {
        fragment = fragmentVal;
        // The label text is computed once at construction, so every pull-down shows this same
        // time.
        lastUpdatedText = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatedText);
        fragment.pageNo = 1;
        fragment.offset = fragment.computeOffset(fragment.pageNo);
        fragment.requestRecords(fragment.offset, fragment.pageSize, false);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A short page means the server has nothing more: 20 of 20 moves on to page 2, while 7 of
        // 20 stops here. onRefreshComplete then runs after the one-second delay rather than inside
        // this callback.
        if(fragment.pageRecords.size() < fragment.pageSize){
            fragment.listView.postDelayed(new NoMoreDataRunnable(this),1000);
            return;
        }
        fragment.pageNo = fragment.pageNo + 1;
        fragment.offset = fragment.computeOffset(fragment.pageNo);
        fragment.requestRecords(fragment.offset, fragment.pageSize, false);
    }
}
