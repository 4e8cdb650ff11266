/*
 * Runs the sell-order screen: onCreate reads the stock code, name, market and sellable amount from
 * the launching intent, binds the views, loads the two stock lists used for search, builds the
 * search popup and asks the server for the trade summary and, when needed, the holdings. The
 * stockCode, stockMarket, sellableAmount, latestPrice and quote fields are shared by these methods
 * and by the helper classes constructed with this. Typing in the search field reaches
 * scheduleSearch, which posts searchTask to uiHandler; searchStocks then filters the lists and
 * showSearchResults rebinds the popup's list. A tap on Sell or Market Sell passes through
 * validateEntrust and then submitEntrust, which queues a ParrotRequest on AppState.requestQueue.
 * updateQuoteViews paints five ask and five bid levels from a RealTime.
 */
package minovik.android.activity;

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

import com.quote.client.codec.QuoteCodeHelper;
import com.melreno.quote.binary.ByteReader;
import com.quote.client.net.QuoteRequest;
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
import java.util.regex.Pattern;

import minovik.android.AppState;
import minovik.android.KeyboardBase;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.view.AnimatedPopupWindow;

/**
 * Extends KeyboardBase, whose keyboard listeners, keyboardWindow, contentView and activityContext
 * are used here, and receives its clicks through onClick.
 */
public class SellStockActivity extends KeyboardBase {

    static final Logger LOG = LoggerFactory.getLogger("SellStockActivity");

    TextView usableFundText;
    TextView sellableAmountText;
    TextView stockNameText;
    TextView limitDownText;
    TextView limitUpText;
    EditText stockCodeEdit;
    EditText priceEdit;
    private EditText quantityEdit;
    private ImageView priceSubtractImage;
    private ImageView priceIncreaseImage;
    private Button fractionFourButton;
    private Button fractionTwoButton;
    private TextView buyPrice2Text;
    private TextView buyPrice3Text;
    private TextView buyPrice4Text;
    private TextView buyPrice5Text;
    private TextView buySize1Text;
    private TextView buySize2Text;
    private TextView buySize3Text;
    private TextView buySize4Text;
    private TextView buySize5Text;
    LinearLayout topLayout;

    // sell part buttons
    private Button allButton;
    Button sellButton;
    Button marketSellButton;

    // search part
    AnimatedPopupWindow searchPopup;
    private ListView searchList;
    private SearchStockAdapter searchAdapter;
    EditText searchEdit;



    /**
     * Created in onCreate and cancelled in onDestroy; nothing in this class schedules work on it.
     */
    Timer timer;


    private TextView sellPrice5Text;
    private TextView sellPrice4Text;
    private TextView sellPrice3Text;
    private TextView sellPrice2Text;
    private TextView sellPrice1Text;
    private TextView sellSize5Text;
    private TextView sellSize4Text;
    private TextView sellSize3Text;
    private TextView sellSize2Text;
    private TextView sellSize1Text;
    private TextView buyPrice1Text;

    // push server
    QuoteRequest quoteClient;

    /**
     * Created in onCreate, so scheduleSearch must not run before onCreate or it would post null.
     */
    private Runnable searchTask;

    // ui update handler
    Handler uiHandler = new SellStockTimerHandler(this);
    // latestPrice received from real time is used for market price entrust
    double latestPrice;

    // user entrust price
    double entrustPrice;
    /**
     * Only written into usableFundText by bindViews; nothing in this class assigns it.
     */
    String usableFund;
    /**
     * Stays 0 until the intent's sellamount extra parses or something outside this class sets it;
     * the fraction and All buttons divide this value.
     */
    int sellableAmount;
    // user entrust amount
    private int entrustAmount;
    String stockCode;
    String stockName;
    /**
     * Defaults to 1 and is replaced by the intent's stockMarket extra; Bundle.getInt returns 0
     * when that key is absent.
     */
    byte stockMarket = 1;
    // use to update quote need data from this object
    RealTime quote;
    // search stock list
    List<String[]> searchItems = new ArrayList<String[]>();
    /**
     * Cleared and refilled on each searchStocks call; showSearchResults copies it into
     * searchItems, so the adapter never holds this list.
     */
    private List<String[]> searchResults = new ArrayList<String[]>();

