/*
 * Replaces the text a TextView displays with its upper-case form through one shared instance,
 * leaving the stored text unchanged; the view asks getTransformation for the shown text each time
 * it lays out its text.
 */
package com.melreno.quote.ui.fragment.custom;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Shows a text in capitals (the keyboard's shift on platforms before setAllCaps).
 */
public class AllCapsTransformation implements TransformationMethod {

    /**
     * Holds no state, so one instance serves every view.
     */
    private static final AllCapsTransformation INSTANCE = new AllCapsTransformation();

    public static TransformationMethod getInstance() {
        return INSTANCE;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Case mapping follows the device's default locale, so the same text can render
        // differently under different locales; a null source stays null.
        return source == null ? null : source.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * The shown text doesn't depend on focus, so nothing happens here.
     */
    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }
}
