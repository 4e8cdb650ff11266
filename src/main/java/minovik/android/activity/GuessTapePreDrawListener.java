package minovik.android.activity;

import android.view.ViewTreeObserver;

import minovik.android.view.RippleBackground;

/**
 * Starts the ripple background ahead of a draw pass. Returning true lets the draw go ahead, and
 * start() is called again before each frame while this listener stays registered.
 */
class GuessTapePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final GuessTapeActivity activity;

	private final RippleBackground background;

	GuessTapePreDrawListener(GuessTapeActivity activity,
			RippleBackground background) {
		this.activity = activity;
		this.background = background;
	}

	@Override
	public boolean onPreDraw() {
		background.start();
		return true;
	}

}
