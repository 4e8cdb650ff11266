/*
 * A single-method callback receiving the clicked row's adapter position, counted from zero.
 */
package minovik.android.view;

/**
 * Told which row of a LinearLayoutForListView was clicked.
 */
public interface TopicItemClickListener {

    void onTopicClick(int position);
}
