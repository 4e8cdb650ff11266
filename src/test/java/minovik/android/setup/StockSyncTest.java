/*
 * Starting WelcomeActivity runs the stock sync. The test waits until the Shanghai list, the
 * Shenzhen list and the finance records are saved as non-empty files in the app's files directory
 * and a Shenzhen md5 is stored. It then reads them back through AppStorage. Each list line has the
 * form code|name|abbreviation|number followed by a newline.
 */
package minovik.android.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melreno.quote.bean.Stock;
import com.melreno.quote.util.AppStorage;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import minovik.android.AppState;
import minovik.android.AppTest;
import minovik.android.activity.WelcomeActivity;

/**
 * The stock sync at start-up: the version check against the quote server, then the Shanghai and
 * Shenzhen lists and the finance records it serves, saved through AppStorage.
 */
public class StockSyncTest extends AppTest {

	@Test
	public void startSavesTheListsTheQuoteServerServes() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		File files = AppState.application.getFilesDir();
		// The wait checks only the Shenzhen md5. The Shanghai md5 is asserted once the wait is
		// over.
		waitUntil("the lists and the finance records",
				() -> new File(files, "SH_STOCK").length() > 0 && new File(files, "SZ_STOCK").length() > 0
						&& new File(files, "FINANCE_DATA").length() > 0
						&& !AppStorage.getSzmd5(AppState.application, "md5", "").isEmpty());

		String sh = AppStorage.loadStringFromFile(AppState.application, "SH_STOCK");
		String sz = AppStorage.loadStringFromFile(AppState.application, "SZ_STOCK");
		// Each line is matched with its trailing newline, so a whole line has to match, not just
		// part of one.
		assertTrue(sh, sh.contains("600000|浦发银行|PFYH|1\n"));
		assertTrue(sh, sh.contains("000001|上证指数|SZZS|0\n"));
		assertFalse(sh, sh.contains("平安银行"));
		assertTrue(sz, sz.contains("000002|万科Ａ|WKA|11\n"));
		assertTrue(sz, sz.contains("399006|创业板指|CYBZ|0\n"));
		assertFalse(AppStorage.getShmd5(AppState.application, "md5", "").isEmpty());

		List<Stock> finance = AppStorage.loadStockList(AppState.application, "FINANCE_DATA");
		assertEquals(7, finance.size());
		assertEquals("600000", finance.get(0).getZqdm());
		// A delta of 0 requires the stored float to equal 0.52f exactly.
		assertEquals(0.52f, finance.get(0).getMgsy(), 0);
		assertEquals(3, finance.get(0).getSyjd());
	}
}
