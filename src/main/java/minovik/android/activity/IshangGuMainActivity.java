/*
 * Hosts the main screen: a ViewPager of three fragments (stock table, GoodFragment, personal info)
 * kept in step with a RadioGroup of tab buttons. onCreate builds the pager, wires both listeners,
 * may start a version check and requests topics. A version response can lead to showUpdateDialog
 * and then to downloadNewVersion, through the listener classes created here. Results delivered to
 * this activity are rebroadcast on EventBus as EventInfo, and a static Handler lets other code
 * finish the activity with message 100. Leaving with back takes two presses within two seconds.
 */
package minovik.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.home.GoodFragment;
import com.melreno.quote.ui.fragment.home.MyStockTableFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.TabPagerAdapter;
import minovik.android.domain.EventInfo;
import minovik.android.fragment.BaseFragment;
import minovik.android.fragment.PersonalInfoFragment;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.utils.DisplayUtils;

public class IshangGuMainActivity extends SwipeLayoutBaseActivity implements Handler.Callback, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
	private ViewPager viewPager;
	/**
	 * Page order here fixes the tab indices: 0 stock table, 1 GoodFragment, 2 personal info;
	 * onCheckedChanged and onPageSelected both rely on this order.
	 */
	private List<BaseFragment> fragments=new ArrayList<BaseFragment>();
	private RadioGroup radioGroup;
	/**
	 * Time in ms of the last back press that showed the exit hint; it starts at 0, so the first
	 * press always shows the hint.
	 */
	private long lastBackPressTime;
	private DownloadManager downloadManager;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		EventInfo eventInfo=new EventInfo();
		eventInfo.setRequestCode(requestCode);
		eventInfo.setResultCode(resultCode);
		eventInfo.setIntent(data);
		EventBus.getDefault().post(eventInfo);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first so the static handler points at this instance; each new instance replaces
		// the previous one.
		mainHandler=new Handler(this);
		
		//加载用户信息
		loadUserSummary();
		setContentViewWithLayout(R.layout.activity_ishanggu_main);
		viewPager=(ViewPager)findViewById(R.id.viewpager);
			
		MyStockTableFragment fg_mystock=MyStockTableFragment.newInstance();
		GoodFragment fg_good=GoodFragment.newInstance();
		PersonalInfoFragment fg_me=PersonalInfoFragment.newInstance();

		fragments.add(fg_mystock);
		fragments.add(fg_good);
		fragments.add(fg_me);

		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments));
		viewPager.setOnPageChangeListener(this);
		
		initScreenAndDialogs();
		//检查新版本
		if(configStore.getInt("checkversonshownumber")<2){
			checkVersion(this);
		}
		loadTopics();
	}
	
	private void initScreenAndDialogs(){
		radioGroup=(RadioGroup)findViewById(R.id.radio_group);
		radioGroup.setOnCheckedChangeListener(this);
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
		// The version listener gets both this object and the given activity, so a response can
		// call showUpdateDialog here with that activity as the dialog context.
		ParrotRequest request=new ParrotRequest(ServerUrls.check_version(),map,new IshangGuVersionListener(this,activity),new IshangGuErrorListener(this));
		AppState.requestQueue.add(request);
	}
	void downloadNewVersion(final String apkName,Activity activity){
		
		// The service comes from the passed activity and is kept in the field; enqueue only queues
		// the download and returns at once.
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
	
	final void showUpdateDialog(final String apkName,final Activity activity){
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle(R.string.soft_update_title);
		builder.setMessage(R.string.soft_update_info);
		
		//更新 
		builder.setPositiveButton(R.string.soft_update_updatebtn, new IshangGuUpdateDialogListener(this,apkName,activity));
		
		//稍后更新
		builder.setNegativeButton(R.string.soft_update_later, new IshangGuVersionDialogListener(this));
		
		Dialog noticeDialog=builder.create();
		// Not cancelable, so the dialog closes only through the update or later button.
		noticeDialog.setCancelable(false);
		noticeDialog.show();
	}
	
	/**
	 * 加载topic
	 */
	private static void loadTopics(){
		HashMap<String,String> map=new HashMap<String,String>();
		ParrotRequest request=new ParrotRequest(ServerUrls.api_topics(),map,new TopicsListener(),new SimpleErrorListener());
		AppState.requestQueue.add(request);
	}
	public static Handler mainHandler;
	@Override
	public boolean handleMessage(Message msg) {
		// Message 100 finishes the activity; every other code is ignored, and returning false
		// reports the message as not handled.
		switch (msg.what) {
			case 100:
				finish();
				 
				break;
		}
		return false;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag=true;
		// Back key-down is always consumed. A press more than 2000 ms after the last hint shows
		// the hint again and restarts the window; a sooner press finishes. Example: hint at 10000
		// ms, then a press at 11500 gives 1500 and finishes, while a press at 12500 gives 2500 and
		// shows a new hint. Other keys and the back release get the default handling.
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
	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	@Override
	public void onPageScrolled(int positon, float positionOffset, int positionOffsetPixels) {
		
	}
	@Override
	public void onPageSelected(int position) {
		//获取每个radiobutton
		RadioButton radioBtntmp=(RadioButton)radioGroup.getChildAt(position);
		//将其设置为选中状态
		radioBtntmp.setChecked(true);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radioBtn_mystock:	//mystock
			// Passing false switches pages without the scroll animation.
			viewPager.setCurrentItem(0,false);
			break;
		case R.id.radioBtn_hq:	//good
			viewPager.setCurrentItem(1,false);
			break;
		case R.id.radioBtn_me:	//me
			viewPager.setCurrentItem(2,false);
			break;
		default:
			break;
		}
	}
}
