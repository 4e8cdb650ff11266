/*
 * Volley listener for a holder's detail request, working on a StockGodDetail screen. On success it
 * stores the parsed HolderDetail on the screen, fills the title, avatar, rank, rates, counts and
 * follow button, and posts message 50. On failure it shows the server's message or a fallback as a
 * toast. The dialog passed in is closed at the end of both paths.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.view.View;

import cn.fentalin.minovik.R;

import com.android.volley.Response;

import minovik.android.AppState;
import minovik.android.common.util.StringUtils;
import minovik.android.domain.HolderDetail;
import minovik.android.network.ResponseMessage;
import minovik.android.utils.DisplayUtils;

/**
 * Fills the detail header from the holder-detail reply; the dialog is dismissed on success and on
 * failure.
 */
class StockGodHolderDetailListener implements Response.Listener {
  /**
   * The detail screen whose fields and views this listener writes.
   */
  final StockGodDetail detail;
  /**
   * The dialog closed once the reply has been handled.
   */
  private final Dialog dialog;

  StockGodHolderDetailListener(StockGodDetail detail, Dialog dialog) {this.detail = detail;
    this.dialog = dialog;}

  /**
   * Volley delivers responses on the main thread by default, and the direct view writes here rely
   * on that.
   */
  public void handleResponse(ResponseMessage response) {
    if(response.isSuccess()) {
      if(StockGodDetail.logger.isDebugEnabled()) {
        // Guarded so the full response text is built only when debug logging is on.
        StockGodDetail.logger.debug("holddetails====" + response.getResponse());
      }
      // Stored on the screen even when null, replacing any earlier value.
      detail.holderDetail = response.getSimpleData(HolderDetail.class);
      if(detail.holderDetail != null) {
        // A null holderDetail leaves the views untouched and sends no message 50.
        String title = detail.holderDetail.getNickname();
        // The nickname becomes the title; the other title bar arguments are empty strings and
        // zeros.
        detail.setTitleBarContent(title, "", "", 0, 0);
        // The picture URL goes to the screen's image loader, which fills stockAvatarImage.
        detail.imageLoader.displayImage(detail.holderDetail.getPicture(), detail.stockAvatarImage);
        // netProfitText shows the year rate, totalProfitText the week rate, todayProfitText the
        // month rate; a rate of 0.125 becomes "12.5" before formatting.
        detail.pmText.setText(detail.holderDetail.getYearRank() + "");
        detail.netProfitText.setText(DisplayUtils
            .formatDecimal(String.valueOf(detail.holderDetail.getYearRate() * 100))
            + '%');
        detail.totalProfitText.setText(DisplayUtils.formatDecimal(
            String.valueOf(detail.holderDetail.getWeekRate() * 100))
            + '%');
        detail.todayProfitText.setText(DisplayUtils.formatDecimal(
            String.valueOf(detail.holderDetail.getMonthRate() * 100))
            + '%');
        detail.signNameText.setText(detail.holderDetail.getSign());
        // tabIndex holds the follower count; FollowListener and UnfollowListener move it by one.
        detail.tabIndex = detail.holderDetail.getFollowedCount();
        detail.followerCountText.setText(detail.tabIndex + "");
        // The hold value and hold profit are turned into strings and formatted as they are,
        // without the factor of 100 used for the rates.
        detail.positionCostText.setText(DisplayUtils.formatDecimal(detail.holderDetail.getHoldValue() + ""));
        detail.holdingProfitText.setText(DisplayUtils.formatDecimal(detail.holderDetail.getHoldProfit() + ""));
        // The button text follows isFollowed, while its visibility follows isTraced.
        if(detail.holderDetail.isFollowed()) {
          detail.rightButton.setText("取消关注");
        } else {
          detail.rightButton.setText("关注");
        }
        detail.followed = detail.holderDetail.isTraced();
        if(detail.followed) {
          // INVISIBLE keeps the button's space in the title bar.
          detail.rightButton.setVisibility(View.INVISIBLE);
        } else {
          detail.rightButton.setVisibility(View.VISIBLE);
        }
        // Message 50 makes StockDetailHandler copy the new followed value into the fragments.
        StockGodDetail.handler.sendEmptyMessage(50);
      }
    } else {
      final ResponseMessage.Result result = response.getResult();
      // A result with an empty message also lands here: a code of 500 would show the error string
      // followed by ":500".
      if (result == null || StringUtils.isEmpty(result.getMsg())) {
        // With no result this reads the error string plus ":" and nothing after it.
        final String msg = AppState.application.getString(R.string.error_unkown)+":"+(result == null ? "" : result.getCode());
        detail.showToast(msg);
      } else {
        detail.showToast(result.getMsg());
      }
    }
    // Reached after either branch, whether or not holderDetail was null.
    dialog.dismiss();
  }

  @Override
  public void onResponse(Object response) {
    // The raw Listener hands over an Object; anything other than a ResponseMessage throws
    // ClassCastException at this cast.
    handleResponse((ResponseMessage) response);
  }
}
