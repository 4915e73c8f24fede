/*
 * ATEditText variant for dark backgrounds: the same enabled and focus logic, but white for the
 * unfocused line, and white text and hint while enabled, gray when disabled.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views;

import ad.andorratelecom.my_andorra_telecom.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ATEditTextWhite extends ATEditText {
    
    public ATEditTextWhite(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // ATEditText's constructor already ran this class's updateColors through dynamic dispatch;
        // this call repeats it once construction has finished.
        init();
    }
    
    
    private void init() {
        updateColors(isEnabled(), hasFocus());
    }
    
    
    
    
    /**
     * Unlike the parent, the hint follows the enabled state instead of staying gray; the focused
     * accent and the disabled gray match the parent.
     */
    @Override
    protected void updateColors(boolean enabled, boolean focused) {
        int color;
        if (enabled) {
            if (focused) {
                color = ContextCompat.getColor(getContext(), R.color.accent);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.white);
            }
        } else {
            color = ContextCompat.getColor(getContext(), R.color.textColorGray);
        }
    
        Drawable background = getBackground();
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setBackground(background);
    
        if (getCompoundDrawablesRelative()[0] != null) {
            DrawableCompat.setTint(getCompoundDrawablesRelative()[0], color);
        }
    
        setTextColor(enabled ? ContextCompat.getColor(getContext(), android.R.color.white) : ContextCompat.getColor(getContext(), R.color.textColorGray));
        setHintTextColor(enabled ? ContextCompat.getColor(getContext(), android.R.color.white) : ContextCompat.getColor(getContext(), R.color.textColorGray));
    }
}
