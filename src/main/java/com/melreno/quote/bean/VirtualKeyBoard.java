/*
 * Drives an on-screen keyboard whose key views already exist inside a given root view. The
 * constructor picks a numeric or a letter layout, splits a '|'-separated label string from
 * resources, and binds each key by position, tagging it with its index and giving it the one
 * shared click listener. On a click the listener reads that tag: special positions delete, clear,
 * hide, switch layout, toggle case or add a space, and every other key inserts its own label at
 * the cursor of the bound EditText. setUp must be called before the first key press, because the
 * edit field and the KeyboardBase callbacks come only from there.
 */
package com.melreno.quote.bean;

import android.content.res.Resources;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.custom.MyButton;
import com.melreno.quote.ui.fragment.custom.MyScrollView;
import com.melreno.quote.ui.fragment.custom.AllCapsTransformation;

import minovik.android.KeyboardBase;

public class VirtualKeyBoard {

	/**
	 * Both are null until setUp runs, and every key press dereferences them.
	 */
	EditText edittext;
	KeyboardBase activity;

	private View m_context = null;
	private Resources localResources = null;
	
	private MyButton button; // 公共button
	MyButton[] btns; // 所有btn
	private int[] btnid2; // 按钮ID
	private String tempStr;
	private String keyBoardType;
	private int state;
	/**
	 * Only the exact value "shuzi" selects the numeric layout; any other value selects the letter
	 * layout. The constructor always overwrites this default.
	 */
	String kbtype = "shuzi";// 键盘类型
	private long stexttime = 0;
	private static int inputTime = 1000;
	private TextView mTextDialog;

	public void setUp(EditText view,KeyboardBase activity) {
		this.edittext = view;
		this.activity = activity;
	}
	
	/**
	 * The order matters: initData needs localResources and mTextDialog, and resetShift walks the
	 * btns array that initData fills.
	 */
	public VirtualKeyBoard(View v, String keyType,String kbtype,TextView mTextDialog) {
		this.m_context = v;
		localResources = v.getResources();
		this.kbtype = kbtype;
		this.mTextDialog = mTextDialog;
		initData(keyType);
	
		resetShift();
	}

	/**
	 * 设置按钮Text
	 * 
	 * @param btn
	 * @param text
	 * @param i
	 */
	private void addButtonText(MyButton btn, String text, int i) {
		// The index becomes the key's tag, which onClick uses both to choose the action and to
		// index btns; a null view gets no tag and no listener. The button field ends up pointing
		// at the last text key set up.
		if (btn != null) {
			button = btn;
			button.setTag(i);
			button.setTextView(mTextDialog);
			button.setText(text);
			button.setOnClickListener(onClickListener);
		}
	}

	/**
	 * 删除光标前的一个字符
	 */
	final void delEditText() {
		// Uses the selection start as the cursor, so at position 0 nothing is removed, and with a
		// selected range only the character before the range goes.
		Editable editable = edittext.getText();
		int len = edittext.getSelectionStart();
		if (len > 0) {
			editable.delete(len - 1, len);
		}
	}

	/**
	 * 初始化按钮显示状态
	 * 
	 * @param len
	 * @param id
	 */
	private void initButtons(int len, int[] id) {
		// Labels and ids are matched by position, so id must have at least len entries. Image keys
		// leave their btns slot null and their label unused, but the slot still counts.
		btns = new MyButton[len];

		for (int i = 0; i < btns.length; i++) {
			View v = m_context.findViewById(id[i]);
			if (v instanceof ImageButton) {// 如果是ImageButton
				ImageButton button = (ImageButton) v;
				button.setTag(i);// 设置Tag
				button.setOnClickListener(onClickListener);
			} else {// 如果是普通的Button
				btns[i] = (MyButton) v;
				addButtonText(btns[i], btntitle[i], i);
			}
		}
		// The root view must contain R.id.scrolview as a MyScrollView, or this cast fails.
		MyScrollView scr = (MyScrollView) m_context.findViewById(R.id.scrolview);
		scr.setTextView(mTextDialog);
	}

