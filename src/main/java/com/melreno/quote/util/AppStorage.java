/*
 * Persists local data on Android in two ways: string settings and the watch-list (key "mystock")
 * go into private SharedPreferences, while stock lists and strings are Java-serialized into files
 * named by key under the app's files directory. The watch-list is one comma-separated string of
 * "code|name" entries. addStock appends to it and removeStock rewrites it, both through
 * getPreference and putPreference. A load must use the same type its key was saved with. Three
 * further preference files hold strings named as MD5 values for separate data sets.
 */
package com.melreno.quote.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melreno.quote.bean.Stock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

import minovik.android.AppState;

public class AppStorage {

	/**
	 * 根据key获取软件设置信息
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getPreference(Context context, String key,
			String defaultValue) {
		// Every settings read and write here, the watch-list included, uses this one private
		// preferences file, and a missing key yields defaultValue.
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.client", Context.MODE_PRIVATE);
		return shpf.getString(key, defaultValue);
	}

	/**
	 * 清空自选股
	 * 
	 * @param context
	 */
	public static void clearMyStock(Context applicationContext) {
		  SharedPreferences shpf = applicationContext.getSharedPreferences(
				  "com.melreno.quote.client", Context.MODE_PRIVATE);
		  // An empty string is written rather than the key being removed, so getMyStock afterwards
		  // returns "" and removeStock sees no entries. commit writes synchronously.
		  shpf.edit().putString("mystock", "").commit();
	}

	/**
	 * 保存股票列表至文件中
	 * 
	 * @param context
	 * @param Slist
	 */
	public static void saveStockList(Context applicationContext,
			List<Stock> Slist, String key) throws Exception {
		FileOutputStream out;
		ObjectOutputStream obj;
		// Files sit in the app's private files directory and are named directly by key, so
		// saveStockList and saveStringToFile overwrite each other when given the same key.
		String path = applicationContext.getFilesDir().getAbsolutePath();
		File file = new File(path, key);
		try {
			if (!file.exists()) {
				file.createNewFile(); // 创建新文件
			} else {
				file.delete(); // 删除文件
				file.createNewFile(); // 创建新文件
			}
			out = new FileOutputStream(file);
			obj = new ObjectOutputStream(out);
			obj.writeObject(Slist);
			obj.flush();
			obj.close();
		} catch (IOException e) {
			file.delete();
			throw new Exception(e);
		}
	}

	/**
	 * 删除自选股
	 * 
	 * @param sss
	 */
	public static boolean removeStock(Context context, String sss) {
		boolean b = false;
		// An empty store splits to a single empty string. That string is contained in any sss, so
		// it is dropped and "" is written back.
		String temp = AppStorage.getPreference(context, "mystock", "");
		if (temp != null) {
			String[] stocks = temp.split(",");
			if (stocks != null && stocks.length > 0) {
				StringBuffer sb = new StringBuffer();
				for (int i = 0, len = stocks.length; i < len; i++) {
					String result = stocks[i];
					// An entry is kept only if it is not a substring of sss. Example: stored
					// "600000|A,000001|B," with sss "600000|A" splits into two entries; the first
					// is dropped and "000001|B," is written back.
					if (!sss.contains(result) && !result.equals(",")) {
						sb.append(result);
						sb.append(",");
					}
				}
				// The result is true whenever the list was read and rewritten, even if no entry
				// matched sss.
				b = true;
				AppStorage.putPreference(context, "mystock", sb.toString());
			}
		}
		return b;
	}

	public static boolean addStock(String stockCode, String name,
			Context context) {
		boolean isSuccess = false;
		// A null or empty code leaves storage untouched and returns false.
		if (stockCode != null && !stockCode.equals("")) {
			String stock = AppStorage.getPreference(context, "mystock", "");
			String str = new StringBuilder().append(stockCode).append("|")
					.append(name).toString();
			// Duplicates are found by substring search over the whole stored string. When the
			// entry is absent it is appended with a trailing comma, so an empty store plus code
			// 600000 and name A becomes "600000|A,".
			if (!stock.contains(str)) {
				AppStorage.putPreference(context, "mystock", new StringBuffer()
						.append(stock).append(str).append(",").toString());
				isSuccess = true;
				new StringBuilder().append(name).append("成功加入自选股中！")
						.toString();
			} else {
				new StringBuilder().append(name).append("已经在自选股中！")
						.toString();
			}
		}
		return isSuccess;
	}

