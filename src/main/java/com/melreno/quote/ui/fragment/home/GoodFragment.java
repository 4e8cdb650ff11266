/*
 * Shows a pull-to-refresh expandable list of three stock groups under a header view, fed by
 * requests whose packets come from PacketBuilder and which run on the shared TaskExecutor.
 * onActivityCreated wires the list, header and adapter, builds all four requests, submits the
 * index request and starts a LoadGoodFinanceTask. The adapter holds the same groupNames and
 * groupStocks lists that refreshGroups rebuilds, so the groups change by mutating those lists and
 * then calling notifyDataSetChanged. Lifecycle callbacks switch the inherited loading flag and
 * remove refreshTask from the handler.
 */
package com.melreno.quote.ui.fragment.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.fentalin.minovik.R;

import com.quote.client.packet.PacketBuilder;
import com.quote.client.net.QuoteRequest;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.melreno.quote.adapter.StockExpandableAdapter;
import com.melreno.quote.bean.Stock;
import com.melreno.quote.ui.view.ExpandableHeadView;

import java.util.ArrayList;
import java.util.List;

import minovik.android.TaskExecutor;
import minovik.android.fragment.BaseFragment;

/**
 * 精选页面
 * 
 */
public class GoodFragment extends BaseFragment {
  PullToRefreshExpandableListView pullToRefreshList;
	private StockExpandableAdapter adapter;
	/**
	 * Index-aligned with groupStocks: entry i of groupNames titles the list at entry i of
	 * groupStocks, and both list objects are handed to the adapter by reference in
	 * onActivityCreated.
	 */
	private ArrayList<String> groupNames = new ArrayList<String>();
	ArrayList<List<Stock>> groupStocks = new ArrayList<List<Stock>>();
	ExpandableHeadView headerView;
	String firstGroupTitle;
	String secondGroupTitle;
	String thirdGroupTitle;
	
	List<Stock> pendingStocks = new ArrayList<Stock>();
	//实际加入过adapter的数据
	List<Stock> sectorStocks = new ArrayList<Stock>();
	List<Stock> rankStocks = new ArrayList<Stock>();
	List<Stock> volumeStocks = new ArrayList<Stock>();
	List<Stock> selectedStocks = null;
	//行情请求
	private QuoteRequest indexRequest;
	/**
	 * Each request pairs a prebuilt packet with a callback holding this fragment; the three rank
	 * requests share one market list and differ only in the first two short arguments to
	 * buildRankPacket.
	 */
	QuoteRequest  sectorRequest, rankRequest, volumeRequest;
	
	private Handler handler;
	/**
	 * Removed from the handler in onPause, onStop and onDestroy.
	 */
	private Runnable refreshTask = null;
	
	public static GoodFragment newInstance() {
		return new GoodFragment();
	}
	
	/**
	 * Builds a quote packet for a fixed list of comma-separated, pipe-joined code pairs;
	 * GoodListCallback receives the reply.
	 */
	private void buildIndexRequest() {
		String indexCodes = "1|000001,0|399001,0|399006";
		byte[] packet = PacketBuilder.buildQuotePacket((short)1, (short)0,   indexCodes);

		indexRequest = new QuoteRequest(packet, new GoodListCallback(this));
	}
	
	private void buildSectorRequest() {
		ArrayList<String> markets = new ArrayList<String>();
		markets.add("1");
		markets.add("2");
		markets.add("11");
		markets.add("12");
		markets.add("31");
		markets.add("34");
		
		// The arguments (10, 1) set this request apart from the other two rank requests;
		// RiseRankCallback handles its reply.
		byte[] packet = PacketBuilder.buildRankPacket((short)10, (short)1, 1, 10, markets);

		sectorRequest = new QuoteRequest(packet, new RiseRankCallback(this));
	}
	
	private void buildRankRequest() {
		ArrayList<String> markets = new ArrayList<String>();
		markets.add("1");
		markets.add("2");
		markets.add("11");
		markets.add("12");
		markets.add("31");
		markets.add("34");
		
		// Uses (10, 0) where the sector request uses (10, 1); the reply goes to FallRankCallback.
		byte[] packet = PacketBuilder.buildRankPacket((short)10, (short)0, 1, 10, markets);

		rankRequest = new QuoteRequest(packet, new FallRankCallback(this));
	}
	
