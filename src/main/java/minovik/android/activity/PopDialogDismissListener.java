/*
 * Click listener that closes the PopDialog given at construction, whichever view was clicked.
 */
package minovik.android.activity;

import android.view.View;

import minovik.android.dialog.PopDialog;

/**
 * Closes the given PopDialog on click.
 */
class PopDialogDismissListener implements View.OnClickListener {
  final StockPriceRemindActivity activity;
  /**
   * The dialog this listener closes; each listener serves one dialog.
   */
  private final PopDialog dialog;

  PopDialogDismissListener(StockPriceRemindActivity activity, PopDialog dialog) {this.activity = activity;
    this.dialog = dialog;}

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
