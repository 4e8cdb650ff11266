/*
 * Stand-in for baoyz SwipeMenuListView's SwipeMenu (the library is not served by any registry): the
 * items shown behind a row when it is swiped open, each a title on a coloured ground.
 */
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    final List<String> titles = new ArrayList<String>();
    final List<Integer> backgrounds = new ArrayList<Integer>();

    /**
     * Here an item is only a title and a colour, while the library's SwipeMenuItem also carries an
     * icon and a width.
     */
    public void addItem(String title, int backgroundColor) {
        titles.add(title);
        backgrounds.add(backgroundColor);
    }
}
