// Stand-in for material-intro's IntroActivity (not served): shows the slides one at a time with a back/skip and a next/finish button.
package com.heinrichreimersoftware.materialintro.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity {
    public static final int BUTTON_NEXT_FUNCTION_NEXT = 1;
    public static final int BUTTON_NEXT_FUNCTION_NEXT_FINISH = 2;
    public static final int BUTTON_BACK_FUNCTION_BACK = 1;
    public static final int BUTTON_BACK_FUNCTION_SKIP = 2;

    private final List<SimpleSlide> slides = new ArrayList<>();
    private boolean fullscreen;
    private boolean buttonBackVisible = true;
    private boolean buttonNextVisible = true;
    private int buttonBackFunction = BUTTON_BACK_FUNCTION_SKIP;
    private int buttonNextFunction = BUTTON_NEXT_FUNCTION_NEXT_FINISH;
    private int position;
    private FrameLayout slideContainer;
    private Button buttonBack;
    private Button buttonNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read here, as the library does: setFullscreen only takes effect when called before super.onCreate.
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // There is no ViewPager here, unlike the library, so slides change only through the
        // buttons, with no swipe and no page animation.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideContainer = new FrameLayout(this);
        root.addView(slideContainer, new LinearLayout.LayoutParams(-1, 0, 1f));
        LinearLayout buttons = new LinearLayout(this);
        buttonBack = new Button(this);
        buttonNext = new Button(this);
        buttons.addView(buttonBack, new LinearLayout.LayoutParams(0, -2, 1f));
        buttons.addView(buttonNext, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(buttons, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
        buttonBack.setOnClickListener(v -> {
            if (buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP) {
                goToSlide(slides.size() - 1);
            } else {
                previousSlide();
            }
        });
        buttonNext.setOnClickListener(v -> nextSlide());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        goToSlide(position);
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setButtonBackVisible(boolean visible) {
        buttonBackVisible = visible;
    }

    public void setButtonBackFunction(int function) {
        buttonBackFunction = function;
    }

    public void setButtonNextVisible(boolean visible) {
        buttonNextVisible = visible;
    }

    public void setButtonNextFunction(int function) {
        buttonNextFunction = function;
    }

    public boolean addSlide(SimpleSlide slide) {
        return slides.add(slide);
    }

    public int getCount() {
        return slides.size();
    }

    public void previousSlide() {
        if (position > 0) {
            goToSlide(position - 1);
        }
    }

    /** On the last slide this finishes the intro. */
    public void nextSlide() {
        if (position < slides.size() - 1) {
            goToSlide(position + 1);
        } else {
            finish();
        }
    }

    public void goToSlide(int newPosition) {
        if (newPosition < 0 || newPosition >= slides.size() || slideContainer == null) {
            return;
        }
        position = newPosition;
        SimpleSlide slide = slides.get(position);
        slideContainer.removeAllViews();
        if (slide.getLayout() != 0) {
            LayoutInflater.from(this).inflate(slide.getLayout(), slideContainer, true);
        }
        if (slide.getBackground() != 0) {
            slideContainer.setBackgroundColor(ContextCompat.getColor(this, slide.getBackground()));
        }
        if (slide.getBackgroundDark() != 0) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, slide.getBackgroundDark()));
        }
        boolean last = position == slides.size() - 1;
        boolean skip = buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP;
        buttonBack.setVisibility(buttonBackVisible && (skip ? !last : position > 0) ? View.VISIBLE : View.INVISIBLE);
        // The buttons show plain text labels here, while the library's buttons show icons.
        buttonBack.setText(skip ? "Skip" : "Back");
        buttonNext.setVisibility(buttonNextVisible || last && buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH ? View.VISIBLE : View.INVISIBLE);
        buttonNext.setText(last && buttonNextFunction == BUTTON_NEXT_FUNCTION_NEXT_FINISH ? "Finish" : "Next");
    }
}
