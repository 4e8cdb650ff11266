/*
 * Stock search screen with a custom keyboard from KeyboardBase: text typed into searchEdit is
 * matched against two stock lists held in memory, and the hits fill a ListView. loadStockCodes,
 * run from onCreate, takes the two lists from the application object or from files and splits them
 * into rows. The text watcher reaches scheduleSearch, which posts searchTask to the handler.
 * searchStocks scans the first list, then the second, tagging each hit with the list it came from,
 * and showResults installs a new adapter over a copy of the hits.
 */
package com.melreno.quote.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.fentalin.minovik.R;

import com.melreno.quote.binary.ByteReader;
import com.melreno.quote.adapter.SearchStockAdapter;
import com.melreno.quote.util.AppStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import minovik.android.AppState;
import minovik.android.KeyboardBase;

/**
 * Search activity 
 *
 */
public class SearchActivity extends KeyboardBase {
	String fromPage;
	EditText searchEdit;
	private ListView resultList;
	private SearchStockAdapter resultAdapter;
	private ImageButton clearButton;
	private Context context = this;
	private List<String[]> matchedRows = new ArrayList<String[]>();
	private long debounceMillis = 1000;
	/**
	 * A search stops once the hit count exceeds this, so at most 11 rows are shown.
	 */
	private final int maxResults = 10;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.search_stock);
		try {
			// fromPage is passed on to each SearchStockAdapter; it stays null when the intent has
			// no such extra.
			fromPage = getIntent().getStringExtra("fromPage");
		} catch (Exception e) {
			e.printStackTrace();
		}
		initTitleBar();
		contentView = getWindow().findViewById(android.R.id.content);
		resultList = (ListView) findViewById(R.id.list);
		clearButton = (ImageButton) findViewById(R.id.delImage);
		clearButton.setOnClickListener(this);
		//
		searchEdit = (EditText) findViewById(R.id.search_edit);
		attachKeyboard(searchEdit);
		searchEdit.setTag("shuzi");
		searchEdit.setOnClickListener(keyboardClickListener);
		searchEdit.setOnFocusChangeListener(keyboardFocusListener);
		searchEdit.setOnTouchListener(new SearchTouchListener(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		//
		loadStockCodes();
	}

	@Override
	public void onKeyboardDone() {
	}

	/**
	 * Field initializers run while the activity is constructed, before onCreate, so loadStockCodes
	 * sees these application values.
	 */
	private String shStockData = AppState.application.shStockData;
	private String szStockData = AppState.application.szStockData;
	private int shCount = 0;
	private int szCount = 0;
	private String[] shStocks = null;
	private String[] szStocks = null;
	
	/**
	 * Falls back to the SH_STOCK and SZ_STOCK files only when the in-memory string is null or
	 * empty. Each non-null string is split on ByteReader.NEWLINE and the row counts bound the
	 * loops in searchStocks; a list never loaded keeps count 0 and is skipped. If an exception is
	 * thrown, whatever was set before it stays.
	 */
	private void loadStockCodes() {
		try {
			if(shStockData == null || shStockData.equals("")) {
				shStockData = AppStorage.loadStringFromFile(context, "SH_STOCK");
			}
			if(szStockData == null || szStockData.equals("")) {
				szStockData = AppStorage.loadStringFromFile(context, "SZ_STOCK");
			}
			
			if(shStockData != null) {
				shStocks = shStockData.split(ByteReader.NEWLINE);

				// split never returns null, and splitting an empty string gives one empty row,
				// which searchStocks skips.
				if(shStocks != null && shStocks.length > 0) {
					shCount = shStocks.length;
				}
			}
			
			if(szStockData != null) {
				szStocks = szStockData.split(ByteReader.NEWLINE);

				if(szStocks != null && szStocks.length > 0) {
					szCount = szStocks.length;
				}
			}
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * The input is trimmed and upper-cased before matching. Rows are split on the pipe character
	 * and skipped unless they have exactly four fields. Empty input clears matchedRows but never
	 * calls showResults, so the previous results stay on screen.
	 */
	final void searchStocks() {
		String data = searchEdit.getText().toString().trim().toUpperCase();
		matchedRows.clear();
		
		try {
			if(!TextUtils.isEmpty(data)) {
				// Only the first character chooses the branch: "PA1" searches field 2 of each row,
				// while "1PA" searches fields 0 and 1.
				if (Pattern.compile("^[A-Za-z]").matcher(data).find()) {//股票过滤
					String[] content = null;
					String zqdm = null;

					for (int i = 0; i < shCount; i++) {
						String rawData = shStocks[i];
						if (rawData == null || rawData.equals("")) continue;

						content = rawData.split("\\|");
						if(content == null || content.length != 4) continue;
						zqdm = content[2];
						if (zqdm.contains(data)) {
							// The fifth element records the source list: "1" for rows from the
							// first list, "0" for rows from the second.
							String[] item = {content[0],content[1],content[2],content[3],"1"};
							matchedRows.add(item);
							// Checked after adding, so the eleventh hit ends the search and no
							// further rows, including the whole second list, are scanned.
							if(matchedRows.size() > maxResults) {
								showResults(matchedRows);
								return;
							}
						}
					}

					for (int i = 0; i < szCount; i++) {
						String rawData = szStocks[i];
						if (rawData == null || rawData.equals("")) continue;

						content = rawData.split("\\|");
						if(content == null || content.length != 4) continue;
						zqdm = content[2];
						if (zqdm.contains(data)) {
							String[] item = {content[0],content[1],content[2],content[3],"0"};
							matchedRows.add(item);
							if(matchedRows.size() > maxResults) {
								showResults(matchedRows);
								return;
							}
						}
					}
				} else {//股票编号过滤
					String[] content = null;
					String sfdm = null;
					String zqdm = null;

					for (int i = 0; i < shCount; i++) {
						String rawData = shStocks[i];
						if (rawData == null || rawData.equals("")) continue;

						content = rawData.split("\\|");
						if(content == null || content.length != 4) continue;
						sfdm = content[0];
						zqdm = content[1];
						if (sfdm.contains(data) || zqdm.contains(data)) {
							String[] item = {content[0],content[1],content[2],content[3],"1"};
							matchedRows.add(item);
							if(matchedRows.size() > maxResults) {
								showResults(matchedRows);
								return;
							}
						}
					}

					for (int i = 0; i < szCount; i++) {
						String rawData = szStocks[i];
						if (rawData == null || rawData.equals("")) continue;

						content = rawData.split("\\|");
						if(content == null || content.length != 4) continue;
						sfdm = content[0];
						zqdm = content[1];
						if (sfdm.contains(data) || zqdm.contains(data)) {
							String[] item = {content[0],content[1],content[2],content[3],"0"};
							matchedRows.add(item);
							if(matchedRows.size() > maxResults) {
								showResults(matchedRows);
								return;
							}
						}
					}
				}
				// Reached when fewer than eleven hits were found, including zero, which shows an
				// empty list.
				showResults(matchedRows);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Posts only when the Editable is searchEdit's current text, compared by identity; the
	 * handler, created during construction, runs the task after this call returns.
	 */
	void scheduleSearch(Editable text) {
		if(searchEdit.getText() == text) {
			handler.post(searchTask);
		}
	}

	List<String[]> results = new ArrayList<String[]>();
	private Handler handler = new Handler();

	/**
	 * Copies the hits into a new list so later clears of matchedRows don't change what the adapter
	 * shows; a new adapter and item-click listener are installed on every call.
	 */
	private void showResults(List<String[]> matchedRows2) {
		results = new ArrayList<String[]>();
		
		if(matchedRows2 != null && matchedRows2.size() > 0) {
			for(String[] item:matchedRows2) {
				results.add(item);
			}
		}
		
		resultAdapter = new SearchStockAdapter(this, results,fromPage);
		resultList.setAdapter(resultAdapter);
		resultAdapter.notifyDataSetChanged();
		AdapterView.OnItemClickListener listItemClickListener = new SearchItemClickListener(this); 
		resultList.setOnItemClickListener(listItemClickListener);
	}

	private Runnable searchTask = new SearchReloadRunnable(this);
	
	@Override
	protected void initTitleBar() {
		// Runs in onCreate before the list and search views are looked up, so it must rely only on
		// title-bar views.
		initStockViews();
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		updateTitleBar("股票查询", "", 4);
	}

	@Override
	public void goBack() {
		finish();
		
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			goBack();
			break;
		case R.id.delImage:
			searchEdit.setText("");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes a showing custom keyboard and finishes the activity only when none is
		// open; the key is consumed either way.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ((this.keyboardWindow != null) && (this.keyboardWindow.isShowing()))
				this.keyboardWindow.dismiss();
			else
				goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
