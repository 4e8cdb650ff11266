/*
 * Selects which widgets and labels HoldersAdapter shows in each row.
 */
package minovik.android.adapter;

public enum HoldersMode {
    Home,
    Recommend,
    Contest,
    SearchHolds,
    MyTraced
}
