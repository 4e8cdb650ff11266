/*
 * Base activity for swipe-back screens, with shared setup and helpers. onCreate makes the status
 * bar translucent on KitKat and later, inflates the custom toast view, enables edge swiping,
 * builds the dialogs and opens the config store. onResume tints the system bars and pads the
 * content view by their insets. Subclasses set their layout, then call initTitleBar or
 * initStockViews to bind header views before using setTitleBarContent or updateTitleBar. Other
 * helpers start activities, share web pages to WeChat, show toasts and progress, and request the
 * user summary.
 */
package minovik.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Set;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.ConfigStore;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.StatusBarHelper;
import minovik.android.utils.SystemBarConfig;


public class SwipeLayoutBaseActivity extends SwipeBackActivity implements View.OnClickListener {
	/**
	 * A static set that contains WelcomeActivity's class name.
	 */
	static final Set<String> excludedActivities = new WelcomeActivityNameSet();
	/**
	 * The Toast is static, so showToast in every screen reuses one Toast object and each new
	 * message replaces the previous one.
	 */
	private static Toast toast = null;
	/**
	 * The shared ImageLoader, paused, resumed and stopped along with this activity's lifecycle.
	 */
	public ImageLoader imageLoader = ImageLoader.getInstance();
	public TextView headerTitle;
	protected TextView leftButtonText;
	protected LinearLayout rightContainer;
	protected LinearLayout leftContainer;
	public Button rightButton;
	public ImageView rightImage;
	protected ImageView leftImage;
	private View toastView;
	private ImageView toastImage;
	private TextView toastMessage;
	protected SwipeBackLayout swipeBackLayout;
	public Context activityContext;
	protected int defaultRequestCode = -1;
	protected InputMethodManager inputMethodManager;
	/**
	 * Read from AppState.application when the instance is constructed, so the application must
	 * exist and have set wxApi before any subclass is created.
	 */
	private IWXAPI weChatApi = AppState.application.wxApi;
	private ProgressDialog progressDialog;
	private AlertDialog.Builder alertDialogBuilder;
	protected int screenWidth;
	protected int screenHeight;
	/**
	 * Set to 3/92 of the screen width by setContentViewWithLayout.
	 */
	protected int titleMargin;
	public ConfigStore configStore;
	protected ImageButton backButton;
	protected ImageButton searchButton;
	protected ImageButton refreshButton;
	protected Button myStockButton;
	public TextView titleText;
	protected TextView subtitleText;
	protected ImageView previousStockImage;
	protected ImageView nextStockImage;
	protected StatusBarHelper systemBarTint;

	/**
	 * Builds a WeChat transaction id from the input followed by the current millisecond count, for
	 * example "webpage" plus the digits. A null input yields only the digits.
	 */
	private String appendTimestamp(String input) {
		if (input == null) {
			return String.valueOf(System.currentTimeMillis());
		} else {
			return new StringBuilder(String.valueOf(input)).append(System.currentTimeMillis()).toString();
		}
	}