	public static String getMyStock(Context context) {
		return AppStorage.getPreference(context, "mystock", "");
	}

	/**
	 * 根据文件名保存字符串
	 * 
	 * @param context
	 * @param stringVlue
	 * @param key
	 */
	public static void saveStringToFile(Context applicationContext,
			String stringVlue, String key) throws Exception {
		FileOutputStream out;
		ObjectOutputStream obj;
		String path = applicationContext.getFilesDir().getAbsolutePath();
		File file = new File(path, key);
		try {
			if (!file.exists()) {
				file.createNewFile(); // 创建新文件
			} else {
				file.delete(); // 删除文件
				file.createNewFile(); // 创建新文件
			}
			// The in-memory AppState copies for SH_STOCK and SZ_STOCK are updated before the file
			// write, so they hold the new value even if the write then fails.
			if (key.equals("SH_STOCK")) {
				AppState.application.shStockData = stringVlue;
			} else if (key.equals("SZ_STOCK")) {
				AppState.application.szStockData = stringVlue;
			}

			out = new FileOutputStream(file);
			obj = new ObjectOutputStream(out);
			obj.writeObject(stringVlue);
			obj.flush();
			obj.close();
		} catch (IOException e) {
			file.delete();
			throw new Exception(e);
		}
	}

	/**
	 * 从文件读取字符串
	 * 
	 * @param context
	 * @return
	 */
	public static String loadStringFromFile(Context applicationContext,
			String key) throws Exception {

		ObjectInputStream fis = null;
		String path = applicationContext.getFilesDir().getAbsolutePath();
		File file = new File(path, key);
		// Every checked failure, a missing file included, is printed and rethrown wrapped in a
		// plain Exception. A file saved as a stock list fails the String cast with an unwrapped
		// ClassCastException.
		try {
			FileInputStream fins = new FileInputStream(file);
			fis = new ObjectInputStream(fins);
			String result = (String) fis.readObject();
			fis.close();
			return result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * 根据key和value保存软件设置信息
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putPreference(Context context, String key, String value) {
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.client", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shpf.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 根据key读MD5值
	 * 
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getShmd5(Context context, String key,
			String defaultValue) {
		// These values use their own preferences file, separate from settings, so clearMyStock and
		// putPreference never touch them. putShmd5 writes to the same file.
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.shmd5", Context.MODE_PRIVATE);
		return shpf.getString(key, defaultValue);
	}

	/**
	 * 读取股票信息列表
	 * 
	 * @param context
	 * @param key
	 * @return
	 * @throws Exception
	 */
	public static List<Stock> loadStockList(Context applicationContext,
			String key) throws Exception {
		ObjectInputStream sis = null;
		String path = applicationContext.getFilesDir().getAbsolutePath();
		File file = new File(path, key);
		try {
			FileInputStream fis = new FileInputStream(file);
			sis = new ObjectInputStream(fis);
			// The cast is unchecked and element types are not verified, so non-Stock elements only
			// fail when callers read them. A stored String fails at once with a
			// ClassCastException, which is not wrapped.
			List<Stock> result = (List<Stock>) sis.readObject();
			sis.close();
			return result;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (IOException e) {
			e.printStackTrace();
			throw new Exception(e);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new Exception(e);
		}
	}

	/**
	 * 存放沪市MD5
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putShmd5(Context context, String key, String value) {
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.shmd5", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shpf.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 深圳md5<读>
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static String getSzmd5(Context context, String key, String value) {
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.szmd5", Context.MODE_PRIVATE);
		return shpf.getString(key, value);
	}

	/**
	 * 深圳md5<存>
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putSzmd5(Context context, String key, String value) {
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.szmd5", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shpf.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 财务数据MD5<读>
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static String getFinanceMd5(Context context, String key,
			String value) {
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.financemd5", Context.MODE_PRIVATE);
		return shpf.getString(key, value);
	}

	/**
	 * 财务数据MD5<存>
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putFinanceMd5(Context context, String key, String value) {
		SharedPreferences shpf = context.getSharedPreferences(
				"com.melreno.quote.financemd5", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shpf.edit();
		editor.putString(key, value);
		editor.commit();
	}

}
