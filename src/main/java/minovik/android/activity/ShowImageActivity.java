/*
 * Lets the user pick up to nine images from the device's albums or from a new camera shot, and
 * keeps the picks in the static selectedImages list. onCreate starts a background media scan and
 * binds the image grid and the album list to imageItems and albumList. Clicks go through onClick
 * and onItemClick. A grid tap toggles an item's checked flag and the shared selection together,
 * and the new button labels drive onTextChanged to enable or disable preview and complete. The
 * camera path is built in onClick, kept across recreation by onSaveInstanceState, and used in
 * onActivityResult. Leaving by complete, back or destroy opens PublishedActivity, and the
 * completed flag stops onDestroy from opening it a second time.
 */
package minovik.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.ImageGridAdapter;
import minovik.android.adapter.PhotoAlbumAdapter;
import minovik.android.domain.PhotoAlbum;
import minovik.android.domain.PhotoItem;
import minovik.android.utils.ViewUtils;

/**
 * 图片选择
 */
public class ShowImageActivity extends SwipeLayoutBaseActivity implements TextWatcher,AdapterView.OnItemClickListener {
	/**
	 * Evaluated once when the class loads; photos taken on this screen are written under this
	 * folder, which onCreate creates if it is missing.
	 */
	private static final String cameraDir=Environment.getExternalStorageDirectory().toString()
			+ "/Camera/";

	private LinearLayout albumSelectLayout;//相册选择栏
	private ImageView takePhotoView;//拍照
	private RelativeLayout albumPanelLayout;
	private ListView albumListView;//相册列表视图	
	private GridView imageGrid;//图片列表GridView
	TextView previewButton;//预览按钮
	TextView completeButton;//完成按钮
	TextView currentFolderText;//相册名称标签

	/**
	 * Static, so the selection outlives any one instance of this screen; the back paths clear it,
	 * and onItemClick keeps it in step with each item's checked flag.
	 */
	public static ArrayList<PhotoItem> selectedImages = new ArrayList<PhotoItem>();//选择的图片集
	ImageGridAdapter imageAdapter;//图片列表适配器
	PhotoAlbumAdapter albumAdapter;//相册适配器
	public static Handler imageHandler;//Handler对象
	/**
	 * Backing list of the grid adapter; onItemClick indexes it by grid position, so it must stay
	 * in the same order as the adapter's items.
	 */
	List<PhotoItem> imageItems=new ArrayList<PhotoItem>();//图片集
	List<PhotoItem> allPhotoItems=new ArrayList<PhotoItem>();//图片集
	/**
	 * Maps a folder name to its photos; buildAlbums turns it into album rows, and addCameraPhoto
	 * appends to its "Camera" entry.
	 */
	HashMap<String,List<PhotoItem>> albumMap=new HashMap<String, List<PhotoItem>>();//文件夹处理后的相册集

	private String currentPhotoPath;//拍照保存路径
	/**
	 * The same list instance is given to albumAdapter, so it is refilled in place rather than
	 * replaced.
	 */
	List<PhotoAlbum> albumList = new ArrayList<PhotoAlbum>();
	static String allImagesFolder="所有图片";//全部图片相册


	/**
	 * Returns null for an empty map, otherwise one album per entry with its photo count and its
	 * first photo as cover; every list must hold at least one item, because get(0) throws on an
	 * empty one.
	 */
	List<PhotoAlbum> buildAlbums(HashMap<String, List<PhotoItem>> albumMap){
		List<PhotoAlbum> albumList=null;
		if(albumMap.size()!=0){
			albumList=new ArrayList<PhotoAlbum>();
			for (Map.Entry<String, List<PhotoItem>> entry : albumMap.entrySet()) {
				PhotoAlbum temp=new PhotoAlbum();
				String key=entry.getKey();
				List<PhotoItem> listImages=entry.getValue();
				if(key.equals("所有图片"))
					//选中"全部图片"
					temp.setCheck(true);
				temp.setFolderName(key);
				temp.setImageCounts(listImages.size());
				temp.setTopImagePath(listImages.get(0).getPhotopath());
				albumList.add(temp);
			}
			Collections.sort(albumList, new AlbumComparator(this));

		}
		return albumList;
	}

	//启动线程扫描图片
	private void loadImages(){
		// Both collections are cleared before the scan thread starts, so a rescan does not append
		// to earlier results.
		albumMap.clear();
		allPhotoItems.clear();
		new Thread(new MediaScanRunnable(this)).start();

	}

