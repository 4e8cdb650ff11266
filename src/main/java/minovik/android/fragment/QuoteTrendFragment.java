/*
 * Shows a stock's intraday trend chart next to a five-level order book. onCreate reads market and
 * code from the arguments, and onCreateView inflates the layout and looks up the chart and
 * order-book views. onActivityCreated then builds two binary quote requests. The real-time one is
 * handled by RealTimeResponseCallback, which stores realTime and calls bindRealTime; the depth one
 * is handled by WeightListener. A main-looper Handler runs KlineRefreshTask until onDestroy
 * removes it, and refreshData sends both requests again through the shared TaskExecutor.
 */
package minovik.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.quote.client.net.QuoteRequest;
import com.quote.client.packet.DepthRequestBuilder;
import com.quote.client.packet.RealTimeRequestBuilder;
import com.melreno.quote.bean.RealTime;
import com.melreno.quote.bean.StockIndicator;
import com.melreno.quote.ui.fragment.custom.LoadingDialog;
import com.melreno.quote.ui.view.tick.TrendView;
import com.melreno.quote.util.PriceFormatter;
import com.melreno.quote.util.QuoteFormatter;

import java.util.List;

import minovik.android.TaskExecutor;

/**
 * 分时图
 */
public class QuoteTrendFragment extends BaseFragment {
	/**
	 * dismissDialog checks this for null before dismissing, so it may stay unset.
	 */
	protected LoadingDialog dialog;
	ProgressBar progressBar;
	/**
	 * Set by RealTimeResponseCallback on each successful decode. setPriceColor reads this field
	 * for the previous close, so bindRealTime must not run before the first quote has arrived.
	 */
	RealTime realTime;// 实时行情数据
	/**
	 * Passed to the TrendView together with realTime on every real-time update.
	 */
	List<StockIndicator> indicators;// 指标
	/**
	 * Defaults used when the fragment has no arguments. onCreate replaces market and code from the
	 * arguments, but stockName keeps this value and is handed to the TrendView as is.
	 */
	private String stockCode = "600000";
	private String stockName = "浦发银行";
	private byte market = 1;
	/**
	 * Built once in onActivityCreated. refreshData executes this same object again on each
	 * refresh.
	 */
	private QuoteRequest depthRequest;
	QuoteRequest trendRequest;
	TrendView trendView = null;

	/**
	 * Posted to handler in onActivityCreated and removed in onDestroy, so it does not keep running
	 * after the fragment is destroyed.
	 */
	Runnable refreshTask;
	/**
	 * Created once in onCreate and reused for every local broadcast; RealTimeResponseCallback
	 * overwrites its realtime extra on each update.
	 */
	Intent broadcastIntent;
	Handler handler;
	private TextView buyPrice5View;
	private TextView buyPrice4View;
	private TextView buyPrice3View;
	private TextView buyPrice2View;
	private TextView buyPrice1View;
	private TextView sellPrice1View;
	private TextView sellPrice2View;
	private TextView sellPrice3View;
	private TextView buyVolume5View;
	private TextView buyVolume4View;
	private TextView sellPrice4View;
	private TextView sellPrice5View;
	private TextView sellVolume1View;
	private TextView sellVolume2View;
	private TextView sellVolume3View;
	private TextView sellVolume4View;
	private TextView sellVolume5View;
	private TextView buyVolume3View;
	private TextView buyVolume2View;
	private TextView buyVolume1View;

	public static QuoteTrendFragment newInstance() {
		QuoteTrendFragment fragment = new QuoteTrendFragment();
		return fragment;
	}

	/**
	 * Colors a price against the previous close, both rounded to two decimals. Zero is white,
	 * above the close is red, below is green, and equal is white. For example, with close 10.00,
	 * price 10.01 turns red and 9.99 turns green.
	 */
	private void setPriceColor(TextView priceView, String price) {
		String yesterday = PriceFormatter.roundToString(realTime.getClose(), 2);
		// Zero is tested first so an empty price is never shown green against a positive close.
		if (Double.valueOf(price) == 0.0) {
			priceView.setTextColor(activity.getResources().getColor(R.color.color_white));
		} else if (Double.valueOf(price) > Double.valueOf(yesterday)) {
			priceView.setTextColor(activity.getResources().getColor(R.color.red));
		} else if (Double.valueOf(price) < Double.valueOf(yesterday)) {
			priceView.setTextColor(activity.getResources().getColor(R.color.green));
		} else {
			priceView.setTextColor(activity.getResources().getColor(R.color.color_white));
		}
	}

