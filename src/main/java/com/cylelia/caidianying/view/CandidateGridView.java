package com.cylelia.caidianying.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;

/**
 * The grid of candidate characters; a used candidate is hidden but keeps its place.
 */
public class CandidateGridView extends GridLayout {

    public CandidateGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getItemView(int index) {
        // Child order matches the candidate string. getChildAt returns null for an index out of
        // range, including -1.
        return getChildAt(index);
    }

    /**
     * A hint may ask for a character whose every candidate already stands in a slot (index -1):
     * then there is nothing to hide.
     */
    public void markUsed(int index) {
        View item = getItemView(index);
        if (item != null) {
            // INVISIBLE rather than GONE, so the other cells keep their grid positions.
            item.setVisibility(View.INVISIBLE);
        }
    }
}