	/**
	 * Position here is the tag the numeric switch uses: 4 deletes, 9 hides, 14 clears, 16 switches
	 * layout and 19 searches. Reordering entries changes which key does what.
	 */
	private int[] btnid3 = { R.id.keybtn600, R.id.keybtn1, R.id.keybtn2,R.id.keybtn3, R.id.keybtndel, R.id.keybtn601,R.id.keybtn4, R.id.keybtn5, R.id.keybtn6,R.id.keybtnhide, R.id.keybtn000,
			R.id.keybtn7, R.id.keybtn8, R.id.keybtn9, R.id.keybtnempty, R.id.keybtn002, R.id.keybtnabc,R.id.keybtn0,R.id.keybtnpoint,R.id.keybtnsearch,R.id.keybtn300};

	/**
	 * Index 19 is shift, 27 delete, 28 switch to numbers, 29 space and 31 search, matching the
	 * letter switch in onClick.
	 */
	private int[] btnid4 = { R.id.keybtnq_en, R.id.keybtnw_en, R.id.keybtne_en,
			R.id.keybtnr_en, R.id.keybtnt_en, R.id.keybtny_en, R.id.keybtnu_en,
			R.id.keybtni_en, R.id.keybtno_en, R.id.keybtnp_en, R.id.keybtna_en,
			R.id.keybtns_en, R.id.keybtnd_en, R.id.keybtnf_en, R.id.keybtng_en,
			R.id.keybtnh_en, R.id.keybtnj_en, R.id.keybtnk_en, R.id.keybtnl_en,
			R.id.keybtnshift_en, R.id.keybtnz_en, R.id.keybtnx_en,
			R.id.keybtnc_en, R.id.keybtnv_en, R.id.keybtnb_en, R.id.keybtnn_en,
			R.id.keybtnm_en, R.id.keybtndel_en, R.id.keybtn123_en,
			R.id.keybtnspace_en, R.id.keybtnpoint_en, R.id.keybtnsearch_en };

	private String[] btntitle;

	private void initData(String keyBoardType) {
		this.keyBoardType = keyBoardType;
		if (kbtype.equals("shuzi")) {
			btnid2 = btnid3;
			tempStr = localResources.getText(R.string.keyboard_num_text, "")
					.toString();
		} else {
			btnid2 = btnid4;
			tempStr = localResources.getText(R.string.keyboard_eng_text, "")
					.toString();
		}
		// The '|' is escaped because split takes a regex, and split drops trailing empty entries,
		// so "a|b|" gives only two labels and a shorter btns.
		btntitle = tempStr.split("\\|");
		initButtons(btntitle.length, btnid2);
	}

	/**
	 * 切换字母键的大小写
	 */
	final void myTextAllCaps() {
		// Flips the case of every single-character label. The shift key's background is set from
		// the key right after it, which is read before that key is flipped because shift comes
		// first in the loop. That key must be a text key with a non-empty label.
		for (int i = 0; i < btns.length; i++) {
			View v = m_context.findViewById(btnid2[i]);
			if (v instanceof ImageButton) {// 如果是ImageButton
				if (btnid2[i] == R.id.keybtnshift_en) {
					String temp = btns[i + 1].getText().toString();// 获取shift后面第一个键的值
					if (Character.isUpperCase(temp.charAt(0))) {// 如果当前是大写
						((ImageButton) m_context.findViewById(btnid2[i]))
								.setBackgroundResource(R.drawable.keyboard_button_shape);
					} else if (!Character.isUpperCase(temp.charAt(0))) {
						((ImageButton) m_context.findViewById(btnid2[i]))
								.setBackgroundResource(R.drawable.keyboard_button_pressed_shape);
					}

				}
			} else {// 如果是普通的Button
				btns[i] = (MyButton) v;
				String temp = btns[i].getText().toString();
				if (temp == null || temp.length() != 1) {// 不是单个字符的键跳过
					continue;
				}
				if (Character.isUpperCase(temp.charAt(0))) {// 如果当前是大写
					setMyAllCaps(btns[i], false);
					btns[i].setText(temp.toLowerCase());
				} else if (!Character.isUpperCase(temp.charAt(0))) {
					setMyAllCaps(btns[i], true);
					btns[i].setText(temp.toUpperCase());
				}
			}
		}
	}
	
