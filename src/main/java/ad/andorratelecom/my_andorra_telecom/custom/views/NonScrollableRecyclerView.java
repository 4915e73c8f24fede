/*
 * RecyclerView meant to sit inside another scrolling container: nested scrolling is off so the
 * parent does the scrolling, and the overscroll glow never appears.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NonScrollableRecyclerView extends RecyclerView {
    public NonScrollableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureScrolling();
    }
    
    
    private void configureScrolling() {
        setNestedScrollingEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
