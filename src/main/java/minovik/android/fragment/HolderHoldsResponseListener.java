/*
 * Applies the holdings response to HolderHoldsFragment. On success it clears the fragment's
 * holders and refills them. It takes the whole list when pull-from-end is on or the holdings
 * belong to the signed-in user, and otherwise only the first entry; footer removal and the adapter
 * refresh follow. On failure it shows the server's message, or an unknown-error text with the
 * result code. On both paths the refresh spinner is stopped at the end.
 */
package minovik.android.fragment;

import cn.fentalin.minovik.R;

import com.android.volley.Response;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import minovik.android.AppState;
import minovik.android.domain.HolderHolds;
import minovik.android.network.ResponseMessage;
import minovik.android.network.ResponseMessage.Result;
import minovik.android.common.util.StringUtils;

class HolderHoldsResponseListener implements Response.Listener {

    final HolderHoldsFragment fragment;

    HolderHoldsResponseListener(HolderHoldsFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onResponse(Object response) {
        handleHolderHolds((ResponseMessage) response);
    }

    public void handleHolderHolds(ResponseMessage message) {
        if (message.isSuccess()) {
            // Cleared before the size check, so a null or empty list leaves the view empty rather
            // than showing the previous holdings.
            fragment.holders.clear();
            List<HolderHolds> childs = message.getListData(HolderHolds.class);
            if (null != childs && childs.size() > 0) {
                if (fragment.pullFromEnd) {
                    fragment.holders.addAll(childs);
                    fragment.listView.getRefreshableView().removeFooterView(fragment.rootView);
                } else {
                    // An exception in this block, such as a null fragment.userId making equals
                    // throw, falls back to showing only the first entry.
                    try {
                        if (AppState.currentUser != null) {
                            // For the signed-in user's own holdings the whole list is shown,
                            // pulling from the end is enabled and the footer link is dropped.
                            if (fragment.userId
                                    .equals(AppState.currentUser.getUserId())) {
                                fragment.holders.addAll(childs);
                                fragment.listView.setMode(Mode.PULL_FROM_END);
                                fragment.listView.getRefreshableView().removeFooterView(
                                        fragment.footerView);
                            } else {
                                fragment.holders.add(childs.get(0));
                            }

                        } else {
                            fragment.holders.add(childs.get(0));
                        }

                    } catch (Exception e) {
                        fragment.holders.add(childs.get(0));
                    }
                }

            } else {
                // With no holdings the footer link is removed as well.
                fragment.listView.getRefreshableView().removeFooterView(fragment.footerView);
            }
            // In pull-from-end mode the list keeps no footer, whichever branch ran above.
            if (fragment.pullFromEnd && fragment.listView.getRefreshableView().getFooterViewsCount() > 0) {
                fragment.listView.getRefreshableView().removeFooterView(fragment.footerView);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            Result r = message.getResult();
            // Example: a result with code 7 and an empty message gives the unknown-error string
            // followed by ":7"; a null result gives the string followed by ":" alone.
            if (r == null || StringUtils.isEmpty(r.getMsg())) {
                String msg = AppState.application.getString(R.string.error_unkown)
                        + ":" + (r != null ? r.getCode() : "");
                fragment.showToast(msg);
            } else {
                fragment.showToast(r.getMsg());
            }
        }
        // Runs after both the success and failure branches, so the spinner stops either way.
        fragment.listView.onRefreshComplete();
    }
}
