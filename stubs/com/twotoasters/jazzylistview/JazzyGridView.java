// Stand-in for JazzyListView's JazzyGridView (not served here): a plain GridView that takes
// its transition effect and animates nothing.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class JazzyGridView extends GridView {
	public JazzyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The library animates scrolling items with this effect.
	 */
	public void setTransitionEffect(int transitionEffect) {
	}
}
