/*
 * Handles the server reply to a follow request from StockGodDetail. On success it caches the
 * holder detail in the application's followedHolders map, switches the button to "取消关注", adds one
 * to the follower count and pings PersonalActivity's handler with message 100. On failure it shows
 * the server message or a generic error with the result code. In both cases the right button is
 * re-enabled.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class FollowListener implements Response.Listener {
  final StockGodDetail detail;

  FollowListener(StockGodDetail detail) {this.detail = detail;}

  public void handleResponse(ResponseMessage response) {
    if(response.isSuccess()) { //关注成功
      // With a null holderDetail nothing is cached, though the UI still shows the follow as done.
      if(detail.holderDetail != null) {
        AppState.application.followedHolders.put(detail.userId, detail.holderDetail);
      }
        detail.rightButton.setText("取消关注");
        detail.showToast("关注股神成功");
        // tabIndex serves as the displayed follower count: it is raised by one and then written to
        // followerCountText.
        detail.tabIndex++;
        detail.followerCountText.setText(detail.tabIndex + "");
        if(PersonalActivity.handler != null) {
          PersonalActivity.handler.sendEmptyMessage(100);
        }
    } else {
      final ResponseMessage.Result result = response.getResult();
      // With no result the fallback text ends in a bare colon; with a result but an empty message
      // the code is appended, so code 500 shows the unknown-error string followed by ":500".
      if (result == null || StringUtils.isEmpty(result.getMsg())) {
        final String msg = AppState.application.getString(R.string.error_unkown)+":"+(result == null ? "" : result.getCode());
        detail.showToast(msg);
      } else {
        detail.showToast(result.getMsg());
      }
    }
    detail.rightButton.setEnabled(true);
  }

  @Override
  public void onResponse(Object response) {
    handleResponse((ResponseMessage) response);
  }
}
