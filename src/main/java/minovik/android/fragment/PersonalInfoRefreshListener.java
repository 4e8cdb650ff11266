/*
 * Turns a pull from the top of the profile scroll view into a summary reload, setting the
 * last-updated label first. Pulling up does nothing, and the fragment enables only pulls from the
 * start.
 */
package minovik.android.fragment;

import android.text.format.DateUtils;
import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalInfoRefreshListener implements
        PullToRefreshBase.OnRefreshListener2<ScrollView> {

    final PersonalInfoFragment fragment;
    String updateLabel;

    PersonalInfoRefreshListener(PersonalInfoFragment fragment) {
        this.fragment = fragment;
        // Formatted once when the listener is built, so the label shows that construction time on
        // every later pull.
        updateLabel = DateUtils.formatDateTime(fragment.activity,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        fragment.scrollView.getLoadingLayoutProxy().setLastUpdatedLabel(
                updateLabel);
        fragment.loadUserSummary();
    }

}
