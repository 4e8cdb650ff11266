package minovik.android.fragment;

/**
 * A user's articles as a timeline: the RoundArticlesFragment list, whose class makes
 * ArticlesAdapter show the date column and hide the avatar, names and action bar.
 */
public class RoundTimelineFragment extends RoundArticlesFragment {
}
