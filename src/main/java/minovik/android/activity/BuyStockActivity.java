/*
 * Runs a stock buy order screen. onCreate reads the stock code, name and market from the intent
 * extras, builds the form and the five-level order book views, loads the SH and SZ stock lists for
 * local search, builds the search popup and requests the trade summary. updateQuote paints quote
 * data on the order book. Each edit in the search field posts updateRunnable through handler, and
 * searchStocks scans the loaded lists and hands its matches to showSearchResults. The buy and
 * market-buy clicks pass validateOrder before submitEntrust queues a ParrotRequest to the entrust
 * URL on the shared AppState.requestQueue.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.quote.client.codec.SymbolEncoder;
import com.quote.client.net.QuoteRequest;
import com.quote.client.text.TextConstants;
import com.melreno.quote.adapter.SearchStockAdapter;
import com.melreno.quote.bean.RealTime;
import com.melreno.quote.util.AppStorage;
import com.melreno.quote.util.PriceFormatter;
import com.melreno.quote.util.QuoteFormatter;
import com.melreno.quote.util.StockCodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import minovik.android.AppState;
import minovik.android.KeyboardBase;
import minovik.android.dialog.LoadingDialog;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.AnimatedPopupWindow;

/**
 * 买入股票页面
 *
 */
public class BuyStockActivity extends KeyboardBase {

	static final Logger LOG = LoggerFactory.getLogger("BuyStockActivity");
	TextView usableFundText;// 可用资金
	TextView buyableAmountText;// 买入数量
	TextView stockNameText;// 股票名称
	TextView limitDownText;// 跌停
	TextView limitUpText;// 涨停
	EditText stockCodeEdit;
	EditText priceEdit;// 价格输入框
	private EditText entrustNumberEdit;
	private ImageView priceSubtractImage;
	private ImageView priceIncreaseImage;
	private Button fractionalFourButton;
	private Button fractionalTwoButton;
	private Button allButton;
	Button buyButton;
	Button marketBuyButton;
	String stockCode;
	String stockName;
	String usableFund; // 可用资金
	RealTime realTime; // 行情
	/**
	 * Sent as the price of a market-buy order in place of the typed price.
	 */
	double latestPrice; // 最新成交价
	/**
	 * Moved by 0.01 with each press of the plus or minus images, and overwritten with the parsed
	 * price text when a limit buy is placed.
	 */
	double priceValue;// 价格input的值
	/**
	 * Upper bound checked by validateOrder and the base for the quarter, half and all-volume
	 * buttons.
	 */
	int buyableVolume;// 买入数量value
	private int entrustVolume;// 买入数量value
	LinearLayout topLayout;
	Dialog loadingDialog;

	EditText searchEdit;
	AnimatedPopupWindow searchPopup; // 股票查询popwindow
	private ListView searchListView;
	private SearchStockAdapter searchAdapter; // 股票查询
	private TextView sell5PriceText;// 卖五价
	private TextView sell4PriceText;// 卖四价
	private TextView sell3PriceText;// 卖三价
	private TextView sell2PriceText;// 卖二价
	private TextView sell1PriceText;// 卖一价
	private TextView sell5VolumeText;// 卖五量
	private TextView sell4VolumeText;// 卖四量
	private TextView sell3VolumeText;// 卖三量
	private TextView sell2VolumeText;// 卖二量
	private TextView sell1VolumeText;// 卖一量
	private TextView buy1PriceText;// 买一价
	private TextView buy2PriceText;// 买二价
	private TextView buy3PriceText;// 买三价
	private TextView buy4PriceText;// 买四价
	private TextView buy5PriceText;// 买五价
	private TextView buy1VolumeText;// 买一量
	private TextView buy2VolumeText;// 买二量
	private TextView buy3VolumeText;// 买三量
	private TextView buy4VolumeText;// 买四量
	private TextView buy5VolumeText;// 买五量
	/**
	 * Cancelled in onDestroy when it is non-null.
	 */
	Timer refreshTimer = null;
	QuoteRequest quoteStreamClient;
	Handler handler = new BuyStockRefreshHandler(this);
	/**
	 * Replaced by a new list on every showSearchResults call, so the adapter never shares a list
	 * with searchResults.
	 */
	List<String[]> searchItems = new ArrayList<String[]>();
	/**
	 * Defaults to 1 until onCreate reads the stockMarket extra; search rows carry "1" for SH
	 * entries and "0" for SZ entries.
	 */
	byte stockMarket = 1;// 股票市场
	private List<String[]> searchResults = new ArrayList<String[]>();
	/**
	 * Both lists start from the application's cached strings; loadStockLists falls back to files
	 * when a cache is null or empty.
	 */
	private String shStocks = AppState.application.shStockData;
	private String szStocks = AppState.application.szStockData;
	/**
	 * The search stops only once the match count exceeds this value, so up to 11 rows can be
	 * shown.
	 */
	private final int maxResultCount = 10;
	private int shCount = 0;
	private int szCount = 0;
	private String[] shStockItems = null;
	private String[] szStockItems = null;
	private Runnable updateRunnable;
	boolean flagPending = true;

