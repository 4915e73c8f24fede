package transformers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades the pages of a ViewPager in and out as they slide.
 */
public class ViewPagerTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f - Math.abs(position));
    }
}
