/*
 * Sizes a PopDialogStyle2 dialog in onCreate to 85% of the screen width, with a height that fits
 * its content. The dialog is centered, the screen behind it is dimmed to 0.6, and a touch outside
 * does not close it.
 */
package minovik.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import cn.fentalin.minovik.R;

import minovik.android.utils.DisplayUtils;

public class PopDialog extends Dialog {

    public PopDialog(Context context) {
        super(context, R.style.PopDialogStyle2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.height = LayoutParams.WRAP_CONTENT;
        // The cast truncates, so a 1080-pixel-wide screen gives 1080 * 0.85 = 918 pixels.
        params.width = (int) (DisplayUtils.getScreenWidth(getContext()) * 0.85);
        params.dimAmount = 0.6f;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        
        //触屏外不关闭窗口
        setCanceledOnTouchOutside(false);
    }

}
