/*
 * Scans local images grouped by folder and shows one grid cell per folder. Each time the activity
 * starts, it clears folderImages, shows a progress message and runs ImageScanRunnable on a new
 * thread. buildAlbums turns the folder map into PhotoAlbum entries, using each folder's first
 * image as the cover. The right image in the title bar launches the camera.
 */
package minovik.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import cn.fentalin.minovik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.PhotoAlbumAdapter;
import minovik.android.domain.PhotoAlbum;

/**
 * 图片扫描
 */
public class UpLoadImageActivity extends SwipeLayoutBaseActivity {
	private GridView gridView;
	PhotoAlbumAdapter imageAdapter;
	/**
	 * Maps a folder path to the image paths found in it. It is filled by the scan and cleared
	 * before each new scan.
	 */
	HashMap<String, List<String>> folderImages = new HashMap<String, List<String>>();
	List<PhotoAlbum> albums = new ArrayList<PhotoAlbum>();
	Handler scanHandler = new UploadImageHandler(this);


	/**
	 * Returns null, not an empty list, when the map is empty, so callers must check for null.
	 * Every image list must be non-empty, because get(0) supplies the cover. Album order follows
	 * HashMap iteration order, which is unspecified.
	 */
	List<PhotoAlbum> buildAlbums(
			HashMap<String, List<String>> folderImages) {
		if (folderImages.size() == 0) {
			return null;
		}
		List<PhotoAlbum> result = new ArrayList<PhotoAlbum>();
		PhotoAlbum album;
		Iterator<Map.Entry<String, List<String>>> iterator = folderImages.entrySet()
				.iterator();
		while (iterator.hasNext()) {
			album = new PhotoAlbum();
			Map.Entry<String, List<String>> entry = iterator.next();
			String folderPath = entry.getKey();
			List<String> imageList = entry.getValue();
			album.setFolderName(folderPath);
			album.setImageCounts(imageList.size());
			album.setTopImagePath(imageList.get(0));
			result.add(album);
		}
		return result;
	}

	private void initScreenAndDialogs() {
		showProgress("正在扫描本地图片,请稍后");
		// The map is cleared before the thread starts, so entries from an earlier start are not
		// carried into this scan.
		folderImages.clear();
		new Thread(new ImageScanRunnable(this)).start();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("扫描图片", "",
				"",
				0, View.VISIBLE);
		rightImage.setImageResource(R.drawable.personactivity_takephoto_icon_pressed);
		rightImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_title_right:
			// Started with startActivity, so the captured photo is not returned to this screen.
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivity(intentFromCapture);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.imagescan_layout);
		initTitleBar();
		gridView = (GridView) findViewById(R.id.main_grid);
		imageAdapter = new PhotoAlbumAdapter(this, albums);	
		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(new UpLoadAlbumClickListener(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The scan runs in onStart rather than onCreate, so it repeats whenever the screen becomes
		// visible again, for example after returning from the camera.
		initScreenAndDialogs();
	}
}