	private void buildVolumeRequest() {
		ArrayList<String> markets = new ArrayList<String>();
		markets.add("1");
		markets.add("2");
		markets.add("11");
		markets.add("12");
		markets.add("31");
		markets.add("34");
		
		// Uses (12, 1), the only rank request whose first argument is 12; AmplitudeRankCallback
		// handles the reply.
		byte[] packet = PacketBuilder.buildRankPacket((short)12, (short)1, 1, 10, markets);

		volumeRequest = new QuoteRequest(packet, new AmplitudeRankCallback(this));
	}
	
	/**
	 * Clears and refills the lists in place instead of replacing them, because the adapter keeps
	 * references to these exact objects; group 0 is always sectorStocks, 1 rankStocks and 2
	 * volumeStocks. Needs adapter and pullToRefreshList, which are only set in onActivityCreated.
	 */
	final void refreshGroups() {
		groupNames.clear();
		groupStocks.clear();
		
		groupNames.add(firstGroupTitle);
		groupNames.add(secondGroupTitle);
		groupNames.add(thirdGroupTitle);
		
		groupStocks.add(sectorStocks);
		groupStocks.add(rankStocks);
		groupStocks.add(volumeStocks);
		adapter.notifyDataSetChanged();
		// Re-expands every group after each refresh; getGroupCount is read after the notify, so it
		// counts the three groups just added.
		for(int i = 0; i < adapter.getGroupCount(); i++) {
			((ExpandableListView)pullToRefreshList.getRefreshableView()).expandGroup(i);
		}
	}
	
	private void startLoadTask() {
		new LoadGoodFinanceTask(this).execute();
	}

	/**
	 * Rebuilds all four requests so each gets a fresh packet and callback, but submits only the
	 * index request to the executor.
	 */
	public void loadAll() {
		buildIndexRequest();
		buildSectorRequest();
		buildRankRequest();
		buildVolumeRequest();
			
		TaskExecutor.getExecutor().execute(indexRequest);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 
		rootView = inflater.inflate(R.layout.fragment_good, container, false);

		return  rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// rootView was inflated in onCreateView, which runs before this callback, so the view
		// lookups are safe to do here.
		pullToRefreshList = (PullToRefreshExpandableListView)rootView.findViewById(R.id.category_items);
		//header view
		headerView = new ExpandableHeadView(getActivity(),null);
		((ExpandableListView)pullToRefreshList.getRefreshableView()).addHeaderView(headerView);
		//adapter
		adapter = new StockExpandableAdapter(getActivity(), groupNames, groupStocks);
		 //去掉分组的箭头
		((ExpandableListView)pullToRefreshList.getRefreshableView()).setGroupIndicator(null);
		
		((ExpandableListView)pullToRefreshList.getRefreshableView()).setAdapter(adapter);
 
		 pullToRefreshList.setOnRefreshListener(new GoodFragmentRefreshListener(this));
		 (( ExpandableListView )pullToRefreshList.getRefreshableView()).setOnChildClickListener(new GoodChildClickListener(this));
		 
		 // Bound to the main looper, so anything posted to it runs on the UI thread.
		 handler = new GoodFragmentHandler(this, activity.getMainLooper());
		 //refresh data
		 buildSectorRequest();
		 buildRankRequest();
		 buildVolumeRequest();
		 //indexRequest
		 buildIndexRequest();
			
		 // The index request runs on the executor while LoadGoodFinanceTask is started separately
		 // right after, so neither waits for the other.
		 TaskExecutor.getExecutor().execute(indexRequest);
		
		startLoadTask();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// loading is cleared here, in onPause and in onStop, and set again in onCreate and
		// onResume.
		loading = false;
		if(handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		loading = false;
		if(handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		
		loading = false;
		if(handler != null) {
			handler.removeCallbacks(refreshTask);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loading = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		loading = true;
	}
}
