/*
 * Builds, in code, a centred vertical stack of an indeterminate ProgressBar above a TextView, so
 * the layout XML needs no children.
 */
package minovik.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.fentalin.minovik.R;

/**
 * A spinner with a line of text under it (loadingText), shown while a page loads.
 */
public class LoadingView extends LinearLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
        CharSequence text = a.getText(R.styleable.LoadingView_loadingText);
        a.recycle();
        addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        // Uses the views_loading string when loadingText is not set.
        textView.setText(text != null ? text : context.getString(R.string.views_loading));
        textView.setGravity(Gravity.CENTER);
        addView(textView);
    }
}
