package minovik.android.fragment;

/**
 * A user's articles in compact rows: the RoundArticlesFragment list, whose class makes
 * ArticlesAdapter hide the date column and the action bar.
 */
public class RoundCompactFragment extends RoundArticlesFragment {
}
