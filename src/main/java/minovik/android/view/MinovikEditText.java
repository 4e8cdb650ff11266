/*
 * Adds no behaviour to EditText and provides only the constructor used by layout inflation, so it
 * is created from XML.
 */
package minovik.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text box of a new post (PublishedActivity), which fills it with $stock(code)$ and #topic#
 * tags; a plain EditText.
 */
public class MinovikEditText extends EditText {

    public MinovikEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
