/*
 * One click listener is shared by three header cells of the stock table. Each click reads and
 * writes the fragment's statusF, statusG, statusH, sortType and sortOrder fields, shows or hides
 * the three arrow images, and then calls refreshQuotes, so the new sort values are always written
 * before that call. The fragment's headView must already be inflated, because the arrows are
 * looked up in it on every click.
 */
package com.melreno.quote.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;

import cn.fentalin.minovik.R;

/**
 * Cycles the sort state of three header columns. Each column has its own click counter (statusF,
 * statusG, statusH). A click on one column resets the other two to 0, so switching columns always
 * starts at step 1.
 */
class MyStockSortColumnClickListener implements View.OnClickListener {
    final MyStockTableFragment fragment;

    MyStockSortColumnClickListener(MyStockTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The cells are told apart only by view id; any other id falls through to default and
        // changes nothing.
        int id = v.getId();
        // The arrows are looked up on each click instead of being cached, so a replaced headView
        // is picked up.
        ImageView colImg1 = (ImageView) fragment.headView.findViewById(R.id.img_col1);
        ImageView colImg2 = (ImageView) fragment.headView.findViewById(R.id.img_col2);
        ImageView colImg3 = (ImageView) fragment.headView.findViewById(R.id.img_col3);
        switch (id)
        {
            case R.id.layout1:
                // The counter steps 1, 2, 3. At 3 it is reset to 0, so the fourth click is step 1
                // again.
                fragment.statusF = fragment.statusF + 1;
                // For example, column 1 at step 2 followed by a click on column 2 gives statusF 0
                // and statusG 1, and a later click on column 1 starts again at the rise arrow.
                fragment.statusG = 0;
                fragment.statusH = 0;

                // The clicked column's arrow is shown and the others hidden before the step is
                // chosen. Step 3 hides it again.
                colImg1.setVisibility(View.VISIBLE);
                colImg2.setVisibility(View.INVISIBLE);
                colImg3.setVisibility(View.INVISIBLE);

                // Column 1 starts with sortOrder 0 and the rise arrow, then goes to sortOrder 1
                // and the fall arrow.
                if (fragment.statusF == 1) {
                    // Starting from statusF 0, the first click makes it 1 and gives the rise arrow
                    // with sortType 1 and sortOrder 0.
                    colImg1.setImageResource(R.drawable.rise_img);
                    fragment.sortType = 1;
                    fragment.sortOrder = 0;
                    fragment.refreshQuotes();
                }
                else if(fragment.statusF == 2)
                {
                    colImg1.setImageResource(R.drawable.fall_img);
                    fragment.sortType = 1;
                    fragment.sortOrder = 1;
                    fragment.refreshQuotes();
                }
                else if(fragment.statusF == 3){
                    // Step 3 hides the arrow and sets sortType 1 with sortOrder 1, the same values
                    // step 2 of this column uses.
                    colImg1.setVisibility(View.INVISIBLE);
                    // Within this listener a counter only takes values 0 to 3, because reaching 3
                    // returns it to 0 in the same click.
                    fragment.statusF = 0;
                    fragment.sortType = 1;
                    fragment.sortOrder = 1;
                    fragment.refreshQuotes();
                }
                break;
            case R.id.layout2:
                fragment.statusG = fragment.statusG + 1;
                fragment.statusF = 0;
                fragment.statusH = 0;

                // Only column 2's arrow is visible before its step is chosen.
                colImg2.setVisibility(View.VISIBLE);
                colImg1.setVisibility(View.INVISIBLE);
                colImg3.setVisibility(View.INVISIBLE);

                // Columns 2 and 3 start the other way round: sortOrder 1 and the fall arrow first,
                // then sortOrder 0.
                if (fragment.statusG == 1) {
                    // Here the sort fields and the refresh come before the arrow image is set, the
                    // reverse of column 1's step 1; both still happen in the same click.
                    fragment.sortType = 5;
                    fragment.sortOrder = 1;
                    fragment.refreshQuotes();
                    colImg2.setImageResource(R.drawable.fall_img);
                }
                else if(fragment.statusG == 2)
                {
                    colImg2.setImageResource(R.drawable.rise_img);
                    // Step 2 keeps sortType 5 and flips to sortOrder 0 with the rise arrow.
                    fragment.sortType = 5;
                    fragment.sortOrder = 0;
                    fragment.refreshQuotes();
                }
                else if(fragment.statusG == 3){
                    colImg2.setVisibility(View.INVISIBLE);
                    // The counter goes back to 0, so the next click on column 2 starts again at
                    // the fall arrow.
                    fragment.statusG = 0;
                    // Step 3 switches back to sortType 1 with sortOrder 1 instead of keeping
                    // sortType 5.
                    fragment.sortType = 1;
                    fragment.sortOrder = 1;
                    fragment.refreshQuotes();
                }
                break;
            case R.id.layout3:
                fragment.statusH = fragment.statusH + 1;
                fragment.statusF = 0;
                fragment.statusG = 0;

                colImg3.setVisibility(View.VISIBLE);
                colImg1.setVisibility(View.INVISIBLE);
                colImg2.setVisibility(View.INVISIBLE);

                // This is the same three-step cycle as column 2, with sortType 10: the fall arrow
                // with sortOrder 1, then the rise arrow with sortOrder 0.
                if (fragment.statusH == 1) {
                    colImg3.setImageResource(R.drawable.fall_img);
                    fragment.sortType = 10;
                    fragment.sortOrder = 1;
                    fragment.refreshQuotes();
                }
                else if(fragment.statusH == 2)
                {
                    colImg3.setImageResource(R.drawable.rise_img);
                    fragment.sortType = 10;
                    fragment.sortOrder = 0;
                    fragment.refreshQuotes();
                }
                else if(fragment.statusH == 3){
                    colImg3.setVisibility(View.INVISIBLE);
                    // The reset makes the fourth click on column 3 repeat step 1.
                    fragment.statusH = 0;
                    // As for column 2, step 3 leaves sortType 10 and returns to sortType 1,
                    // sortOrder 1.
                    fragment.sortType = 1;
                    fragment.sortOrder = 1;
                    fragment.refreshQuotes();
                }
                break;
            default:
                break;

        }
    }
};
