/*
 * Runs every K-line bar, in list order, through one IndicatorCalculator and gathers the per-bar
 * results into lists keyed by indicator name. The moving-average list is built on every call with
 * data, the boll list only when the main type is boll, and a secondary list under secondIndType
 * unless that type is volume.
 */
package com.melreno.quote.kline;

import com.melreno.quote.bean.StockIndicator;
import com.melreno.quote.util.IndicatorCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 计算股票的K线指标
 */
public class KLineIndicators {
	/** 
	 * 返回的map中包含："K"为原始K线数据，"ma"为均线数据，主图为boll时含"boll"，副图不为volume时含副图指标数据
	 */
	public static HashMap<String,List<StockIndicator>> buildIndicators(List<StockIndicator> klineData,String mainIndType, String secondIndType) throws JSONException {
		
		HashMap<String,List<StockIndicator>> indicatorList = new HashMap<String,List<StockIndicator>>();
		
		// Null or empty input returns an empty map, not null.
		if (klineData == null || klineData.size() <=0){
			return indicatorList;
		}
		List<StockIndicator> maList = new ArrayList<StockIndicator>();
		List<StockIndicator> bollList = new ArrayList<StockIndicator>();
		List<StockIndicator> secList = new ArrayList<StockIndicator>();
		
		int size = klineData.size();

		HashMap<String,StockIndicator> map = new HashMap<String,StockIndicator>();
		// One instance receives every bar together with its index i, in list order.
		IndicatorCalculator ic = new IndicatorCalculator();
		
		for (int i=0; i < size; i++){
			map = (HashMap) ic.calculate(klineData.get(i).getHigh(),
								klineData.get(i).getLow(),
								klineData.get(i).getClose(),
								klineData.get(i).getVol(),
								i, klineData.get(i).getDatetime(),
								secondIndType,mainIndType);
			
			if ("boll".equals(mainIndType)){
				bollList.add(map.get("boll"));
			}
			
			// map.get returns null for a missing key, so a result without that entry adds null,
			// which keeps each list's positions matched to bar positions.
			maList.add(map.get("ma"));
			if (!"volume".equals(secondIndType)) {
				secList.add(map.get(secondIndType));
			}
		}

		// Stores the caller's list itself, so later changes to klineData show through key K.
		indicatorList.put("K", klineData);
		if ("boll".equals(mainIndType)){
			indicatorList.put("boll", bollList);
		}
		indicatorList.put("ma", maList);
		if (!"volume".equals(secondIndType)) {
			indicatorList.put(secondIndType, secList);
		}
		
		return indicatorList;
	}
	
}
