package com.melreno.quote.ui.fragment.custom;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a text in capitals (the keyboard's shift on platforms before setAllCaps).
 */
public class a implements TransformationMethod {

    private static final a INSTANCE = new a();

    public static TransformationMethod a() {
        return INSTANCE;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source == null ? null : source.toString().toUpperCase(Locale.getDefault());
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