    /**
     * Read from the application object when the activity is constructed; loadStockLists falls back
     * to the SH_STOCK file only when this is null or empty.
     */
    private String shStockList = AppState.application.shStockData;
    private String szStockList = AppState.application.szStockData;

    /**
     * Results stop growing once the count exceeds this value, so at most 11 items are shown.
     */
    private final int maxSearchResults = 10;

    /**
     * Stay 0 unless loadStockLists splits a list, which makes searchStocks loop over nothing.
     */
    private int shStockCount = 0;
    private int szStockCount = 0;

    private String[] shStocks = null;
    private String[] szStocks = null;

    boolean canSubmit = true;
    int pendingRequests = 0;

    /**
     * TextWatchers receive the Editable of the field they watch; comparing by identity with
     * searchEdit's current text posts a search only for edits to the search field.
     */
    void scheduleSearch(Editable s) {
        if (searchEdit.getText() == s) {
            this.uiHandler.post(this.searchTask);
        }
    }

    /**
     * Rounds the previous close from this.quote to two decimals and compares the level's price
     * with it: zero or equal prints white, higher red, lower green. For a close of 10.00, "10.05"
     * is red and "9.98" green. this.quote must be assigned before this runs.
     */
    private void setPriceColor(TextView view, String price) {
        String preClose = PriceFormatter.roundToString(this.quote.getClose(), 2);
        if (Double.valueOf(price) == 0) {
            view.setTextColor(getResources().getColor(R.color.color_white));
        } else if (Double.valueOf(price) > Double.valueOf(preClose)) {
            view.setTextColor(getResources().getColor(R.color.red));
        } else if (Double.valueOf(price) < Double.valueOf(preClose)) {
            view.setTextColor(getResources().getColor(R.color.green));
        } else {
            view.setTextColor(getResources().getColor(R.color.color_white));
        }
    }