	private void toggleAlbumPanel(){
		// Only visibility decides the direction: any state other than GONE, INVISIBLE included,
		// hides the panel.
		if(albumPanelLayout.getVisibility()==View.GONE){
			showAlbumPanel();
		}else{
			hideAlbumPanel();
		}
	}

	private void showAlbumPanel(){
		albumPanelLayout.setVisibility(View.VISIBLE);
		Animation albumEnterAnim=AnimationUtils.loadAnimation(this, R.anim.translate_up_current);
		albumPanelLayout.startAnimation(albumEnterAnim);
	}

	final void hideAlbumPanel(){
		Animation albumExitAnim=AnimationUtils.loadAnimation(this, R.anim.translate_down);//切换动画
		albumPanelLayout.startAnimation(albumExitAnim);
		albumPanelLayout.setVisibility(View.GONE);
	}

	private boolean completed=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The camera app may run while this activity is destroyed; restoring the path saved in
		// onSaveInstanceState lets onActivityResult still find the photo.
		if(savedInstanceState!=null){
			currentPhotoPath=savedInstanceState.getString("currentPhotoPath");
		}
		File dir=new File(cameraDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
			
		imageHandler=new ImageLoadHandler(this);
		// The scan starts before the layout and the adapters below are set up.
		loadImages();
		setContentViewWithLayout(R.layout.imagescan_layout);//设置根布局
		ImageView backImageView=(ImageView) findViewById(R.id.back_img);
		backImageView.setOnClickListener(this);
		albumAdapter=new PhotoAlbumAdapter(this, albumList);
		imageGrid = (GridView) findViewById(R.id.main_grid);
		currentFolderText=(TextView)findViewById(R.id.current_img_folder);
		albumSelectLayout=(LinearLayout) findViewById(R.id.selectalbum_linear);
		albumSelectLayout.setOnClickListener(this);
		imageAdapter=new ImageGridAdapter(this,imageItems);
		imageGrid.setAdapter(imageAdapter);
		// Pauses image loading while the grid is flung, but not during ordinary touch scrolling.
		imageGrid.setOnScrollListener(new PauseOnScrollListener(imageLoader,false,true));
		imageGrid.setOnItemClickListener(this);
		previewButton=(TextView)findViewById(R.id.preview_btn);
		previewButton.setOnClickListener(this);
		// Both buttons share this activity as their TextWatcher, so a change to either label
		// re-evaluates both.
		previewButton.addTextChangedListener(this);
		completeButton=(TextView)findViewById(R.id.complete_btn);
		takePhotoView=(ImageView) findViewById(R.id.take_photo);
		takePhotoView.setOnClickListener(this);
		completeButton.setOnClickListener(this);
		completeButton.addTextChangedListener(this);
		albumListView=(ListView) findViewById(R.id.lv_ablum_ar);
		albumPanelLayout=(RelativeLayout)findViewById(R.id.layout_album_ar);
		albumListView.setAdapter(albumAdapter);
		//设置ListView点击事件监听器
		albumListView.setOnItemClickListener(new AlbumClickListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectalbum_linear:
			toggleAlbumPanel();	
			break;
		case R.id.preview_btn:
			//预览被选中的图片
			startActivityWithBundle(PhotoPreviewActivity.class, null, false);
			break;			
		case R.id.complete_btn:
			// Set so that onDestroy does not open PublishedActivity again.
			completed=true;
			Bundle mBundle = new Bundle();  
			mBundle.putBoolean("complete", true);
			startActivityWithBundle(PublishedActivity.class, mBundle, true);
			break;
		case R.id.take_photo://点击拍照
			//调用系统相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// Each shot is named by the current time in milliseconds, for example
			// 1234567890123.jpg inside cameraDir.
			currentPhotoPath=cameraDir+String.valueOf(System.currentTimeMillis())+".jpg";
			// The camera app gets a content URI from FileProvider under the authority package name
			// plus ".fileprovider", which must match the provider the app declares.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(currentPhotoPath)));
			// Request code 0 is the only one onActivityResult acts on.
			startActivityForResult(intent, 0);
			break;
		case R.id.back_img:
			// Discards the selection; completed stays false, so onDestroy opens PublishedActivity.
			selectedImages.clear();
			finish();
			break;
		default:
			break;
		}

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("currentPhotoPath", currentPhotoPath);
	}
	@Override
	protected void onResume() {
		super.onResume();
        systemBarTint.setTintColor(Color.parseColor("#333333"));
	}
	private void addCameraPhoto(){
		PhotoItem imageItem=new PhotoItem();
		try {
			// Stores the file URI with its percent escapes decoded, so "my%20shot.jpg" is stored
			// as "my shot.jpg"; if decoding fails, the item is left with no path.
			imageItem.setPhotopath(URLDecoder.decode(Uri.fromFile(new File(currentPhotoPath)).toString(),"utf-8"));
			imageItem.setIschecked(false);
			imageItem.setIsdelete(false);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The new photo goes only into the "Camera" entry, which is created on first use; the
		// album rows are then rebuilt from the whole map.
		if(albumMap.containsKey("Camera"))
			albumMap.get("Camera").add(imageItem);
		else{
			List<PhotoItem> temp=new ArrayList<PhotoItem>();
			temp.add(imageItem);
			albumMap.put("Camera", temp);
		}
		// albumAdapter holds this list, so it is cleared and refilled; a null result from
		// buildAlbums leaves it empty.
		albumList.clear();
		List<PhotoAlbum> albums=buildAlbums(albumMap);
		if(albums!=null) {
			albumList.addAll(albums);
		}
		albumAdapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode==0){
			Uri localUri = Uri.fromFile(new File(currentPhotoPath));
			// Asks the media scanner to index the new file so that other apps can see it.
			Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
			sendBroadcast(localIntent);
			//将拍摄的照片添加到相机相册中
			addCameraPhoto();
			Bundle bundle = new Bundle();
			bundle.putString("photoSavePath", Uri.fromFile(new File(currentPhotoPath)).toString());
			bundle.putString("tag", "fromCamera");
			startActivityWithBundle(PhotoPreviewActivity.class, bundle, false);
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		@SuppressWarnings("static-access")
		ImageView imagebox = (ImageView) ViewUtils.findView(view, R.id.child_checkbox);
		@SuppressWarnings("static-access")
		ImageView image = (ImageView) ViewUtils.findView(view, R.id.child_image);
		// The limit only refuses new picks; an image that is already checked can still be
		// unchecked.
		if(selectedImages.size() >= 9 && !imageItems.get(position).isIschecked()){
			showToast("最多只能选择9张图片");
		}else{
			if(imageItems.get(position).isIschecked()){
				imagebox.setImageBitmap(null);
				image.clearColorFilter();
				imageItems.get(position).setIschecked(false);
				//删除已选中的图片集
				selectedImages.remove((PhotoItem) imageAdapter.getItem(position));
			}else{
				imagebox.setImageResource(R.drawable.circle_checked);
				image.setColorFilter(Color.GRAY,PorterDuff.Mode.MULTIPLY);
				imageItems.get(position).setIschecked(true);
				//添加已选中的图片集
				selectedImages.add((PhotoItem) imageAdapter.getItem(position));
			}
			// Label length feeds onTextChanged: three picks give "完成(3/9)" and "预览(3)", both
			// longer than two characters.
			if(selectedImages.isEmpty()){
				completeButton.setText("完成");
				previewButton.setText("预览");
			}else{
				completeButton.setText("完成"+"(" + selectedImages.size()  + "/9)");
				previewButton.setText("预览"+"("+selectedImages.size()+")");
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The bare labels "完成" and "预览" are two characters long, so both buttons are disabled with
		// those labels and enabled once a count is appended.
		if(s.length()>2){
			previewButton.setEnabled(true);
			completeButton.setEnabled(true);
		}
		else{
			previewButton.setEnabled(false);
			completeButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
	@Override
	public void onBackPressed() {
		// The first back press only closes an open album panel; a later press leaves the screen.
		if(albumPanelLayout.getVisibility()==View.VISIBLE){
			hideAlbumPanel();
		}else{
			// Back discards the selection and opens PublishedActivity itself, so completed is set
			// to keep onDestroy from opening it again.
			selectedImages.clear();
			completed=true;
			startActivityWithBundle(PublishedActivity.class, null, true);
			super.onBackPressed();
		}
	
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unless "complete" or back already opened PublishedActivity, leaving this screen opens it.
		if(!completed){
			startActivityWithBundle(PublishedActivity.class, null, true);
		}
		
	}
}
