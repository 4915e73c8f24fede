/*
 * Shows the help content as tabbed pages in a pager and can open on a tab chosen by the caller.
 * retrieveNavigationParameters stores the requested tab index. initView then builds the pager and
 * tabs and moves to that index. The screen reports that it does not require authentication.
 */
package ad.andorratelecom.my_andorra_telecom.activities.main;

import ad.andorratelecom.my_andorra_telecom.R;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import app.ui.base.BaseActivity;

import com.google.android.material.tabs.TabLayout;

import help.HelpPagerAdapter;

public class HelpActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Index of the page to open on. The defaultSelectedTab extra sets it, with 0 when the extra is
     * absent. If initView runs before it is set, the pager opens on page 0.
     */
    private int selectedTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.help);
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.container);
        final HelpPagerAdapter adapter = new HelpPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        // The requested page is selected before the tabs are linked to the pager, so the tab bar
        // starts on that page once linked.
        viewPager.setCurrentItem(selectedTab, true);
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setSelected(true);

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Clears the pager's child views and drops both view references when the view is torn down.
     */
    @Override
    protected void destroyView() {
        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        viewPager = null;
        tabLayout = null;
    }

    @Override
    protected boolean requiresAuth() {
        return false;
    }

    @Override
    protected void startFunctionalities() {

    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {
    }

    @Override
    protected void retrieveNavigationParameters(Bundle extras) {
        selectedTab = extras.getInt("defaultSelectedTab", 0);
    }

    @Override
    protected String getScreenName() {
        return "Help sheet screen";
    }
}
