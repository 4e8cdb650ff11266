/*
 * Tab-based main screen: a TabHost of five tabs, each with an indicator view inflated from one
 * layout and content launched from an Intent to a separate activity. onCreate hides the title,
 * makes the status bar translucent on API 19 and later, tints the status and navigation bars,
 * builds the tabs, may check for a new version and requests topics. A version response can open
 * showUpdateDialog and then downloadNewVersion through the listener classes. The static Handler
 * finishes the activity on message 100 and otherwise switches to the tab numbered by the message.
 * Leaving with back takes two presses within two seconds.
 */
package minovik.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.fentalin.minovik.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;
import minovik.android.utils.StatusBarHelper;

public class MainActivity extends TabActivity implements Handler.Callback, TabHost.OnTabChangeListener {
	private TabHost tabHost;
	private Toast toast;
	private TextView toastMessage;
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; the window rejects it once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Private preferences file holding the counter read by the version check below.
		preferences=getSharedPreferences("plutusconfig",MODE_PRIVATE);
		setContentView(R.layout.activity_main);
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older versions skip it.
		if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentFlag(this,true);
        }  
		
		// Status bar, navigation bar and overall tint all use the app background colour.
		StatusBarHelper sbh=new StatusBarHelper(this);
		sbh.setStatusBarTintEnabled(true);
		sbh.setNavigationBarTintEnabled(true);
		sbh.setStatusBarTintColor(getResources().getColor(R.color.app_bg_color));
		sbh.setNavigationBarTintColor(getResources().getColor(R.color.app_bg_color));
		sbh.setTintColor(getResources().getColor(R.color.app_bg_color));
		
		mainHandler=new Handler(this);
		setupTabs();
		//检查新版本
		if(preferences.getInt("checkversonshownumber", 0)<2){
			checkVersion(this);
		}
		loadTopics();
	}
	
	private static void setTranslucentFlag(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit changes: OR sets it, AND with its complement clears it,
        // and other flags keep their values. The params must be set back on the window to take
        // effect.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
	private void setupTabs(){
		tabHost=getTabHost();
		// Tabs are added as indices 0 to 4 in this order; handleMessage selects tabs by these
		// indices.
		tabHost.addTab(tabHost.newTabSpec("riverandlake").setIndicator(createTabView(R.string.tab_riverandlake,R.drawable.minovik_tab_one,R.layout.minovik_tab_widget_item)).setContent(new Intent(this,HomePageActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("zixuan").setIndicator(createTabView(R.string.tab_zixuan,R.drawable.minovik_tab_zixuan,R.layout.minovik_tab_widget_item)).setContent(new Intent(this,StockMainActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("exchange").setIndicator(createTabView(R.string.tab_exchange,R.drawable.minovik_tab_three,R.layout.minovik_tab_widget_item)).setContent(new Intent(this,ExchangeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("round").setIndicator(createTabView(R.string.tab_round,R.drawable.minovik_tab_four,R.layout.minovik_tab_widget_item)).setContent(new Intent(this,RoundActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("personal").setIndicator(createTabView(R.string.tab_personal,R.drawable.minovik_tab_five,R.layout.minovik_tab_widget_item)).setContent(new Intent(this,PersonalActivity.class)));

		tabHost.setOnTabChangedListener(this);
	}
	private View createTabView(final int tabName,final int tabIconId,final int tabLayoutId){
		// The layout must contain tv_tab and iv_tab; otherwise findViewById returns null and the
		// setters below throw.
		View tabIndicator=getLayoutInflater().inflate(tabLayoutId, null);
		TextView tabNameView=(TextView)tabIndicator.findViewById(R.id.tv_tab);
		ImageView tabIconImageView=(ImageView)tabIndicator.findViewById(R.id.iv_tab);
		tabNameView.setText(getString(tabName));
		tabIconImageView.setImageResource(tabIconId);
		return tabIndicator;
	}


	@Override
	public void onTabChanged(String tabId) {
		tabHost.getCurrentTab();
	}
	private void checkVersion(final Activity activity){
		Map<String,String> map=new HashMap<String,String>();
		map.put("osVersion",DisplayUtils.getOsVersion());
		map.put("osApi",DisplayUtils.getOsApi()+"");
		map.put("os","ANDROID");
		map.put("brand",DisplayUtils.getBrand());
		map.put("model",DisplayUtils.getModel());
		map.put("versionCode",String.valueOf(DisplayUtils.getVersionCode(activity)));
		map.put("versionName",DisplayUtils.getVersionName(activity));
		ParrotRequest request=new ParrotRequest(ServerUrls.check_version(),map,new MainVersionListener(this,activity),new MainErrorListener(this));
		AppState.requestQueue.add(request);
	}
	private DownloadManager downloadManager;
	
	/**
	 * Not cancelable, so it closes only through its buttons; the positive listener carries the APK
	 * name on to downloadNewVersion.
	 */
	final void showUpdateDialog(final String apkName,final Activity activity){
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		
		//更新 
		builder.setPositiveButton(R.string.soft_update_updatebtn, new MainUpdateDialogListener(this,apkName,activity));
		
		//稍后更新
		builder.setNegativeButton(R.string.soft_update_later, new MainVersionDialogListener(this));
		
		Dialog noticeDialog=builder.create();
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}
	
	private void showToast(final String toastStr){
		// A single Toast with a custom layout is built on first use and kept; later calls only
		// replace its text before showing it again.
		if(toast==null){
			toast=new Toast(this);
			toast.setDuration(Toast.LENGTH_SHORT);
			View customView=getLayoutInflater().inflate(R.layout.minovik_custom_toast_layout, null);
			ImageView toastImg=(ImageView)customView.findViewById(R.id.toast_img);
			toastMessage=(TextView)customView.findViewById(R.id.toast_msg);
			toast.setView(customView);
			toastMessage.setText(toastStr);
		}else{
			if(toastMessage!=null){
				toastMessage.setText(toastStr);
			}
		}
		toast.show();
	}
	/**
	 * Queues the APK with the system DownloadManager over mobile or Wi-Fi but not while roaming,
	 * with a visible notification titled with the app label; enqueue returns at once.
	 */
	void downloadNewVersion(final String apkName,Activity activity){
		
		downloadManager=(DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
		
		String url=ServerUrls.download_new_version(apkName);
		Uri uri=Uri.parse(url);
		DownloadManager.Request request=new Request(uri);
		//设置允许使用的网络类型，这里是移动网络和wifi
		request.setAllowedNetworkTypes(Request.NETWORK_MOBILE|Request.NETWORK_WIFI);
		//禁止发起请求的漫游网络下载
		request.setAllowedOverRoaming(false);
		//设置请求的MimeType，比如这里的请求是apk
		MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
		request.setMimeType(mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
		//在通知栏显示下载信息
		request.setNotificationVisibility(Request.VISIBILITY_VISIBLE);
		//设置此下载内容是否对用户的下载列表可见
		request.setVisibleInDownloadsUi(true);
		//设置下载地址和下载文件存储位置：最后一个参数为文件名
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, apkName.substring(apkName.lastIndexOf("/")+1, apkName.length()));
		//设置通知栏标题
		request.setTitle(AppState.application.getApplicationInfo().loadLabel(AppState.application.getPackageManager()));

		downloadManager.enqueue(request);
	}
	
	/**
	 * 加载topic
	 */
	private static void loadTopics(){
		HashMap<String,String> map=new HashMap<String,String>();
		// Sends an empty parameter map; the outcome goes only to TopicsLoadListener or
		// FallbackErrorListener.
		ParrotRequest request=new ParrotRequest(ServerUrls.api_topics(),map,new TopicsLoadListener(),new FallbackErrorListener());
		AppState.requestQueue.add(request);
	}
	
	/**
	 * Time in ms of the last back press that showed the exit hint; it starts at 0.
	 */
	private long lastBackPressTime;
	
	public static Handler mainHandler;
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// 100 finishes the activity; any other what is used as a tab index, so valid values
			// are 0 to 4 for the five tabs added in setupTabs.
			case 100:
				finish();
				 
				break;
			default:
				tabHost.setCurrentTab(msg.what);
				break;
		}
		return false;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag=true;
		// Back key-down is always consumed. More than 2000 ms since the last hint shows the hint
		// again and records the time; a press within 2000 ms finishes. Because lastBackPressTime
		// starts at 0, the first press always shows the hint. Other keys go to the default
		// dispatch.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
			Date date=new Date();
			long backPressTime=date.getTime();
			if(backPressTime-lastBackPressTime>1000*2){
				showToast("再按一次退出程序");
				lastBackPressTime=backPressTime;
			}else{
				finish();
			}
		}else{
			flag=super.dispatchKeyEvent(event);
		}
		return flag;
	}
}
