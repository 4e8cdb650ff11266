/*
 * Application subclass whose onCreate runs once per process, before any activity, in an order that
 * matters. It fills the static AppState references first, then sets up the network layer and the
 * OAuth signer with the saved token, registers WeChat and the activity callbacks, installs the
 * crash handler and the login-required receiver, and starts a background task last. Its public
 * fields are mutable caches that the screens read and write.
 */
package minovik.android;

import android.app.Application;
import android.content.IntentFilter;
import android.os.Build;

import cn.fentalin.minovik.R;

import com.android.volley.toolbox.Volley;
import com.melreno.quote.bean.Stock;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.oauth.OAuthConsumer;

import minovik.android.domain.HolderDetail;
import minovik.android.domain.Topics;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.OAuthAccessor;
import minovik.android.network.ServerUrls;
import minovik.android.startup.ActivityLifecycleHandler;

/**
 * The application object, reached everywhere as AppState.application. It sets up what the rest
 * of the app reads: the server URLs, the request queue, the OAuth accessor with the saved
 * session, WeChat, the start-up work on the first activity, and the crash handler. Its fields
 * are caches shared by the screens.
 */
public class ParrotApplication extends Application {
	static final Logger logger = LoggerFactory.getLogger(ParrotApplication.class.getSimpleName());

	/**
	 * Created and registered once in onCreate.
	 */
	public IWXAPI wxApi;
	/** Text of the Shanghai and Shenzhen stock lists (file SH_STOCK / SZ_STOCK). */
	public String shStockData;
	/**
	 * Text of the Shenzhen list, the partner of shStockData.
	 */
	public String szStockData;
	/** Finance data of all stocks (file FINANCE_DATA); null until loaded. */
	public List<Stock> financeStocks;
	/** The stocks the detail screen pages through. */
	public List<Stock> pageStocks = new ArrayList<Stock>();
	/**
	 * Followed holders, keyed by a string.
	 */
	public Map<String, HolderDetail> followedHolders = new HashMap<String, HolderDetail>();
	/** Topics by "#name#". */
	public Map<String, Topics> topicsByName = new HashMap<String, Topics>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first, so anything called later in onCreate can already reach the application
		// through AppState.
		AppState.application = this;
		ServerUrls.init(this);
		AppState.requestQueue = Volley.newRequestQueue(this);
		// The net.oauth consumer takes a callback URL, a key, a secret and a service provider; the
		// callback URL and provider are left null, and the key and secret come from string
		// resources.
		AppState.oauthAccessor = new OAuthAccessor(new OAuthConsumer(null,
				getString(R.string.oauth_consumer_key), getString(R.string.oauth_consumer_secret), null));
		AuthSession session = AuthSession.getInstance(this);
		// The token and secret stored by an earlier login are loaded before any screen can send a
		// signed request.
		AppState.oauthAccessor.setTokenSecret(session.getAccessToken(), session.getTokenSecret());
		wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
		// Registers under the same app id the API object was created with.
		wxApi.registerApp(getString(R.string.wx_app_id));
		// Registered before the first activity is created, so the handler sees every activity's
		// lifecycle.
		registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
		// The handler ends the process; under Robolectric that would end the test JVM.
		if (!"robolectric".equals(Build.FINGERPRINT)) {
			new CrashHandler(this);
		}
		IntentFilter filter = new IntentFilter("minovik.android.action.LoginRequired");
		// RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out; earlier
		// versions use the two-argument form.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(new LoginRequiredReceiver(this), filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(new LoginRequiredReceiver(this), filter);
		}
		// Started last, after every shared object above is in place.
		new EmptyBackgroundTask(this).execute();
	}
}