	/**
	 * Writes the five sell and five buy levels into the order-book views. Prices are formatted and
	 * colored against the close, and sizes are formatted by QuoteFormatter. It needs bindViews to
	 * have run and the realTime field to be set, because setPriceColor reads the field rather than
	 * this parameter.
	 */
	void bindRealTime(final RealTime realTime) {

		sellPrice5View.setText(PriceFormatter.formatPrice(realTime.getSp5()));
		sellPrice4View.setText(PriceFormatter.formatPrice(realTime.getSp4()));
		sellPrice3View.setText(PriceFormatter.formatPrice(realTime.getSp3()));
		sellPrice2View.setText(PriceFormatter.formatPrice(realTime.getSp2()));
		sellPrice1View.setText(PriceFormatter.formatPrice(realTime.getSp1()));
		setPriceColor(sellPrice5View, PriceFormatter.roundToString(realTime.getSp5(), 2));
		setPriceColor(sellPrice4View, PriceFormatter.roundToString(realTime.getSp4(), 2));
		setPriceColor(sellPrice3View, PriceFormatter.roundToString(realTime.getSp3(), 2));
		setPriceColor(sellPrice2View, PriceFormatter.roundToString(realTime.getSp2(), 2));
		setPriceColor(sellPrice1View, PriceFormatter.roundToString(realTime.getSp1(), 2));

		sellVolume5View.setText(QuoteFormatter.formatLongUnit(realTime.getSs5(), true));
		sellVolume4View.setText(QuoteFormatter.formatLongUnit(realTime.getSs4(), true));
		sellVolume3View.setText(QuoteFormatter.formatLongUnit(realTime.getSs3(), true));
		sellVolume2View.setText(QuoteFormatter.formatLongUnit(realTime.getSs2(), true));
		sellVolume1View.setText(QuoteFormatter.formatLongUnit(realTime.getSs1(), true));
		// A formatted size of six or more characters drops the view's text size to 12 so it fits.
		// Once shrunk, a view keeps size 12 for later updates, since no branch restores it.
		if (QuoteFormatter.formatLongUnit(realTime.getSs1(), true).length() >= 6) {
			sellVolume1View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getSs2(), true).length() >= 6) {
			sellVolume2View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getSs3(), true).length() >= 6) {
			sellVolume3View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getSs4(), true).length() >= 6) {
			sellVolume4View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getSs5(), true).length() >= 6) {
			sellVolume5View.setTextSize(12);
		}

		// The buy side is filled in the same order as the sell side: prices, colors, sizes, then
		// text-size checks.
		buyPrice1View.setText(PriceFormatter.formatPrice(realTime.getBp1()));
		buyPrice2View.setText(PriceFormatter.formatPrice(realTime.getBp2()));
		buyPrice3View.setText(PriceFormatter.formatPrice(realTime.getBp3()));
		buyPrice4View.setText(PriceFormatter.formatPrice(realTime.getBp4()));
		buyPrice5View.setText(PriceFormatter.formatPrice(realTime.getBp5()));
		setPriceColor(buyPrice1View, PriceFormatter.roundToString(realTime.getBp1(), 2));
		setPriceColor(buyPrice2View, PriceFormatter.roundToString(realTime.getBp2(), 2));
		setPriceColor(buyPrice3View, PriceFormatter.roundToString(realTime.getBp3(), 2));
		setPriceColor(buyPrice4View, PriceFormatter.roundToString(realTime.getBp4(), 2));
		setPriceColor(buyPrice5View, PriceFormatter.roundToString(realTime.getBp5(), 2));

		buyVolume1View.setText(QuoteFormatter.formatLongUnit(realTime.getBs1(), true));
		buyVolume2View.setText(QuoteFormatter.formatLongUnit(realTime.getBs2(), true));
		buyVolume3View.setText(QuoteFormatter.formatLongUnit(realTime.getBs3(), true));
		buyVolume4View.setText(QuoteFormatter.formatLongUnit(realTime.getBs4(), true));
		buyVolume5View.setText(QuoteFormatter.formatLongUnit(realTime.getBs5(), true));
		if (QuoteFormatter.formatLongUnit(realTime.getBs1(), true).length() >= 6) {
			buyVolume1View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getBs2(), true).length() >= 6) {
			buyVolume2View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getBs3(), true).length() >= 6) {
			buyVolume3View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getBs4(), true).length() >= 6) {
			buyVolume4View.setTextSize(12);
		}
		if (QuoteFormatter.formatLongUnit(realTime.getBs5(), true).length() >= 6) {
			buyVolume5View.setTextSize(12);
		}
	}

	/**
	 * Looks up the twenty order-book TextViews. Must run after rootView is inflated and before
	 * bindRealTime.
	 */
	private void bindViews() {
		sellPrice5View = (TextView) rootView.findViewById(R.id.sp5Text);
		sellPrice4View = (TextView) rootView.findViewById(R.id.sp4Text);
		sellPrice3View = (TextView) rootView.findViewById(R.id.sp3Text);
		sellPrice2View = (TextView) rootView.findViewById(R.id.sp2Text);
		sellPrice1View = (TextView) rootView.findViewById(R.id.sp1Text);
		sellVolume5View = (TextView) rootView.findViewById(R.id.ss5Text);
		sellVolume4View = (TextView) rootView.findViewById(R.id.ss4Text);
		sellVolume3View = (TextView) rootView.findViewById(R.id.ss3Text);
		sellVolume2View = (TextView) rootView.findViewById(R.id.ss2Text);
		sellVolume1View = (TextView) rootView.findViewById(R.id.ss1Text);

		buyPrice1View = (TextView) rootView.findViewById(R.id.bp1Text);
		buyPrice2View = (TextView) rootView.findViewById(R.id.bp2Text);
		buyPrice3View = (TextView) rootView.findViewById(R.id.bp3Text);
		buyPrice4View = (TextView) rootView.findViewById(R.id.bp4Text);
		buyPrice5View = (TextView) rootView.findViewById(R.id.bp5Text);

		buyVolume1View = (TextView) rootView.findViewById(R.id.bs1Text);
		buyVolume2View = (TextView) rootView.findViewById(R.id.bs2Text);
		buyVolume3View = (TextView) rootView.findViewById(R.id.bs3Text);
		buyVolume4View = (TextView) rootView.findViewById(R.id.bs4Text);
		buyVolume5View = (TextView) rootView.findViewById(R.id.bs5Text);
	}

	/**
	 * Shows the progress bar and queues both requests. The bar is hidden again by
	 * RealTimeResponseCallback after a successful real-time update.
	 */
	public void refreshData(int type) {
		progressBar.setVisibility(View.VISIBLE);
		TaskExecutor.getExecutor().execute(trendRequest);
		TaskExecutor.getExecutor().execute(depthRequest);
	}

	/**
	 * dismissAllowingStateLoss lets this run from a network callback even after the fragment's
	 * state has been saved.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Runs after onCreateView, so the chart and order-book views already exist when responses
	 * arrive. Only the depth request is sent here; the real-time request is just built.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 发送请求，实时行情
		byte[] rawRequest = RealTimeRequestBuilder.build(stockCode, (byte) market);
		trendRequest = new QuoteRequest(rawRequest, new RealTimeResponseCallback(this));
		byte[] depthRequestRaw = DepthRequestBuilder.build(stockCode, (byte) market);
		depthRequest = new QuoteRequest(depthRequestRaw, new WeightListener(this));
		TaskExecutor.getExecutor().execute(depthRequest);
		// 定时刷新图形
		handler = new Handler(activity.getMainLooper());
		refreshTask = new KlineRefreshTask(this);
		handler.post(refreshTask);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Receivers of this action get the latest RealTime under the realtime extra.
		broadcastIntent = new Intent("quote.ui.fragment.refresh.topbarquote");
		if (getArguments() != null) {
			// A Bundle without these keys yields market 0 and a null code.
			market = getArguments().getByte(("market"));
			stockCode = getArguments().getString("code");
		}
		// loading stays true from creation until onDestroy sets it back to false.
		loading = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zr_trend_view, container, false);
		trendView = (TrendView) rootView.findViewById(R.id.zrviewtrend2);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);

		// The chart is given the stock before the order-book views are bound; stockName is still
		// its default here.
		trendView.setStock(market, stockCode, stockName);
		bindViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loading = false;
		// handler is null if onActivityCreated never ran, so the check avoids a failure when the
		// fragment is destroyed early.
		if (handler != null)
			handler.removeCallbacks(refreshTask);
	}
}
