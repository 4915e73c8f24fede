/*
 * EditText that colours its background, its start compound drawable and its text from its enabled
 * and focused state. The colours are applied at construction, again on every focus change through
 * its own listener, and again whenever setEnabled is called. Subclasses change the palette by
 * overriding updateColors, which all three paths call.
 */
package ad.andorratelecom.my_andorra_telecom.custom.views;

import ad.andorratelecom.my_andorra_telecom.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ATEditText extends AppCompatEditText {
    public ATEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    
    private void init() {
        updateColors(isEnabled(), hasFocus());
        // A listener set later with setOnFocusChangeListener replaces this one, and focus changes
        // then stop recolouring the field.
        attachFocusListener();
    }
    
    
    private void attachFocusListener() {
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override public void onFocusChange(View view, boolean hasFocus) {
                updateColors(isEnabled(), hasFocus);
            }
        });
    }
    
    
    /**
     * Line colour is accent when enabled and focused, black when enabled and unfocused, gray when
     * disabled; text is black or gray by enabled state, and the hint is always gray.
     */
    protected void updateColors(boolean enabled, boolean focused) {
        int color;
        if (enabled) {
            if (focused) {
                color = ContextCompat.getColor(getContext(), R.color.accent);
            } else {
                color = ContextCompat.getColor(getContext(), R.color.textColorBlack);
            }
        } else {
            color = ContextCompat.getColor(getContext(), R.color.textColorGray);
        }
        
        Drawable background = getBackground();
        // SRC_ATOP keeps the drawable's own shape and alpha while painting it in the chosen
        // colour.
        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        setBackground(background);
        
        // Index 0 of the relative compound drawables is the start drawable; only that one is
        // tinted.
        if (getCompoundDrawablesRelative()[0] != null) {
            DrawableCompat.setTint(getCompoundDrawablesRelative()[0], color);
        }
        
        setTextColor(enabled ? ContextCompat.getColor(getContext(), R.color.textColorBlack) : ContextCompat.getColor(getContext(), R.color.textColorGray));
        setHintTextColor(ContextCompat.getColor(getContext(), R.color.textColorGray));
    }
    
    
    
    
    
    
    // =============================================================================================
    // Getters & Setters
    // =============================================================================================
    
    
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Focus is read again here because setEnabled does not pass it in.
        updateColors(enabled, hasFocus());
    }
}
