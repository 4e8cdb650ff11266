/*
 * Callback invoked when an index on a KlineView is selected; returns a boolean result.
 */
package com.melreno.quote.ui.view.kline;

/**
 * K线图回调接口
 */
public interface KlineListener {

	boolean onKlineSelected(KlineView klineView, int index);

}