	/**
	 * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves the other window flags
	 * unchanged. It then reapplies the attributes so the change takes effect.
	 */
	protected static void setTranslucentStatus(Activity activity, boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Called from onCreate. The progress dialog uses spinner style 0 and can be cancelled by the
	 * user.
	 */
	private void initScreenAndDialogs() {
		this.screenWidth = DisplayUtils.getScreenWidth(this);
		this.screenHeight = DisplayUtils.getScreenHeight(this);
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(0);
		this.progressDialog.setCancelable(true);
		this.alertDialogBuilder = new AlertDialog.Builder(this);
	}

	/**
	 * Creates a full-size white text view. Gravity 0 centers the text (17 is Gravity.CENTER). Any
	 * other value places it at the top center (49 is TOP combined with CENTER_HORIZONTAL) with
	 * 10dp of top padding.
	 */
	protected View createTextView(String text, int gravity) {
		TextView view = new TextView(this);
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.setText(text);
		view.setBackgroundColor(getResources().getColor(R.color.color_white));
		view.setTextColor(getResources().getColor(R.color.color_black_light));
		if (gravity == 0) {
			view.setGravity(17);
		} else {
			view.setPadding(0, DisplayUtils.dipToPx(getApplicationContext(), 10.0f), 0, 0);
			view.setGravity(49);
		}
		return view;
	}

	protected void attachScrollListener(PullToRefreshListView listView) {
		listView.setOnScrollListener(new ScrollEventListener(this));
	}

	/**
	 * Both branches build the same explicit intent, and extras are added only when non-null. The
	 * result comes back through onActivityResult with requestCode.
	 */
	protected void startActivityForResultWithExtras(Class<?> activityClass, Bundle extras, int requestCode) {
		Intent intent;
		if (extras == null) {
			intent = new Intent(getApplicationContext(), activityClass);
		} else {
			intent = new Intent(getApplicationContext(), activityClass);
			intent.putExtras(extras);
		}
		startActivityForResult(intent, requestCode);
	}

	/**
	 * When finishCurrent is true, this activity finishes right after starting the target, so going
	 * back from the target skips it.
	 */
	public void startActivityWithBundle(Class<?> target, Bundle extras, boolean finishCurrent) {
		Intent intent;
		if (extras == null) {
			intent = new Intent(getApplicationContext(), target);
		} else {
			intent = new Intent(getApplicationContext(), target);
			intent.putExtras(extras);
		}
		if (finishCurrent) {
			startActivity(intent);
			finish();
		} else {
			startActivity(intent);
		}
	}

	/**
	 * Resets the stock header to a base state with only the title and refresh visible, then
	 * applies the mode. Mode 1 shows my-stock and search and hides refresh. Mode 2 adds the
	 * subtitle and the previous and next arrows. Mode 4 hides refresh. Other values keep the base
	 * state. initStockViews must run first because every field used here is dereferenced.
	 */
	protected void updateTitleBar(String title, String subtitle, int mode) {
		this.previousStockImage.setVisibility(TextView.GONE);
		this.myStockButton.setVisibility(TextView.GONE);
		this.nextStockImage.setVisibility(TextView.GONE);
		this.subtitleText.setVisibility(TextView.GONE);
		this.searchButton.setVisibility(TextView.GONE);
		this.refreshButton.setVisibility(TextView.VISIBLE);
		this.titleText.setVisibility(TextView.VISIBLE);
		switch (mode) {
		case 1:
			this.myStockButton.setVisibility(TextView.VISIBLE);
			this.searchButton.setVisibility(TextView.VISIBLE);
			this.refreshButton.setVisibility(TextView.GONE);
			break;
		case 2:
			this.subtitleText.setVisibility(TextView.VISIBLE);
			this.previousStockImage.setVisibility(TextView.VISIBLE);
			this.nextStockImage.setVisibility(TextView.VISIBLE);
			break;

		case 4:
			this.refreshButton.setVisibility(TextView.GONE);
			break;
		default:
			break;
		}
		this.titleText.setText(title);
		this.subtitleText.setText(subtitle);
	}

	/**
	 * The visibility arguments take View constants such as View.VISIBLE or View.GONE. initTitleBar
	 * must have bound these views first.
	 */
	public void setTitleBarContent(String title, String leftTitle, String rightTitle, int leftButtonVisibility,
			int rightButtonVisibility) {
		this.headerTitle.setText(title);
		this.rightButton.setText(rightTitle);
		this.leftButtonText.setText(leftTitle);
		this.rightContainer.setVisibility(rightButtonVisibility);
		this.leftContainer.setVisibility(leftButtonVisibility);
	}

	/**
	 * Checks for a network connection and then for an installed WeChat package before sending; if
	 * either check fails, a toast is shown instead. The request goes to the timeline (scene 1)
	 * only when requested and supported; otherwise it goes to a chat (scene 0).
	 */
	public void shareWebpage(String webpageUrl, String title, String text, boolean isTimelineCb) {
		if (DisplayUtils.isNetworkAvailable(this.activityContext)) {
			if (DisplayUtils.isAppInstalled(this, "com.tencent.mm")) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = webpageUrl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = title;
				msg.description = text;
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = appendTimestamp("webpage");
				req.message = msg;
				if (isTimelineSupported()) {
					req.scene = isTimelineCb ? 1 : 0;
				} else {
					req.scene = 0;
				}
				weChatApi.sendReq(req);
			} else {
				showToast("您的手机还没有安装微信,暂时不支持该操作");
			}
		} else {
			showToast("网络似乎是不通的");
		}
	}

