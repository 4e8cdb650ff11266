/*
 * Plain holder whose package-visible fields the hold-profit listeners read and write; it has no
 * behaviour of its own.
 */
package minovik.android.adapter;

import android.app.Dialog;
import android.content.Context;

/**
 * What the hold-profit listeners fill: the context for texts and toasts, the profit text, and the
 * (share) dialog shown once it is set.
 */
class HoldProfitHost {

	Context context;

	String holdProfitText;

	Dialog dialog;
}