    /**
     * Prices and sizes are formatted through PriceFormatter and QuoteFormatter, and each price is
     * colored by setPriceColor, which reads this.quote rather than data, so both should describe
     * the same stock.
     */
    void updateQuoteViews(RealTime data) {

        sellPrice5Text.setText(PriceFormatter.formatPrice(data.getSp5()));
        sellPrice4Text.setText(PriceFormatter.formatPrice(data.getSp4()));
        sellPrice3Text.setText(PriceFormatter.formatPrice(data.getSp3()));
        sellPrice2Text.setText(PriceFormatter.formatPrice(data.getSp2()));
        sellPrice1Text.setText(PriceFormatter.formatPrice(data.getSp1()));

        setPriceColor(sellPrice5Text, PriceFormatter.roundToString(data.getSp5(), 2));
        setPriceColor(sellPrice4Text, PriceFormatter.roundToString(data.getSp4(), 2));
        setPriceColor(sellPrice3Text, PriceFormatter.roundToString(data.getSp3(), 2));
        setPriceColor(sellPrice2Text, PriceFormatter.roundToString(data.getSp2(), 2));
        setPriceColor(sellPrice1Text, PriceFormatter.roundToString(data.getSp1(), 2));

        sellSize5Text.setText(QuoteFormatter.formatAmountUnit(data.getSs5(), true));
        sellSize4Text.setText(QuoteFormatter.formatAmountUnit(data.getSs4(), true));
        sellSize3Text.setText(QuoteFormatter.formatAmountUnit(data.getSs3(), true));
        sellSize2Text.setText(QuoteFormatter.formatAmountUnit(data.getSs2(), true));
        sellSize1Text.setText(QuoteFormatter.formatAmountUnit(data.getSs1(), true));

        // shrink the font for long volume texts
        if (QuoteFormatter.formatAmountUnit(data.getSs1(), true).length() >= 6) {
            sellSize1Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getSs2(), true).length() >= 6) {
            sellSize2Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getSs3(), true).length() >= 6) {
            sellSize3Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getSs4(), true).length() >= 6) {
            sellSize4Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getSs5(), true).length() >= 6) {
            sellSize5Text.setTextSize(12);
        }

        buyPrice1Text.setText(PriceFormatter.formatPrice(data.getBp1()));
        buyPrice2Text.setText(PriceFormatter.formatPrice(data.getBp2()));
        buyPrice3Text.setText(PriceFormatter.formatPrice(data.getBp3()));
        buyPrice4Text.setText(PriceFormatter.formatPrice(data.getBp4()));
        buyPrice5Text.setText(PriceFormatter.formatPrice(data.getBp5()));

        setPriceColor(buyPrice1Text, PriceFormatter.roundToString(data.getBp1(), 2));
        setPriceColor(buyPrice2Text, PriceFormatter.roundToString(data.getBp2(), 2));
        setPriceColor(buyPrice3Text, PriceFormatter.roundToString(data.getBp3(), 2));
        setPriceColor(buyPrice4Text, PriceFormatter.roundToString(data.getBp4(), 2));
        setPriceColor(buyPrice5Text, PriceFormatter.roundToString(data.getBp5(), 2));

        buySize1Text.setText(QuoteFormatter.formatAmountUnit(data.getBs1(), true));
        buySize2Text.setText(QuoteFormatter.formatAmountUnit(data.getBs2(), true));
        buySize3Text.setText(QuoteFormatter.formatAmountUnit(data.getBs3(), true));
        buySize4Text.setText(QuoteFormatter.formatAmountUnit(data.getBs4(), true));
        buySize5Text.setText(QuoteFormatter.formatAmountUnit(data.getBs5(), true));

        if (QuoteFormatter.formatAmountUnit(data.getBs1(), true).length() >= 6) {
            buySize1Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getBs2(), true).length() >= 6) {
            buySize2Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getBs3(), true).length() >= 6) {
            buySize3Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getBs4(), true).length() >= 6) {
            buySize4Text.setTextSize(12);
        }
        if (QuoteFormatter.formatAmountUnit(data.getBs5(), true).length() >= 6) {
            buySize5Text.setTextSize(12);
        }
    }

    /**
     * Every value arrives as a string and goes into the form parameters under its own key; the
     * order listener and the button error listener both get this activity, and the request runs
     * once it is added to the shared queue.
     */
    private void submitEntrust(String realTrade, String stockCode, String stockName,
                               String entrustAmount, String entrustPrice, String priceType,
                               String stockMarket, String direction) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realTrade", realTrade);
        params.put("stockCode", stockCode);
        params.put("stockName", stockName);
        params.put("entrustAmount", entrustAmount);
        params.put("entrustPrice", entrustPrice);
        params.put("priceType", priceType);
        params.put("stockMarket", stockMarket);
        params.put("direction", direction);

        ParrotRequest jsonRequest = new ParrotRequest(ServerUrls.entrust(),
                params, new SellStockOrderListener(this),
                new SellStockButtonErrorListener(this));

        AppState.requestQueue.add(jsonRequest);
    }

    /**
     * Show the search result.
     */
    private void showSearchResults(List<String[]> list) {
        // A fresh list is made on every call, so a null or empty input leaves the popup showing no
        // rows instead of the earlier results.
        searchItems = new ArrayList<String[]>();
        if (list != null && list.size() > 0) {
            for (String[] item : list) {
                searchItems.add(item);
            }
        }

        // A new adapter is built and set on each search rather than updating the old one; the
        // click listener is set again each time as well.
        searchAdapter = new SearchStockAdapter(this, searchItems, null);
        searchList.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();

        searchList.setOnItemClickListener(new SellStockItemClickListener(this));

    }

    /**
     * Connects a field to the app's own keyboard from KeyboardBase: the base click and focus
     * listeners open it, while the touch and key listeners are per-field helpers given this
     * activity and, for touch, the field.
     */
    private void setupNumericInput(EditText input) {
        attachKeyboard(input);
        input.setTag("shuzi");
        input.setOnClickListener(this.keyboardClickListener);
        input.setOnFocusChangeListener(this.keyboardFocusListener);
        input.setOnTouchListener(new SellStockInputTouchListener(this, input));
        input.setOnKeyListener(new SellStockKeyListener(this));
    }

    /**
     * Requests the trade summary with realTrade "false"; SellStockUserListener handles the reply
     * and SellStockBasicErrorListener any failure.
     */
    private void loadTradeSummary() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realTrade", "false");

        ParrotRequest jsonRequest = new ParrotRequest(ServerUrls.trade_summary(),
                params, new SellStockUserListener(this),
                new SellStockBasicErrorListener(this));

        AppState.requestQueue.add(jsonRequest);
    }

    private void bindQuoteViews() {
        this.sellPrice5Text = (TextView) findViewById(R.id.sp5Text);
        this.sellPrice4Text = (TextView) findViewById(R.id.sp4Text);
        this.sellPrice3Text = (TextView) findViewById(R.id.sp3Text);
        this.sellPrice2Text = (TextView) findViewById(R.id.sp2Text);
        this.sellPrice1Text = (TextView) findViewById(R.id.sp1Text);
        this.sellSize5Text = (TextView) findViewById(R.id.ss5Text);
        this.sellSize4Text = (TextView) findViewById(R.id.ss4Text);
        this.sellSize3Text = (TextView) findViewById(R.id.ss3Text);
        this.sellSize2Text = (TextView) findViewById(R.id.ss2Text);
        this.sellSize1Text = (TextView) findViewById(R.id.ss1Text);
        this.buyPrice1Text = (TextView) findViewById(R.id.bp1Text);
        this.buyPrice2Text = (TextView) findViewById(R.id.bp2Text);
        this.buyPrice3Text = (TextView) findViewById(R.id.bp3Text);
        this.buyPrice4Text = (TextView) findViewById(R.id.bp4Text);
        this.buyPrice5Text = (TextView) findViewById(R.id.bp5Text);
        this.buySize1Text = (TextView) findViewById(R.id.bs1Text);
        this.buySize2Text = (TextView) findViewById(R.id.bs2Text);
        this.buySize3Text = (TextView) findViewById(R.id.bs3Text);
        this.buySize4Text = (TextView) findViewById(R.id.bs4Text);
        this.buySize5Text = (TextView) findViewById(R.id.bs5Text);
        // Index codes, as judged by StockCodeUtil with the current market, hide the fivell panel;
        // this reads stockCode and stockMarket, so the intent extras must be read first.
        if (StockCodeUtil.isIndexCode(stockCode, stockMarket)){
            findViewById(R.id.fivell).setVisibility(View.GONE);
        }else {
            findViewById(R.id.fivell).setVisibility(View.VISIBLE);
        }
    }


    // subscribe to pushed quotes
    final void startQuotePush() {
        // The code and market are encoded into a byte array for the quote request; pushed data is
        // delivered to SellStockQuoteCallback with this activity.
        byte[] markets = QuoteCodeHelper.encode(stockCode, stockMarket);
        this.quoteClient = new QuoteRequest(markets, new SellStockQuoteCallback(this));
    }

    private void bindViews() {

        // Kept in the base class field contentView.
        this.contentView = getWindow().findViewById(android.R.id.content);
        this.topLayout = (LinearLayout) findViewById(R.id.top_linearlayout);
        this.usableFundText = (TextView) findViewById(R.id.textview_usable_fund);
        // usableFund, sellableAmount and stockName are copied into views once here, so they must
        // already hold the intent values, which onCreate reads before calling this.
        this.usableFundText.setText(this.usableFund);
        this.sellableAmountText = (TextView) findViewById(R.id.textview_sellable_amount);
        this.sellableAmountText.setText(String.valueOf(this.sellableAmount));
        this.stockNameText = (TextView) findViewById(R.id.textview_stockname);
        this.stockNameText.setText(this.stockName);
        this.limitDownText = (TextView) findViewById(R.id.dieting_tv);
        this.limitUpText = (TextView) findViewById(R.id.zhangting_tv);

        this.stockCodeEdit = (EditText) findViewById(R.id.edit_stockcode);
        this.stockCodeEdit.setText(this.stockCode);
        // The stock code field opens the dropdown through a touch listener rather than being typed
        // into.
        this.stockCodeEdit.setOnTouchListener(new SellStockDropdownTouchListener(this));

        this.priceEdit = (EditText) findViewById(R.id.edit_stockprice);
        setupNumericInput(this.priceEdit);

        // Only the price field gets a text watcher; the quantity field is read directly when an
        // order is submitted.
        this.priceEdit.addTextChangedListener(new SellStockPriceWatcher(this));

        this.quantityEdit = (EditText) findViewById(R.id.edit_entrust_number);
        setupNumericInput(this.quantityEdit);

        this.priceSubtractImage = (ImageView) findViewById(R.id.image_price_subtract);
        // The price steppers and all the sell-part buttons route to onClick, which switches on the
        // view id.
        this.priceSubtractImage.setOnClickListener(this);
        this.priceIncreaseImage = (ImageView) findViewById(R.id.image_price_increase);
        this.priceIncreaseImage.setOnClickListener(this);
        this.fractionFourButton = (Button) findViewById(R.id.button_fractional_four);
        this.fractionFourButton.setOnClickListener(this);
        this.fractionTwoButton = (Button) findViewById(R.id.button_fractional_two);
        this.fractionTwoButton.setOnClickListener(this);
        this.allButton = (Button) findViewById(R.id.button_all);
        allButton.setOnClickListener(this);
        this.sellButton = (Button) findViewById(R.id.button_sell);
        this.sellButton.setOnClickListener(this);
        this.marketSellButton = (Button) findViewById(R.id.button_market_sell);
        this.marketSellButton.setOnClickListener(this);
    }

    /**
     * Each list is one stock per line, split on ByteReader.NEWLINE; the counts become the loop
     * bounds in searchStocks. Any exception is only printed, so a read failure leaves both counts
     * at 0 and searches return nothing.
     */
    private void loadStockLists() {

        try {

            if (shStockList == null || shStockList.equals("")) {
                shStockList = AppStorage.loadStringFromFile(activityContext, "SH_STOCK");
            }
            if (szStockList == null || szStockList.equals("")) {
                szStockList = AppStorage.loadStringFromFile(activityContext, "SZ_STOCK");
            }

            if (shStockList != null) {
                shStocks = shStockList.split(ByteReader.NEWLINE);
                if (shStocks != null && shStocks.length > 0) {
                    shStockCount = shStocks.length;
                }
            }
            if (szStockList != null) {
                szStocks = szStockList.split(ByteReader.NEWLINE);
                if (szStocks != null && szStocks.length > 0) {
                    szStockCount = szStocks.length;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upper-cases the trimmed key, scans shStocks and then szStocks, and builds five-field items:
     * fields 0 to 3 of the line and a market flag, "1" for shStocks and "0" for szStocks. An empty
     * key returns without touching the popup, so its old rows stay.
     */
    final void searchStocks() {
        String key = searchEdit.getText().toString().trim().toUpperCase();
        String code;
        String[] temp = null;
        String stockName;
        String fullName;

        searchResults.clear();

        try {
            if (!TextUtils.isEmpty(key)) {
                // Only the key's first character decides the branch: "AB" matches field 2 of each
                // line, while "600" or any key not starting with a letter matches fields 0 or 1.
                if (Pattern.compile("^[A-Za-z]").matcher(key).find()) {
                    for (int i = 0; i < shStockCount; i++) {
                        String str1 = shStocks[i];
                        if (str1 != null && !str1.equals("")) {
                            temp = str1.split("\\|");
                            // Lines that do not split into exactly four fields on the pipe
                            // character are skipped.
                            if (temp != null && temp.length == 4) {
                                stockName = temp[2];
                                if (stockName.contains(key)) {
                                    fullName = temp[0];
                                    code = temp[1];
                                    String[] item = new String[5];
                                    item[0] = fullName;
                                    item[1] = code;
                                    item[2] = stockName;
                                    item[3] = temp[3];
                                    item[4] = "1";
                                    searchResults.add(item);
                                    // Stops on the eleventh match and shows it at once, so items
                                    // from szStocks appear only while fewer than eleven have come
                                    // from shStocks.
                                    if (searchResults.size() > maxSearchResults) {
                                        showSearchResults(searchResults);
                                        return;
                                    }

                                }
                            }
                        }
                    }
                    for (int i = 0; i < szStockCount; i++) {
                        String str1 = szStocks[i];
                        if (str1 != null && !str1.equals("")) {
                            temp = str1.split("\\|");
                            if (temp != null && temp.length == 4) {
                                stockName = temp[2];
                                if (stockName.contains(key)) {
                                    fullName = temp[0];
                                    code = temp[1];
                                    String[] item = new String[5];
                                    item[0] = fullName;
                                    item[1] = code;
                                    item[2] = stockName;
                                    item[3] = temp[3];
                                    item[4] = "0";
                                    searchResults.add(item);
                                    if (searchResults.size() > maxSearchResults) {
                                        showSearchResults(searchResults);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < shStockCount; i++) {
                        String str1 = shStocks[i];
                        if (str1 != null && !str1.equals("")) {
                            temp = str1.split("\\|");
                            if (temp != null && temp.length == 4) {
                                fullName = temp[0];
                                code = temp[1];
                                if (fullName.contains(key) || code.contains(key)) {
                                    String[] item = new String[5];
                                    item[0] = fullName;
                                    item[1] = code;
                                    item[2] = temp[2];
                                    item[3] = temp[3];
                                    item[4] = "1";
                                    searchResults.add(item);
                                    if (searchResults.size() > maxSearchResults) {
                                        showSearchResults(searchResults);
                                        return;
                                    }

                                }
                            }
                        }
                    }
                    for (int i = 0; i < szStockCount; i++) {
                        String str1 = szStocks[i];
                        if (str1 != null && !str1.equals("")) {
                            temp = str1.split("\\|");
                            if (temp != null && temp.length == 4) {
                                fullName = temp[0];
                                code = temp[1];
                                if (fullName.contains(key) || code.contains(key)) {
                                    String[] item = new String[5];
                                    item[0] = fullName;
                                    item[1] = code;
                                    item[2] = temp[2];
                                    item[3] = temp[3];
                                    item[4] = "0";
                                    searchResults.add(item);
                                    if (searchResults.size() > maxSearchResults) {
                                        showSearchResults(searchResults);
                                        return;
                                    }
                                }
                            }
                        }
                    }

                }
                // Reached when both lists have been scanned with eleven matches or fewer.
                showSearchResults(searchResults);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks stop at the first failure and show a toast: code, name and quantity not empty,
     * quantity above 0 and not above the sellable amount shown, then price not empty and above 0.
     * The quantity is parsed as a double, so "1.5" passes and is cut to 1 when submitted. If the
     * sellable amount text is empty, as after clearInputs, Integer.parseInt throws and the format
     * toast is shown.
     */
    private boolean validateEntrust() {
        boolean r = false;
        try {
            if (TextUtils.isEmpty(this.stockCodeEdit.getText().toString())) {
                showToast("股票代码不能为空");
            } else if (TextUtils.isEmpty(this.stockNameText.getText().toString())) {
                showToast("股票名字不能为空");
            } else if (TextUtils.isEmpty(this.quantityEdit.getText().toString())) {
                showToast("委托数量不能为空");
            } else if (Double.parseDouble(this.quantityEdit.getText().toString()) <= 0) {
                showToast("委托数量必须大于0");
            } else if (Double.parseDouble(this.quantityEdit.getText().toString()) > Integer.parseInt(this.sellableAmountText
                    .getText().toString())) {
                showToast("委托数量不能大于可卖数量");
            } else if (TextUtils.isEmpty(this.priceEdit.getText().toString())) {
                showToast("委托价格不能为空");
            } else if (Double.parseDouble(this.priceEdit.getText().toString()) <= 0) {
                showToast("委托价格必须大于0");
            } else {
                r = true;
            }
        } catch (NumberFormatException e) {
            // Text that is not a number, such as a lone dot, typed on the app's keyboard.
            showToast("输入内容格式不正确!");
        }
        return r;
    }

    /**
     * Built once; a second call does nothing while searchPopup is set. The search field also uses
     * the app keyboard.
     */
    private void initSearchPopup() {
        if (searchPopup == null) {
            View view = getLayoutInflater().inflate(
                    R.layout.pop_search_stock, null);

            this.searchList = (ListView) view.findViewById(R.id.list);
            this.searchEdit = (EditText) view.findViewById(R.id.search_edit);
            setupNumericInput(this.searchEdit);
            this.searchEdit.addTextChangedListener(new SellStockSearchWatcher(this));

            searchPopup = new AnimatedPopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, R.style.slideAnimation);

            // The bottom padding equals the navigation bar height when one is present, so the
            // popup's content ends above it.
            if (DisplayUtils.hasNavigationBar(this)) {
                searchPopup.getContentView().setPadding(
                        0,
                        0,
                        0,
                        DisplayUtils.getNavigationBarHeight(this));
            } else {
                searchPopup.getContentView().setPadding(0, 0, 0, 0);
            }
            // The dismiss listener is a helper class given this activity.
            searchPopup.setOnDismissListener(new SellStockDismissListener(this));
        }


    }

    /**
     * Requests holdings with realTrade "false"; onCreate calls this only when the intent has no
     * sellamount extra, and SellStockHoldsListener handles the reply.
     */
    void loadHoldings() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("realTrade", "false");

        ParrotRequest jsonRequest = new ParrotRequest(ServerUrls.mine_holds(),
                params, new SellStockHoldsListener(this),
                new SellStockPlainErrorListener(this));

        AppState.requestQueue.add(jsonRequest);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setTitleBarContent("卖出股票", "", "", View.VISIBLE, View.GONE);
    }

    /**
     * Empties the stock fields and inputs but leaves usableFundText and the quote views untouched.
     */
    protected void clearInputs() {

        this.sellableAmountText.setText("");
        this.stockNameText.setText("");
        this.limitDownText.setText("");
        this.limitUpText.setText("");
        this.stockCodeEdit.setText("");
        this.priceEdit.setText("");
        this.quantityEdit.setText("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {

            case R.id.edit_stockcode:

                // The system keyboard is hidden before the popup drops below topLayout;
                // searchPopup must exist, which initSearchPopup in onCreate ensures.
                DisplayUtils.hideSoftKeyboard(getWindow().getDecorView());

                searchPopup.showAsDropDown(this.topLayout, 0, 0);

                this.stockCodeEdit.clearFocus();
                break;

            case R.id.image_price_subtract:
                // Moves the price one cent from entrustPrice and writes it back through
                // formatPrice, e.g. 10.00 becomes 9.99; entrustPrice starts at 0 unless set
                // elsewhere.
                this.entrustPrice -= 0.01f;
                this.priceEdit.setText(PriceFormatter.formatPrice(this.entrustPrice));
                break;

            case R.id.image_price_increase:
                this.entrustPrice += 0.01f;
                this.priceEdit.setText(PriceFormatter.formatPrice(this.entrustPrice));
                break;

            case R.id.button_fractional_four:
                // The field shows a quarter of the sellable amount, while entrustAmount is that
                // quarter rounded down to a multiple of 100: for 1050 the field shows 262 and
                // entrustAmount is 200.
                this.quantityEdit.setText(this.sellableAmount / 4 + "");
                this.entrustAmount = this.sellableAmount / 4 - this.sellableAmount / 4 % 100;
                break;

            case R.id.button_fractional_two:
                // Same as the quarter button with a half: for 1050 the field shows 525 and
                // entrustAmount is 500.
                this.quantityEdit.setText(this.sellableAmount / 2 + "");
                this.entrustAmount = this.sellableAmount / 2 - this.sellableAmount / 2 % 100;
                break;

            case R.id.button_all:
                this.quantityEdit.setText(this.sellableAmount + "");
                this.entrustAmount = this.sellableAmount;
                break;

            case R.id.button_sell:

                if (validateEntrust()) {
                    // entrustAmount and entrustPrice are read again from the fields, so whatever
                    // the fraction buttons or steppers set is replaced by the visible text.
                    this.entrustAmount = (int) Double.parseDouble(this.quantityEdit
                            .getText().toString());
                    this.entrustPrice = Double.parseDouble(this.priceEdit.getText()
                            .toString());
                    // The button is disabled before the request is queued, so more taps do nothing
                    // until something enables it again.
                    this.sellButton.setEnabled(false);
                    // Sends a LIMIT SELL; the numbers become strings by concatenation, e.g. a
                    // price of 10.5 goes as "10.5" and market 1 as "1".
                    submitEntrust("false", this.stockCode, this.stockName,
                            this.entrustAmount + "", this.entrustPrice + "", "LIMIT",
                            this.stockMarket + "", "SELL");
                }

                break;
            case R.id.button_market_sell:

                // A market sell checks the price field too, yet sends latestPrice with an empty
                // price type; latestPrice is 0.0 until something assigns it.
                if (validateEntrust()) {
                    this.entrustAmount = (int) Double.parseDouble(this.quantityEdit
                            .getText().toString());
                    this.marketSellButton.setEnabled(false);
                    submitEntrust("false", this.stockCode, this.stockName,
                            this.entrustAmount + "", this.latestPrice + "", "",
                            this.stockMarket + "", "SELL");
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_exchange_sell_stock);
        // The timer and searchTask are created before any listener that could use them is attached
        // by bindViews or initSearchPopup.
        timer = new Timer();

        this.searchTask = new SellStockRefreshTask(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.stockCode = extras.getString("stockCode");
            this.stockName = extras.getString("stockName");
            this.stockMarket = (byte) extras.getInt("stockMarket");
            // With a sellamount extra the value is parsed straight away; a bad number is only
            // printed and leaves sellableAmount at 0. Without it, the holdings request runs and
            // sellableAmount stays 0 until its listener acts.
            if (extras.getString("sellamount") == null) {
                loadHoldings();
            } else {
                try {
                    this.sellableAmount = Integer
                            .parseInt(extras.getString("sellamount"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Order matters: bindViews and bindQuoteViews read the fields set from the extras, and
        // initSearchPopup must run before a tap on the stock code opens searchPopup.
        initTitleBar();
        bindViews();
        bindQuoteViews();
        loadStockLists();
        initSearchPopup();
        loadTradeSummary();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, so no task the timer holds runs after the activity is
        // gone.
        timer.cancel();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean r = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes the app keyboard if it is showing; only a second press calls
                // goBack. Both paths return true, so the event is consumed here.
                if (this.keyboardWindow != null && this.keyboardWindow.isShowing()) {
                    this.keyboardWindow.dismiss();
                } else {
                    goBack();
                }
                r = true;
                break;
            default:
                r = super.onKeyDown(keyCode, event);
                break;
        }
        return r;
    }

}