	// Sharing to the WeChat timeline needs at least this WeChat API level
	protected boolean isTimelineSupported() {
		return weChatApi.getWXAppSupportAPI() >= 553779201;
	}

	public View createCenteredTextView(String text) {
		return createTextView(text, 0);
	}

	/**
	 * Binds the stock-style header views and routes their clicks to this activity's onClick. It
	 * must run after the layout is set and before updateTitleBar.
	 */
	protected void initStockViews() {
		this.previousStockImage = (ImageView) findViewById(R.id.image_pre_stock);
		this.previousStockImage.setOnClickListener(this);
		this.nextStockImage = (ImageView) findViewById(R.id.image_next_stock);
		this.nextStockImage.setOnClickListener(this);
		this.subtitleText = (TextView) findViewById(R.id.subtitle);
		this.titleText = (TextView) findViewById(R.id.title);
		this.myStockButton = (Button) findViewById(R.id.mystock);
		this.myStockButton.setOnClickListener(this);
		this.backButton = (ImageButton) findViewById(R.id.back);
		this.backButton.setOnClickListener(this);
		this.searchButton = (ImageButton) findViewById(R.id.search_btn);
		this.searchButton.setOnClickListener(this);
		this.refreshButton = (ImageButton) findViewById(R.id.refresh_btn);
		this.refreshButton.setOnClickListener(this);
	}

	/**
	 * Besides setting the layout, recomputes the screen size and titleMargin. For example, a
	 * screen 1080 px wide gives 1080*3/92 = 35 px with integer division.
	 */
	public void setContentViewWithLayout(int layout) {
		setContentView(layout);
		this.screenWidth = DisplayUtils.getScreenWidth(getBaseContext());
		this.screenHeight = DisplayUtils.getScreenHeight(this);
		this.titleMargin = (this.screenWidth * 3) / 92;
	}

	protected void onLoadData() {
	}

	/**
	 * Shows the spinner with the given message, or with the network-failure string when offline.
	 * The dialog exists only after onCreate.
	 */
	public void showProgress(String message) {
		if (DisplayUtils.isNetworkAvailable(this)) {
			this.progressDialog.setMessage(message);
		} else {
			this.progressDialog.setMessage(getString(R.string.network_connection_failure));
		}
		this.progressDialog.show();
	}

	protected void onInitListeners() {
	}

	/**
	 * Uses short duration 0 and this activity's inflated toast view. The shared Toast keeps the
	 * context of the activity that first created it.
	 */
	public void showToast(String message) {
		if (toast == null) {
			toast = new Toast(this.activityContext);
			toast.setDuration(0);
		}
		toast.setView(this.toastView);
		this.toastMessage.setText(message);
		toast.show();
	}

	/**
	 * Sends an empty-parameter user-summary request. On a reply, UserResponseListener stores the
	 * user or toasts the server error, and ErrorResponseListener handles request failures.
	 */
	public void loadUserSummary() {
		HashMap<String, String> params = new HashMap<>();
		ParrotRequest request = new ParrotRequest(ServerUrls.user_summary(), params,
				new UserResponseListener(this), new ErrorResponseListener(this));
		AppState.requestQueue.add(request);
	}

