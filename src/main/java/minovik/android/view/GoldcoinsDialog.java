/*
 * Dialog that shows a coin-rain view and plays a coin sound. onStart starts the animation and
 * sound and schedules a dismissal one second later; onStop stops both and releases the player.
 * onStart recreates the player when a previous stop has released it, so the dialog can be shown
 * again.
 */
package minovik.android.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;

import cn.fentalin.minovik.R;

/**
 * 金币掉落的样式
 */

public class GoldcoinsDialog extends Dialog {
    private CoinRainView view;
    private MediaPlayer player;

    protected GoldcoinsDialog(Context context, int theme) {
        super(context, theme);
        long startTime = System.currentTimeMillis();
        view = new CoinRainView(context);
        player = MediaPlayer.create(context, R.raw.goldcoins);
        // Logs, in milliseconds, how long creating the view and the player took.
        Log.d("GoldcoinsDialog", " GoldcoinsDialog  MediaPlayer spend " + (System.currentTimeMillis() - startTime));
        setContentView(view);
    }

    /**
     * 创建实例对象
     */
    public static GoldcoinsDialog create(Context context) {
        GoldcoinsDialog dialog = new GoldcoinsDialog(context, R.style.CustomProgressDialog);
        // Centers the dialog window on screen.
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        view.startAnimation();
        if (player == null) {
            player = MediaPlayer.create(getContext(), R.raw.goldcoins);
        }
        player.start();
        // DismissRunnable closes the dialog after 1000 ms, which in turn leads to onStop.
        new Handler().postDelayed(new DismissRunnable(this), 1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        view.stopAnimation();
        player.stop();
        player.release();
        // Clearing the reference is what tells the next onStart to create a fresh player.
        player = null;
    }

}
