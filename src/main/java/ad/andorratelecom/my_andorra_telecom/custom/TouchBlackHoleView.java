package ad.andorratelecom.my_andorra_telecom.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * This view is meant to "swallow" any touches it receives, so any views underneath it do not receive them.
 */
public class TouchBlackHoleView extends View {
    
    /**
     * Starts true, so every touch is consumed unless this flag is cleared.
     */
    private boolean consumeTouches = true;
    
    public TouchBlackHoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Returning true marks the event handled, so views underneath never receive it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If consumeTouches is false, the event will not be consumed. Otherwise, it will be.
        return consumeTouches;
    }
}