	public void goBack() {
		finish();
	}

	/**
	 * Binds the generic title bar and pads the left and right containers by 3/92 of the screen
	 * width. Tapping the left container goes back through onClick. screenWidth must already be
	 * set, which onCreate does.
	 */
	protected void initTitleBar() {
		this.leftImage = (ImageView) findViewById(R.id.iv_title_left);
		this.headerTitle = (TextView) findViewById(R.id.tv_title);
		this.rightContainer = (LinearLayout) findViewById(R.id.linear_title_right);
		this.rightButton = (Button) findViewById(R.id.btn_title_right);
		this.leftContainer = (LinearLayout) findViewById(R.id.linear_title_left);
		this.leftButtonText = (TextView) findViewById(R.id.btn_title_left);
		this.rightImage = (ImageView) findViewById(R.id.iv_title_right);
		this.leftContainer.setPadding((this.screenWidth * 3) / 92, 0, 0, 0);
		this.leftContainer.setOnClickListener(this);
		this.rightContainer.setPadding(0, 0, (this.screenWidth * 3) / 92, 0);
	}

	public void dismissProgress() {
		this.progressDialog.dismiss();
	}

	/**
	 * Only the left title container is handled here. Subclasses that override this without calling
	 * super lose back navigation.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.linear_title_left) {
			goBack();
		}
	}

	/**
	 * Showing a toast, a progress dialog or an alert depends on views and dialogs created here, so
	 * those helpers work only after onCreate.
	 */
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(this, true);
		}
		this.activityContext = this;
		this.inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		this.toastView = getLayoutInflater().inflate(R.layout.minovik_custom_toast_layout, null);
		this.toastImage = (ImageView) this.toastView.findViewById(R.id.toast_img);
		this.toastMessage = (TextView) this.toastView.findViewById(R.id.toast_msg);
		this.swipeBackLayout = getSwipeBackLayout();
		// Flag 1 enables swiping from the left edge.
		this.swipeBackLayout.setEdgeTrackingEnabled(1);
		this.swipeBackLayout.a(new SwipeStateListener(this));
		initScreenAndDialogs();
		this.configStore = new ConfigStore("plutusconfig",this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Pausing image loading and statistics here is paired with the resume calls in onResume.
		this.imageLoader.pause();
	}

	protected void onResume() {
		super.onResume();
		this.imageLoader.resume();
		StatService.onResume(this);

		// A new StatusBarHelper is created on every resume, and both system bars are tinted with
		// the app background color.
		systemBarTint = new StatusBarHelper(this);
		systemBarTint.setStatusBarTintEnabled(true);
		systemBarTint.setNavigationBarTintEnabled(true);
		systemBarTint.setStatusBarTintColor(getResources().getColor(R.color.app_bg_color));
		systemBarTint.setNavigationBarTintColor(getResources().getColor(R.color.app_bg_color));

		systemBarTint.setTintColor(getResources().getColor(R.color.app_bg_color));

		SystemBarConfig config = systemBarTint.getConfig();
		ViewGroup contentView = ((ViewGroup) getWindow().findViewById(android.R.id.content));
		int statusBarHeight = config.getTopInset(false);
		int navigationBarHeight = config.getBottomInset();
		// Pads the content view by the status bar and navigation bar insets so the layout is not
		// drawn under the translucent bars.
		contentView.setPadding(0, statusBarHeight, 0, navigationBarHeight);
	}

	protected void onStop() {
		super.onStop();
		this.imageLoader.stop();
	}

	public boolean onTouchEvent(MotionEvent event) {
		boolean isListen = false;
		if (this.inputMethodManager != null) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The call returns true only if the soft
			// keyboard was actually hidden, and in that case the touch is consumed.
			isListen = this.inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 2);
		}
		if (isListen) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