	/**
	 * The identity check lets only edits of the search field's own text post the refresh, and
	 * posting runs it later on the handler's thread.
	 */
	void onSearchTextChanged(Editable text) {
		if (searchEdit.getText() == text) {
			handler.post(updateRunnable);
		}
	}

	/**
	 * Colours one level against the previous close rounded to two decimals: zero is white, above
	 * is red, below is green, equal is white. For a close of 10.004 the reference is "10.00", so
	 * "10.01" is red. It reads the realTime field, not updateQuote's parameter, so that field must
	 * be set first.
	 */
	private void setPriceColor(TextView view, String price1) {
		String pricePre = PriceFormatter
				.roundToString(realTime.getClose(), 2);
		if (Double.valueOf(price1) == 0) {
			view.setTextColor(getResources().getColor(R.color.color_white));
		} else {
			if (Double.valueOf(price1) > Double.valueOf(pricePre)) {
				view.setTextColor(getResources().getColor(R.color.red));
			} else if (Double.valueOf(price1) < Double.valueOf(pricePre)) {
				view.setTextColor(getResources().getColor(R.color.green));
			} else {
				view.setTextColor(getResources().getColor(R.color.color_white));
			}
		}
	}

	/**
	 * 更新五档信息
	 * 
	 * @param realTime
	 */
	void updateQuote(RealTime realTime) {
		// 卖出价格
		// 卖五
		sell5PriceText
				.setText(PriceFormatter.formatPrice(realTime.getSp5()));
		// 卖四
		sell4PriceText
				.setText(PriceFormatter.formatPrice(realTime.getSp4()));
		// 卖三
		sell3PriceText
				.setText(PriceFormatter.formatPrice(realTime.getSp3()));
		// 卖二
		sell2PriceText
				.setText(PriceFormatter.formatPrice(realTime.getSp2()));
		// 卖一
		sell1PriceText
				.setText(PriceFormatter.formatPrice(realTime.getSp1()));
		// Prices are rounded to two decimals before colouring, so they are compared at the same
		// precision as the close.
		String realsell5price = PriceFormatter.roundToString(
				realTime.getSp5(), 2);
		setPriceColor(sell5PriceText, realsell5price);
		String realsell4price = PriceFormatter.roundToString(
				realTime.getSp4(), 2);
		setPriceColor(sell4PriceText, realsell4price);
		String realsell3price = PriceFormatter.roundToString(
				realTime.getSp3(), 2);
		setPriceColor(sell3PriceText, realsell3price);
		String realsell2price = PriceFormatter.roundToString(
				realTime.getSp2(), 2);
		setPriceColor(sell2PriceText, realsell2price);
		String realsell1price = PriceFormatter.roundToString(
				realTime.getSp1(), 2);
		setPriceColor(sell1PriceText, realsell1price);
		// 卖出数量
		// 卖五
		sell5VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getSs5(), true));
		// 卖四
		sell4VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getSs4(), true));
		// 卖三
		sell3VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getSs3(), true));
		// 卖二
		sell2VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getSs2(), true));
		// 卖一
		sell1VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getSs1(), true));
		// Labels of six or more characters drop to text size 12; nothing here sets the size back,
		// so a view stays small on later updates.
		if (QuoteFormatter.formatAmountUnit(realTime.getSs1(), true)
				.length() >= 6) {
			sell1VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getSs2(), true)
				.length() >= 6) {
			sell2VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getSs3(), true)
				.length() >= 6) {
			sell3VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getSs4(), true)
				.length() >= 6) {
			sell4VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getSs5(), true)
				.length() >= 6) {
			sell5VolumeText.setTextSize(12);
		}

		// 买入价格
		// 买一
		buy1PriceText
				.setText(PriceFormatter.formatPrice(realTime.getBp1()));
		// 买二
		buy2PriceText
				.setText(PriceFormatter.formatPrice(realTime.getBp2()));
		// 买三
		buy3PriceText
				.setText(PriceFormatter.formatPrice(realTime.getBp3()));
		// 买四
		buy4PriceText
				.setText(PriceFormatter.formatPrice(realTime.getBp4()));
		// 买五
		buy5PriceText
				.setText(PriceFormatter.formatPrice(realTime.getBp5()));

		String realBuy1Price = PriceFormatter.roundToString(
				realTime.getBp1(), 2);
		setPriceColor(buy1PriceText, realBuy1Price);
		String realBuy2Price = PriceFormatter.roundToString(
				realTime.getBp2(), 2);
		setPriceColor(buy2PriceText, realBuy2Price);
		String realBuy3Price = PriceFormatter.roundToString(
				realTime.getBp3(), 2);
		setPriceColor(buy3PriceText, realBuy3Price);
		String realBuy4Price = PriceFormatter.roundToString(
				realTime.getBp4(), 2);
		setPriceColor(buy4PriceText, realBuy4Price);
		String realBuy5Price = PriceFormatter.roundToString(
				realTime.getBp5(), 2);
		setPriceColor(buy5PriceText, realBuy5Price);
		// 买入数量
		// 买一
		buy1VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getBs1(), true));

		// 买二
		buy2VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getBs2(), true));
		// 买三
		buy3VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getBs3(), true));
		// 买四
		buy4VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getBs4(), true));
		// 买五
		buy5VolumeText.setText(QuoteFormatter.formatAmountUnit(
				realTime.getBs5(), true));
		if (QuoteFormatter.formatAmountUnit(realTime.getBs1(), true)
				.length() >= 6) {
			buy1VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getBs2(), true)
				.length() >= 6) {
			buy2VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getBs3(), true)
				.length() >= 6) {
			buy3VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getBs4(), true)
				.length() >= 6) {
			buy4VolumeText.setTextSize(12);
		}
		if (QuoteFormatter.formatAmountUnit(realTime.getBs5(), true)
				.length() >= 6) {
			buy5VolumeText.setTextSize(12);
		}
	}

	/**
	 * 股票买入请求
	 * 
	 * @param realTrade
	 * @param stockCode
	 * @param stockName
	 * @param entrustAmount
	 * @param entrustPrice
	 * @param priceType
	 * @param stockMarket
	 * @param direction
	 */
	private void submitEntrust(String realTrade, String stockCode,
			String stockName, String entrustAmount, String entrustPrice,
			String priceType, String stockMarket, String direction) {
		// Every value travels as a string, and the order result arrives later through the two
		// listeners.
		Map<String, String> params = new HashMap<>();
		params.put("realTrade", realTrade);
		params.put("stockCode", stockCode);
		params.put("stockName", stockName);
		params.put("entrustAmount", entrustAmount);
		params.put("entrustPrice", entrustPrice);
		params.put("priceType", priceType);
		params.put("stockMarket", stockMarket);
		params.put("direction", direction);
		ParrotRequest request = new ParrotRequest(ServerUrls.entrust(), params,
				new BuyStockResponseListener(this),
				new BuyStockErrorListener(this));
		AppState.requestQueue.add(request);
	}

	/**
	 * 更新股票查询列表
	 * 
	 * @param results
	 */
	private void showSearchResults(List<String[]> results) {
		// searchStocks clears searchResults at the start of each search, so the adapter needs its
		// own copy of the rows.
		searchItems = new ArrayList<String[]>();
		if (results != null && results.size() > 0) {
			for (String[] s : results) {
				searchItems.add(s);
			}
		}
		// A new adapter is built for every result set instead of updating the old one.
		searchAdapter = new SearchStockAdapter(BuyStockActivity.this,
				searchItems, null);
		searchListView.setAdapter(searchAdapter);
		searchAdapter.notifyDataSetChanged();
		searchListView
				.setOnItemClickListener(new BuyStockItemClickListener(this));
	}

	private void setupInputField(EditText view) {
		// Each input field uses the app's keyboard from KeyboardBase; the touch and key listeners
		// are bound to this view.
		attachKeyboard(view);
		view.setTag("shuzi");
		view.setOnClickListener(keyboardClickListener);
		view.setOnFocusChangeListener(keyboardFocusListener);
		view.setOnTouchListener(new NoKeyboardTouchListener(this, view));
		view.setOnKeyListener(new NoOpKeyListener(this));
	}

	/**
	 * 请求交易总结
	 */
	private void requestTradeSummary() {
		Map<String, String> params = new HashMap<>();
		// Uses the same realTrade "false" flag that the buy requests send.
		params.put("realTrade", "false");
		ParrotRequest request = new ParrotRequest(ServerUrls.trade_summary(),
				params, new BalanceResponseListener(this),
				new BalanceErrorListener(this));
		AppState.requestQueue.add(request);
	}

	/**
	 * 绑定五档行情相关文本控件
	 */
	private void bindTextViews() {
		sell5PriceText = (TextView) findViewById(R.id.sp5Text);
		sell4PriceText = (TextView) findViewById(R.id.sp4Text);
		sell3PriceText = (TextView) findViewById(R.id.sp3Text);
		sell2PriceText = (TextView) findViewById(R.id.sp2Text);
		sell1PriceText = (TextView) findViewById(R.id.sp1Text);

		sell5VolumeText = (TextView) findViewById(R.id.ss5Text);
		sell4VolumeText = (TextView) findViewById(R.id.ss4Text);
		sell3VolumeText = (TextView) findViewById(R.id.ss3Text);
		sell2VolumeText = (TextView) findViewById(R.id.ss2Text);
		sell1VolumeText = (TextView) findViewById(R.id.ss1Text);

		buy1PriceText = (TextView) findViewById(R.id.bp1Text);
		buy2PriceText = (TextView) findViewById(R.id.bp2Text);
		buy3PriceText = (TextView) findViewById(R.id.bp3Text);
		buy4PriceText = (TextView) findViewById(R.id.bp4Text);
		buy5PriceText = (TextView) findViewById(R.id.bp5Text);

		buy1VolumeText = (TextView) findViewById(R.id.bs1Text);
		buy2VolumeText = (TextView) findViewById(R.id.bs2Text);
		buy3VolumeText = (TextView) findViewById(R.id.bs3Text);
		buy4VolumeText = (TextView) findViewById(R.id.bs4Text);
		buy5VolumeText = (TextView) findViewById(R.id.bs5Text);
		// Depends on stockCode and stockMarket, so the extras must be read first, as onCreate
		// does; for an index code the order book block is hidden.
		if (StockCodeUtil.isIndexCode(stockCode, stockMarket)) {
			findViewById(R.id.fivell).setVisibility(View.GONE);
		} else {
			findViewById(R.id.fivell).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化行情请求
	 */
	final void startQuoteSubscription() {
		// The symbol is encoded from both the code and the market, so the same code in another
		// market gives a different subscription.
		byte[] symbol = SymbolEncoder.encode(stockCode, stockMarket);
		quoteStreamClient = new QuoteRequest(
				symbol, new BuyQuoteCallback(this));
	}

	private void initViews() {
		// contentView is a field of the base class.
		contentView = getWindow().findViewById(android.R.id.content);
		topLayout = (LinearLayout) findViewById(R.id.top_linearlayout);
		usableFundText = (TextView) findViewById(R.id.textview_usable_fund);
		usableFundText.setText(usableFund);
		buyableAmountText = (TextView) findViewById(R.id.textview_buyable_amount);// 买入数量
		stockNameText = (TextView) findViewById(R.id.textview_stockname);// 股票名称
		stockNameText.setText(stockName);
		limitDownText = (TextView) findViewById(R.id.dieting_tv);// 跌停
		limitUpText = (TextView) findViewById(R.id.zhangting_tv);// 涨停
		stockCodeEdit = (EditText) findViewById(R.id.edit_stockcode);
		stockCodeEdit.setText(stockCode);
		stockCodeEdit.setOnTouchListener(new StockInputTouchListener(this));
		// 委托价格输入框
		priceEdit = (EditText) findViewById(R.id.edit_stockprice);
		setupInputField(priceEdit);
		priceEdit.addTextChangedListener(new BuyStockTextWatcher(this));
		// 委托数量输入框
		entrustNumberEdit = (EditText) findViewById(R.id.edit_entrust_number);
		setupInputField(entrustNumberEdit);

		// 加减
		priceSubtractImage = (ImageView) findViewById(R.id.image_price_subtract);
		// All these controls route their clicks to this activity's onClick.
		priceSubtractImage.setOnClickListener(this);
		priceIncreaseImage = (ImageView) findViewById(R.id.image_price_increase);
		priceIncreaseImage.setOnClickListener(this);

		fractionalFourButton = (Button) findViewById(R.id.button_fractional_four);
		fractionalFourButton.setOnClickListener(this);
		fractionalTwoButton = (Button) findViewById(R.id.button_fractional_two);
		fractionalTwoButton.setOnClickListener(this);
		allButton = (Button) findViewById(R.id.button_all);
		allButton.setOnClickListener(this);

		buyButton = (Button) findViewById(R.id.button_buy);
		buyButton.setOnClickListener(this);
		marketBuyButton = (Button) findViewById(R.id.button_market_buy);
		marketBuyButton.setOnClickListener(this);
	}

	/**
	 * 装载股票列表
	 */
	private void loadStockLists() {
		try {
			// A null or empty cached string falls back to the stored file of the same market.
			if (shStocks == null || shStocks.equals("")) {
				shStocks = AppStorage
						.loadStringFromFile(activityContext, "SH_STOCK");
			}
			if (szStocks == null || szStocks.equals("")) {
				szStocks = AppStorage
						.loadStringFromFile(activityContext, "SZ_STOCK");
			}
			if (shStocks != null) {
				// Each line becomes one item, and the count is set from it; if a string stays null
				// its count stays 0 and the search loops skip that market.
				shStockItems = shStocks.split(TextConstants.LINE_SEPARATOR);
				if (shStockItems != null && shStockItems.length > 0) {
					shCount = shStockItems.length;
				}
			}
			if (szStocks != null) {
				szStockItems = szStocks.split(TextConstants.LINE_SEPARATOR);
				if (szStockItems != null && szStockItems.length > 0) {
					szCount = szStockItems.length;
				}
			}
		} catch (Exception e) {
			// On failure the lists keep whatever had been loaded before the exception.
			e.printStackTrace();
		}
	}

	/**
	 * 搜索股票
	 */
	final void searchStocks() {
		// The query is trimmed and uppercased, so " ab " is searched as "AB".
		final String searchQuery = searchEdit.getText().toString().trim()
				.toUpperCase();
		// This runs before the empty check, so an empty query returns without calling
		// showSearchResults and the popup keeps its previous rows.
		searchResults.clear();
		try {
			if (TextUtils.isEmpty(searchQuery)) {
				return;
			} else {
				boolean startsWithLetter;
				// A leading letter selects the first branch, which matches only column 2 of each
				// row; any other first character matches column 0 or column 1.
				Matcher matcher = Pattern.compile("^[A-Za-z]")
						.matcher(searchQuery);
				startsWithLetter = matcher.find();
				if (startsWithLetter) {
					for (int i = 0; i < shCount; i++) {
						String line = shStockItems[i];
						if (line != null && !line.equals("")) {
							String[] stockItems = line.split("\\|");
							// Only rows with exactly four pipe-separated fields count; shorter or
							// longer lines are skipped silently.
							if (stockItems != null && stockItems.length == 4) {
								String stock_name = stockItems[2];
								if (stock_name.contains(searchQuery)) {
									String[] temList = new String[] {
											stockItems[0], stockItems[1],
											stock_name, stockItems[3], "1" };
									searchResults.add(temList);
									// The check follows the add, so the list holds 11 rows when it
									// stops; SH is scanned first, so SH matches fill the list
									// before any SZ row.
									if (searchResults.size() > maxResultCount) {
										showSearchResults(searchResults);
										return;
									}
								}
							}
						}
					}
					// Same scan over the SZ list, tagging matches with "0".
					for (int i = 0; i < szCount; i++) {
						String line = szStockItems[i];
						if (line != null && !line.equals("")) {
							String[] stockItems = line.split("\\|");
							if (stockItems != null && stockItems.length == 4) {
								String stock_name = stockItems[2];
								if (stock_name.contains(searchQuery)) {
									String[] temList = new String[] {
											stockItems[0], stockItems[1],
											stock_name, stockItems[3], "0" };
									searchResults.add(temList);
									if (searchResults.size() > maxResultCount) {
										showSearchResults(searchResults);
										return;
									}
								}
							}
						}
					}

				} else {
					// Rows keep their column order, with the market tag appended as a fifth
					// element.
					for (int i = 0; i < shCount; i++) {
						String line = shStockItems[i];
						if (line != null && !line.equals("")) {
							String[] stockItems = line.split("\\|");
							if (stockItems != null && stockItems.length == 4) {
								String stock_code = stockItems[0];
								String stock_name = stockItems[1];
								if (stock_code.contains(searchQuery)
										|| stock_name.contains(searchQuery)) {
									String[] temList = new String[] {
											stock_code, stock_name,
											stockItems[2], stockItems[3], "1" };
									searchResults.add(temList);
									if (searchResults.size() > maxResultCount) {
										showSearchResults(searchResults);
										return;
									}
								}
							}
						}
					}
					for (int i = 0; i < szCount; i++) {
						String line = szStockItems[i];
						if (line != null && !line.equals("")) {
							String[] stockItems = line.split("\\|");
							if (stockItems != null && stockItems.length == 4) {
								String stock_code = stockItems[0];
								String stock_name = stockItems[1];
								if (stock_code.contains(searchQuery)
										|| stock_name.contains(searchQuery)) {
									String[] temList = new String[] {
											stock_code, stock_name,
											stockItems[2], stockItems[3], "0" };
									searchResults.add(temList);
									if (searchResults.size() > maxResultCount) {
										showSearchResults(searchResults);
										return;
									}
								}
							}
						}
					}
				}
				// Reached when fewer than 11 matches were found, including none, which shows an
				// empty list.
				showSearchResults(searchResults);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 委托下单时检查参数
	 * 
	 * @return true=合法 false=参数不合法
	 */
	private boolean validateOrder() {
		if (TextUtils.isEmpty(stockCodeEdit.getText().toString())) {
			showToast("股票代码不能为空");
			return false;
		}
		// The name is read from the label filled from the extras, not from the code field.
		if (TextUtils.isEmpty(stockNameText.getText().toString())) {
			showToast("股票名字不能为空");
			return false;
		}
		if (TextUtils.isEmpty(entrustNumberEdit.getText()
				.toString())) {
			showToast("委托数量不能为空");
			return false;
		}
		try {
			// The volume is parsed as a double, so "150.5" passes when buyableVolume is at least
			// 150.5; onClick then truncates it to 150.
			if (Double.parseDouble(entrustNumberEdit.getText()
					.toString()) <= 0) {
				showToast("委托数量必须大于0");
				return false;
			}
			if (Double.parseDouble(entrustNumberEdit.getText()
					.toString()) > buyableVolume) {
				showToast("委托数量不能大于可买数量");
				return false;
			}
			if (TextUtils.isEmpty(priceEdit.getText().toString())) {
				showToast("委托价格不能为空");
				return false;
			}
			if (Double.parseDouble(priceEdit.getText().toString()) <= 0) {
				showToast("委托价格必须大于0");
				return false;
			}
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone dot, typed on the app's keyboard.
			showToast("输入内容格式不正确!");
			return false;
		}
		return true;
	}

	/**
	 * 初始化查询popupwindow
	 */
	private void initSearchPopup() {
		// The popup is built once; later calls keep the existing window and listeners.
		if (searchPopup == null) {
			View searchPopView = getLayoutInflater().inflate(
					R.layout.pop_search_stock, null);
			searchListView = (ListView) searchPopView
					.findViewById(R.id.list);
			searchEdit = (EditText) searchPopView
					.findViewById(R.id.search_edit);
			setupInputField(searchEdit);
			searchEdit.addTextChangedListener(new SearchTextWatcher(this));
			searchPopup = new AnimatedPopupWindow(searchPopView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, R.style.slideAnimation);
			// With a navigation bar, bottom padding of its height keeps the list above the bar.
			if(DisplayUtils.hasNavigationBar(this)){
				searchPopup.getContentView().setPadding(0, 0, 0,
						DisplayUtils.getNavigationBarHeight(this));
			}else {
				searchPopup.getContentView().setPadding(0, 0, 0, 0);
			}
			searchPopup.setOnDismissListener(new BuyStockDismissListener(this));
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("买入股票", "", "", 0, View.GONE);
	}

	protected void clearInputs() {
		buyableAmountText.setText("");// 买入数量
		stockNameText.setText("");// 股票名称
		limitDownText.setText("");// 跌停
		limitUpText.setText("");// 涨停
		stockCodeEdit.setText("");
		priceEdit.setText("");
		entrustNumberEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.edit_stockcode:
			// The soft keyboard is hidden before the popup opens beneath topLayout.
			DisplayUtils.hideSoftKeyboard(getWindow().getDecorView());
			searchPopup.showAsDropDown(topLayout, 0, 0);
			stockCodeEdit.clearFocus();
			break;
		case R.id.image_price_subtract:// 委托价格减
			// The step is the float 0.01f widened to double, about 0.0099999998, and priceValue
			// keeps any drift between steps; the field shows the value after formatPrice.
			priceValue -= 0.01f;
			priceEdit.setText(PriceFormatter.formatPrice(priceValue));
			break;
		case R.id.image_price_increase:// 委托价格加
			priceValue += 0.01f;
			priceEdit.setText(PriceFormatter.formatPrice(priceValue));
			break;
		case R.id.button_fractional_four:// 25%
			// Rounds a quarter of the buyable volume down to a multiple of 100: 1050 / 4 = 262,
			// 262 % 100 = 62, giving 200.
			int twentyFivePercent = buyableVolume / 4; // 1/4的可买数量
			int lastPart4 = twentyFivePercent % 100; // 1/4的可买数量，除去百位
			entrustVolume = twentyFivePercent - lastPart4;// 取百位倍数的数值
			entrustNumberEdit.setText(entrustVolume + "");
			break;
		case R.id.button_fractional_two:// 50%
			// Same rounding on half the volume: 1050 / 2 = 525, giving 500.
			int fiftyPercent = buyableVolume / 2; // 1/2的可买数量
			int lastPart2 = fiftyPercent % 100; // 1/2的可买数量，除去百位
			entrustVolume = fiftyPercent - lastPart2;// 取百位倍数的数值
			entrustNumberEdit.setText(entrustVolume + "");
			break;
		case R.id.button_all:// 全仓
			// The full volume is used as it is, without rounding to a multiple of 100.
			entrustNumberEdit.setText(buyableVolume + "");
			entrustVolume = buyableVolume;
			break;
		case R.id.button_buy:// 买入委托
			if (validateOrder()) {
				// The cast drops any fraction, so the submitted volume can be lower than what
				// validateOrder checked.
				entrustVolume = (int) Double.parseDouble(entrustNumberEdit
						.getText().toString());
				priceValue = Double.parseDouble(priceEdit.getText().toString());
				// The button is disabled before the request is queued, so a second tap cannot send
				// a duplicate order.
				buyButton.setEnabled(false);
				submitEntrust("false", stockCode, stockName, String
						.valueOf(entrustVolume), String
						.valueOf((priceValue)), "LIMIT", String
						.valueOf(stockMarket), "BUY");
			}
			break;
		case R.id.button_market_buy:// 市价买入
			if (validateOrder()) {
				entrustVolume = (int) Double.parseDouble(entrustNumberEdit
						.getText().toString());
				marketBuyButton.setEnabled(false);
				// A market buy sends latestPrice with an empty priceType, where the limit buy
				// sends the typed price with "LIMIT".
				submitEntrust("false", stockCode, stockName, String
						.valueOf(entrustVolume), String
						.valueOf((latestPrice)), "", String
						.valueOf(stockMarket), "BUY");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 页面入口
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_exchange_buy_stock);
		// The loading dialog is dismissed here only when the extras are missing or reading them
		// throws.
		loadingDialog = LoadingDialog.create(this, null);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		updateRunnable = new BuyStockRefreshRunnable(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			try {
				stockCode = extras.getString("stockCode");
				stockName = extras.getString("stockName");
				// The int extra is narrowed to a byte, so values outside -128..127 wrap.
				stockMarket = (byte) extras.getInt("stockMarket");
			} catch (Exception e) {
				loadingDialog.dismiss();
			}
		} else {
			loadingDialog.dismiss();
		}
		// Order matters: the views must exist before bindTextViews, and the search popup relies on
		// the lists loaded just before it.
		initTitleBar();
		initViews();
		bindTextViews();
		loadStockLists();
		initSearchPopup();
		requestTradeSummary();

	}

	/**
	 * 页面退出
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(refreshTimer!=null){
			refreshTimer.cancel();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open app keyboard, otherwise it leaves the page; either way the
			// event is consumed.
			if (keyboardWindow != null && keyboardWindow.isShowing()) {
				keyboardWindow.dismiss();
			} else {
				goBack();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
