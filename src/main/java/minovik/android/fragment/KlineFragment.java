/*
 * Draws a k-line chart and a lower indicator chart for one stock. onCreate reads the stock,
 * market, period and plan records from the arguments and maps the period to a request type.
 * onCreateView inflates the layout and sets up both chart views when a stock code is present.
 * onActivityCreated builds the binary quote request, whose KlineDataListener fills indicators and
 * indicatorMap, and posts KlineLoadTask to run it on TaskExecutor. When the data arrive,
 * KlineUpdateTask calls refreshCharts on the main thread.
 */
package minovik.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.fentalin.minovik.R;

import com.quote.client.net.QuoteRequest;
import com.quote.client.request.DataRequestUtil;
import com.melreno.quote.bean.StockIndicator;
import com.melreno.quote.bean.WeightInfo;
import com.melreno.quote.ui.view.kline.IndicatorView;
import com.melreno.quote.ui.view.kline.KlineView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import minovik.android.domain.PlanRecords;

public class KlineFragment extends BaseFragment {

	/**
	 * Overwritten in onCreate from the "market" argument.
	 */
	private short market = 1;
	private String stockCode;
	/**
	 * Set in onCreate to 1, 2 or 3 for "day", "week" or "month"; any other period leaves the
	 * previous value.
	 */
	private short periodType = 1;
	/**
	 * offset and count go unchanged into the request built in onActivityCreated, which asks for 60
	 * rows.
	 */
	private int offset = -1;
	private int count = 60;
	private String stockType;

	static String defaultIndicatorType = "volume";
	private IndicatorView indicatorView = null;
	private KlineView klineView = null;
	private List<WeightInfo> weightInfos = new ArrayList<WeightInfo>();
	List<StockIndicator> indicators = new ArrayList<StockIndicator>();
	/**
	 * Keyed by indicator name and filled by KlineDataListener. refreshCharts draws only once the
	 * map holds a "K" entry.
	 */
	HashMap<String, List<StockIndicator>> indicatorMap = new HashMap<String, List<StockIndicator>>();
	private List<PlanRecords> planRecords;
	private String period = "day";
	String mainIndicatorType = "ma";
	String indicatorType = "macd";
	private int startIndex = 0, endIndex = -1;
	private int lastCount = 0;

	QuoteRequest dataRequest;
	ProgressBar progressBar;
	Handler handler;
	private Runnable loadTask;

	public static KlineFragment newInstance() {
		return new KlineFragment();
	}

	/**
	 * 设置控件
	 */
	private void setupCharts() {
		// The main chart uses defaultIndicatorType while the lower chart uses indicatorType.
		// indicatorView gets the map held at this moment; refreshCharts hands later data to both.
		klineView = (KlineView) rootView.findViewById(R.id.zrviewkline);
		klineView.setFocusable(true);
		klineView.requestFocus();
		klineView.resetPrecision(market, stockCode, stockType);
		klineView.setPeriod(period);
		klineView.setPlanRecords(planRecords);
		klineView.setIndicatorType(defaultIndicatorType);
		klineView.setMainIndicatorType(mainIndicatorType);
		indicatorView = (IndicatorView) rootView
				.findViewById(R.id.zrviewindicator);
		indicatorView.setFocusable(true);
		indicatorView.requestFocus();
		indicatorView.setPrecision(market, stockCode, stockType);
		indicatorView.setPeriod(period);
		indicatorView.setIndicatorType(indicatorType);
		indicatorView.setIndicatorData(indicatorMap);
		indicatorView.redraw();
	}

	/**
	 * 适配数据 刷新UI 必须在主线程调用
	 */
	final void refreshCharts() {
		// Returns without drawing while no response has been decoded, or when the decoded map has
		// no "K" entry.
		if (indicatorMap == null || !indicatorMap.containsKey("K"))
			return;

		klineView.setPeriod(period);
		klineView.setIndicatorType(defaultIndicatorType);
		klineView.setMainIndicatorType(mainIndicatorType);
		klineView.setIndicatorData(indicatorMap);
		klineView.redraw();
		klineView.invalidate();
		indicatorView.setIndicatorData(indicatorMap);
		indicatorView.redraw();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Uses the stockCode, market and periodType that onCreate read, so onCreate must already
		// have run.
		byte[] request = DataRequestUtil
				.getBinaryDataRequest(stockCode, market,
						periodType, offset, count);
		dataRequest = new QuoteRequest(request,
				new KlineDataListener(this));

		// The load is posted rather than run directly, so the request starts only after this
		// callback has returned.
		handler = new Handler(activity.getMainLooper());
		loadTask = new KlineLoadTask(
				this);
		handler.post(loadTask);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments must not be null here. Callers must store the period under the key
		// "peroid".
		planRecords = (List<PlanRecords>) getArguments().getSerializable(
				"planRecords");
		period = getArguments().getString("peroid");
		// The market is stored as a byte in the arguments and widened to short here.
		market = getArguments().getByte("market");
		stockCode = getArguments().getString("code");
		if ("day".equals(period)) {
			periodType = 1;
		} else if ("week".equals(period)) {
			periodType = 2;
		} else if ("month".equals(period)) {
			periodType = 3;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.zr_kline_view, container, false);
		// Without a stock code, setupCharts is skipped and the chart views are left unset.
		if (!TextUtils.isEmpty(stockCode)) {
			setupCharts();
		}
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressbar);
		return rootView;
	}

	@Override
	public void onPause() {

		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
	}
}