	/**
	 * API 14 and above use Button.setAllCaps; older versions use a transformation method instead,
	 * and false clears it.
	 */
	public static void setMyAllCaps(Button o, boolean allCaps) {
		if (Build.VERSION.SDK_INT >= 14) {
			o.setAllCaps(allCaps);
		} else {
			o.setTransformationMethod(allCaps ? AllCapsTransformation.getInstance() : null);
		}
	}

	/**
	 * 在光标处插入字符串，并将光标移动到插入内容之后
	 * 
	 * @param input
	 *            要输入的字符串
	 * @param flag
	 *            按键序号
	 */
	final void updateEditText(String input, int flag) {

		
		// Rebuilds the whole text with input inserted at the selection start, then places the
		// cursor after the insert, capped at the text end. Example: text "60", cursor 1, input "0"
		// gives "600" with the cursor at 2.
		StringBuffer sb = new StringBuffer();
		if ("".equals(keyBoardType)) {
			sb.append(edittext.getText());
			int cursortPostion = edittext.getSelectionStart();
			sb.insert(cursortPostion, input);
			edittext.setText(sb.toString());
			if (input.length() + cursortPostion >= edittext.length()) {
				cursortPostion = edittext.length();
			} else {
				cursortPostion += input.length();
			}
			Selection.setSelection(edittext.getText(),cursortPostion);
		} else {
			sb.append(edittext.getText());
			int cursortPostion = edittext.getSelectionStart();
			sb.insert(cursortPostion, input);
			edittext.setText(sb.toString());
			if (input.length() + cursortPostion >= edittext.length()) {
				cursortPostion = edittext.length();
			} else {
				cursortPostion += input.length();
			}
			Selection.setSelection(edittext.getText(),cursortPostion);
		}
	}

	/**
	 * 当点击按钮时做出相应的响应
	 */
	android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast needs an Integer tag, which initButtons and addButtonText give to every
			// view bound to this listener.
			int tag = (Integer) v.getTag();// 获取初始化时设置的tag
			if (kbtype.equals("shuzi")) {
				switch (tag) {
				// 数字键盘
				case 4: // 删除键
					delEditText();
					break;
				case 9:// 隐藏键
					activity.hideKeyboard();
					break;
				case 14: // 清空键
					edittext.setText("");
					break;
				case 16: // 切换字母键盘
					activity.switchKeyboard(kbtype);
					break;
				case 19:// 搜索键
					activity.hideKeyboard();
					break;
				// Reads the label from btns[tag]; image keys have no btns entry, so each image
				// key's index must have its own case above.
				default:
					Button b = btns[tag];
					String temp = b.getText().toString();
					updateEditText(temp, tag);
				}
			} else {
				switch (tag) {
				// 字母键盘
				case 27:// 删除键
					delEditText();
					break;
				case 28:// 切换数字键盘
					activity.switchKeyboard(kbtype);
					break;
				// Tag 19 means shift here but search in the numeric layout, so a tag's meaning
				// always depends on kbtype.
				case 19:// 大小写切换键
					myTextAllCaps();
					break;
				case 29: // 空格键
					updateEditText(" ", tag);
					break;
				case 31: // 搜索键
					activity.hideKeyboard();
					break;
				default:
					Button b = btns[tag];
					String temp = b.getText().toString();
					updateEditText(temp, tag);
				}
			}
		}
	};

	/**
	 * Puts every text key in lowercase and the shift key in its unpressed background, whatever the
	 * current state. Because the constructor calls it, a new keyboard always starts in lowercase.
	 */
	public void resetShift() {
		for (int i = 0; i < btns.length; i++) {
			View v = m_context.findViewById(btnid2[i]);
			if (v instanceof ImageButton) {// 如果是ImageButton
				if (btnid2[i] == R.id.keybtnshift_en) {
					String temp = btns[i + 1].getText().toString();// 获取shift后面第一个键的值
					((ImageButton) m_context.findViewById(btnid2[i]))
							.setBackgroundResource(R.drawable.keyboard_button_shape);
				}
			} else {// 如果是普通的Button
				btns[i] = (MyButton) v;
				String temp = btns[i].getText().toString();
				setMyAllCaps(btns[i], false);
				btns[i].setText(temp.toLowerCase());
			}
		}
	}
	
	/**
	 * Needs the activity supplied by setUp.
	 */
	public void search(){
		activity.onKeyboardDone();
	}

}
