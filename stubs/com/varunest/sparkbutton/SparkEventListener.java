// Stand-in for SparkButton's SparkEventListener (com.varunest:sparkbutton).
package com.varunest.sparkbutton;

import android.widget.ImageView;

public interface SparkEventListener {
    void onEvent(ImageView button, boolean buttonState);

    void onEventAnimationEnd(ImageView button, boolean buttonState);

    void onEventAnimationStart(ImageView button, boolean buttonState);
}
