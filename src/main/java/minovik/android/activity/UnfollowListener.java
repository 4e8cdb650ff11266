/*
 * Handles the server reply to an unfollow request from StockGodDetail. On success it drops the
 * holder from the application's followedHolders, switches the button to "关注", lowers the follower
 * count and pings PersonalActivity. On failure it shows the server message or a generic error with
 * the code. The right button is re-enabled in both cases.
 */
package minovik.android.activity;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.network.ResponseMessage;

class UnfollowListener implements Response.Listener {
  final StockGodDetail detail;

  UnfollowListener(StockGodDetail detail) {this.detail = detail;}

  public void handleResponse(ResponseMessage response) {
    if(response.isSuccess()) { //取消关注成功
        // Undoes the put that FollowListener makes under the same userId key.
        AppState.application.followedHolders.remove(detail.userId);
        detail.rightButton.setText("关注");
        detail.showToast("取消关注股神成功");
        // tabIndex serves as the displayed follower count, so 10 becomes 9 before being written to
        // followerCountText.
        detail.tabIndex--;
        detail.followerCountText.setText(detail.tabIndex + "");
        // PersonalActivity's static handler may be null, in which case no refresh message is sent.
        if(PersonalActivity.handler != null) {
          PersonalActivity.handler.sendEmptyMessage(100);
        }
    } else {
      final ResponseMessage.Result result = response.getResult();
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
