/*
 * Callback pair for being told when an expandable item opens or closes.
 */
package minovik.android.view;

public interface ExpansionListener {

    void onOpen();

    void onClose();
}
