/*
 * Touch handler for the stock-code field. It sets the input type to none so the system keyboard
 * does not open, hides any keyboard already shown, and drops the search popup below the top
 * layout.
 */
package minovik.android.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

import minovik.android.utils.DisplayUtils;

class StockInputTouchListener implements View.OnTouchListener {

    final BuyStockActivity activity;

    StockInputTouchListener(BuyStockActivity buyStockActivity) {
        this.activity = buyStockActivity;
    }

    /*
     * @see
     * android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.stockCodeEdit.setInputType(InputType.TYPE_NULL);
        // 本应用隐藏输入键盘
        DisplayUtils.hideSoftKeyboard(activity.getWindow().getDecorView());
        //点击后，弹出显示搜索结果列表的悬浮窗口
        activity.searchPopup.showAsDropDown(activity.topLayout, 0, 0);
        // Returning true consumes the touch, so the field gets no further default handling of it.
        return true;
    }

    
}
