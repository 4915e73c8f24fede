package animation;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.twotoasters.jazzylistview.JazzyEffect;

/**
 * The row effects of app.transition: a JazzyEffect whose start state is set by enter and whose
 * animation to rest is set up by exit.
 */
public interface ViewTransition extends JazzyEffect {

    void enter(View view, int position, int direction);

    void exit(View view, int position, int direction, ViewPropertyAnimator animator);

    @Override
    default void initView(View item, int position, int scrollDirection) {
        enter(item, position, scrollDirection);
    }

    @Override
    default void setupAnimation(View item, int position, int scrollDirection, ViewPropertyAnimator animator) {
        exit(item, position, scrollDirection, animator);
    }
}
