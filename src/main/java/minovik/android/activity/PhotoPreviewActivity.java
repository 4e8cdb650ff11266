/*
 * A full-screen paged preview of photos with a checkbox for each page and a "完成(n/9)" button that
 * goes on to PublishedActivity. The intent decides the photos: "fromCamera" gives one saved path,
 * "round" gives a list and a start page and hides both bars, and no extras copies
 * ShowImageActivity.selectedImages. Checkbox changes set the current item's flag and bring the
 * shared selection in line with it. A text watcher on the complete button enables or disables it
 * whenever its label changes. onPause sends message 100 to ShowImageActivity's handler if one is
 * set.
 */
package minovik.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.util.ArrayList;

import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.domain.PhotoItem;
import minovik.android.view.JazzyViewPager;
import minovik.android.view.PageTransition;

public class PhotoPreviewActivity extends SwipeLayoutBaseActivity implements ViewPager.OnPageChangeListener,TextWatcher,CompoundButton.OnCheckedChangeListener{

	JazzyViewPager viewPager;
	private TextView positionText;
	private String tag;
	/**
	 * The 1-based page shown over the total, e.g. "2/5".
	 */
	private String pageIndicator = "";
	private CheckBox checkBox;
	private TextView completeButton;

    private RelativeLayout topLayout;
	
	private RelativeLayout bottomLayout;
	private ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
	
	private int startPosition = 0;
	private String photoSavePath = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getIntent().getExtras();
		setContentViewWithLayout(R.layout.activity_photopreview_layout);
		ImageView backImg = (ImageView)findViewById(R.id.back_img);
		backImg.setOnClickListener(this);
        topLayout = (RelativeLayout)findViewById(R.id.top_relativelayout);
        bottomLayout = (RelativeLayout)findViewById(R.id.bottom_relativelayout);

		positionText = (TextView)findViewById(R.id.position_tv);
		
		checkBox = (CheckBox)findViewById(R.id.checkbox);
		
		checkBox.setChecked(true);

		if(bundle != null){
			tag = bundle.getString("tag");
			
			if(tag != null && tag.equals("fromCamera")){
				photoSavePath = bundle.getString("photoSavePath");
				if(photoSavePath != null && !photoSavePath.equals("")){
					PhotoItem item = new PhotoItem();
					item.setPhotopath(photoSavePath);
					// The camera photo starts unchecked and its checkbox is hidden. It joins the
					// shared selection only when the complete button is pressed.
					item.setIschecked(false);
					photoItems.add(item);
					checkBox.setVisibility(View.INVISIBLE);
				}
			}else if(tag != null && tag.equals("round")){
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
				// Bundle.getInt returns 0 when "position" is absent, so the pager then opens on
				// the first photo.
				startPosition = bundle.getInt("position");
				ArrayList<String> list = bundle.getStringArrayList("picList");
				for (String string : list) {
					PhotoItem item = new PhotoItem();
					item.setPhotopath(string);
					photoItems.add(item);
				}
			}
		}else{
			photoItems.addAll(ShowImageActivity.selectedImages);
		}
		// With three photos this gives "1/3". Later changes come from onPageScrollStateChanged.
		pageIndicator = "1/"+photoItems.size();
		completeButton = (TextView)findViewById(R.id.complete_btn);
		completeButton.setOnClickListener(this);
		completeButton.addTextChangedListener(this);
		if(tag != null && tag.equals("fromCamera")){
			positionText.setVisibility(View.INVISIBLE);
		}else{
			// The text watcher is already attached, so this setText runs onTextChanged at once.
			// For example, "完成(3/9)" is 7 characters, which is more than 2, so the button is
			// enabled if the shared selection holds at most 9.
			completeButton.setText("完成"+"("+photoItems.size()+"/9)");
		}
		
		positionText.setText(pageIndicator);

		viewPager = (JazzyViewPager)findViewById(R.id.jazzyviewpager);
		viewPager.setTransitionEffect(PageTransition.ZoomIn);
		viewPager.setAdapter(new PhotoPagerAdapter(this, this, photoItems));
		// 30 pixels of gap between pages while swiping.
		viewPager.setPageMargin(30);
		viewPager.setCurrentItem(startPosition);
		viewPager.setOnPageChangeListener(this);
		
		// Attached only after setChecked(true) above, so the initial check does not run the
		// selection sync.
		checkBox.setOnCheckedChangeListener(this);
		
	}

	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img:
			finish();
			break;
		case R.id.complete_btn:
			if(tag != null && tag.equals("fromCamera")){
				// The camera photo is added to the shared selection here, right before leaving.
				ShowImageActivity.selectedImages.addAll(photoItems);
			}
			
			// If more than 9 images are selected, the click does nothing.
			if(ShowImageActivity.selectedImages.size()<=9){
				Bundle bundle = new Bundle();
				bundle.putBoolean("complete", true);
				startActivityWithBundle(PublishedActivity.class, bundle, true);
			}
			
			break;
		default:
			break;
		}
		
	}

	
	@Override
	public void onPageScrollStateChanged(int state) {
		// State 2 is ViewPager.SCROLL_STATE_SETTLING, so the counter updates as soon as the pager
		// settles toward a page. For example, settling on index 1 of 4 shows "2/4".
		if(state == 2){
			int currentItem = viewPager.getCurrentItem();
			pageIndicator = String.valueOf(currentItem+1)+"/"+photoItems.size();
    		positionText.setText(pageIndicator);
		}
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // "round" mode gets a translucent black status bar to match its hidden bars; other modes
        // get solid dark grey.
        if(tag != null && tag.equals("round")) {
            systemBarTint.setTintColor(Color.parseColor("#AA000000"));
        }
        else
            systemBarTint.setTintColor(Color.parseColor("#333333"));
    }

	@Override
    protected void onPause() {
        super.onPause();
        if(ShowImageActivity.imageHandler != null){
			ShowImageActivity.imageHandler.sendEmptyMessage(100);
		}
    }
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	
	}

	
	@Override
	public void onPageSelected(int position) {
		
		// The checkbox shows the new page's flag. If this changes its state, onCheckedChanged runs
		// and syncs the selection for the item on the current page.
		if(photoItems.get(position).isIschecked()){
			checkBox.setChecked(true);
		}else{
			checkBox.setChecked(false);
		}
	}



	@Override
	public void afterTextChanged(Editable s) {
		
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}



	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		int length = s.length();
		// Any label longer than two characters counts as carrying a count. The button is then
		// enabled only while the shared selection stays within 9, and a toast explains when it
		// goes over.
		if(length>2){
			if(ShowImageActivity.selectedImages.size()<=9){
				completeButton.setEnabled(true);
			}else{
				completeButton.setEnabled(false);
				showToast("最多选择9张图片");
			}
		}else{
			completeButton.setEnabled(false);
		}
	}



	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		// The change always applies to whichever photo the pager is showing now.
		int currentItem = viewPager.getCurrentItem();
		
		
		if(isChecked){
			photoItems.get(currentItem).setIschecked(true);
		}else{
			photoItems.get(currentItem).setIschecked(false);
		}
		// Unchecked items are removed from the shared selection and checked ones put back. For
		// example, unchecking 1 of 3 shows "完成(2/9)".
		int size = 0;
		for (PhotoItem item : photoItems) {
			if(item.isIschecked()){
				size++;
				if(!ShowImageActivity.selectedImages.contains(item)) ShowImageActivity.selectedImages.add(item);
			}else{
				ShowImageActivity.selectedImages.remove(item);
			}
		}
		completeButton.setText("完成"+"("+size+"/9)");
		
	}
	
}
