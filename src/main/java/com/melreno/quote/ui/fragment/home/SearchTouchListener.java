/*
 * Passes each touch to the search EditText while its input type is set to TYPE_NULL, then restores
 * the saved type.
 */
package com.melreno.quote.ui.fragment.home;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸搜索框时不弹出系统软键盘，并将光标移到末尾
 * 
 */
class SearchTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchTouchListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int inType = activity.searchEdit.getInputType();
        activity.searchEdit.setInputType(InputType.TYPE_NULL);
            //临时清空输入类型，使触摸时不弹出系统软键盘
        activity.searchEdit.onTouchEvent(event);
        activity.searchEdit.setInputType(inType);
        activity.searchEdit.setSelection(activity.searchEdit.getText().length());
        // Returning true consumes the event, so the EditText's own touch handling does not run
        // again with the real input type.
        return true;
    }
};
