// Stand-in for SparkButton (com.varunest:sparkbutton): a checkable star without the spark animation.
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SparkButton extends FrameLayout implements View.OnClickListener {

    private final ImageView imageView;
    private boolean checked;
    private SparkEventListener listener;

    public SparkButton(Context context) {
        this(context, null);
    }

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        imageView.setImageResource(checked ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setEventListener(SparkEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!isEnabled()) {
            return;
        }
        setChecked(!checked);
        if (listener != null) {
            // The library calls the two animation callbacks as its spark animation starts and
            // ends, but here all three fire at once, in this order, with no animation.
            listener.onEventAnimationStart(imageView, checked);
            listener.onEvent(imageView, checked);
            listener.onEventAnimationEnd(imageView, checked);
        }
    }
}
