/*
 * ViewPager that always reports it cannot scroll horizontally in either direction, so checks such
 * as an enclosing pager's before taking over a drag treat it as fixed.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class TelevisionSchedulingInnerViewPager extends ViewPager {
    public TelevisionSchedulingInnerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public boolean canScrollHorizontally(int direction) {
        return false; // return false here to stop viewPager from scrolling horizontally
    }
}
