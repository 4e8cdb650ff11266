/*
 * Hosts two fragments declared in the layout, a stock table and a GoodFragment, and switches which
 * one is visible as the segment radio group's checked button changes. onCreate sets the content
 * view and listeners first, then fetches both fragments from the support FragmentManager and shows
 * the table while hiding the other. onCheckedChanged depends on the manager and both fragment
 * fields that onCreate fills. Title-bar clicks go back, open the search screen with a slide
 * animation, or make the GoodFragment reload everything.
 */
package minovik.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.home.GoodFragment;
import com.melreno.quote.ui.fragment.home.MyStockTableFragment;
import com.melreno.quote.ui.fragment.home.SearchActivity;

import minovik.android.SwipeLayoutBaseActivity;

public class StockMainActivity extends SwipeLayoutBaseActivity implements RadioGroup.OnCheckedChangeListener{

	private RadioGroup radioGroup;
	private FragmentManager fragmentManager; 
	private ImageButton backButton2;
	private ImageButton searchButton2;
	private GoodFragment goodFragment;
	private MyStockTableFragment stockTableFragment;
    /**
     * Routes the back and search buttons to this activity's onClick and the segment group to
     * onCheckedChanged; the lookups need the layout that onCreate sets just before this call.
     */
    private void initScreenAndDialogs() {
    	backButton2 = (ImageButton) this.findViewById(R.id.back);
    	searchButton2 = (ImageButton) this.findViewById(R.id.search_btn);
    	backButton2.setOnClickListener(this);
    	searchButton2.setOnClickListener(this);
    	radioGroup = (RadioGroup) this
				.findViewById(R.id.segment_radiogroup);
    	radioGroup.setOnCheckedChangeListener(this);
		
	}
	@Override
	protected void onInitListeners() {
		// Opens SearchActivity and replaces the default transition with a slide animation; onClick
		// calls this for the search button.
		Intent intent = new Intent();  
        intent.setClass(this,SearchActivity.class);  
        startActivity(intent);
		overridePendingTransition(R.anim.show_from_up_in, R.anim.show_from_down);		
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		  // Each checked change commits one transaction that shows one fragment and hides the
		  // other, so only one is visible; an id matching neither case commits an empty
		  // transaction.
		  FragmentTransaction transaction = fragmentManager.beginTransaction();  
          switch (checkedId) {
          case R.id.button_one:  
              transaction.show(stockTableFragment);  
              transaction.hide(goodFragment);  
              break;  
          case R.id.button_two:  
              transaction.hide(stockTableFragment);  
              transaction.show(goodFragment);
              break;  
          }
          transaction.commit();
	}
	
	
    @Override
    public void onClick(View v) {
        // The base activity handles the click first, then the id decides the extra action here.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back:
            goBack();
            break;
        case R.id.search_btn:
            onInitListeners();
            break;
        // The refresh button asks GoodFragment to reload all of its data, even while the table
        // fragment is the visible one.
        case R.id.refresh_btn:
        	goodFragment.loadAll();
        default:
            break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithLayout(R.layout.activity_my);
        initScreenAndDialogs();
        setTranslucentStatus(this, false);
        fragmentManager = getSupportFragmentManager();  
        FragmentTransaction transaction = fragmentManager.beginTransaction();  
        // Both fragments come from the inflated layout and are found by id rather than created, so
        // they must exist in activity_my.
        goodFragment = (GoodFragment) fragmentManager.findFragmentById(R.id.radio_GoodFragment);  
        stockTableFragment = (MyStockTableFragment) fragmentManager.findFragmentById(R.id.radio_mystock_fragment);
        transaction.show(stockTableFragment);  
        transaction.hide(goodFragment);  
        transaction.commit();
    }
}
