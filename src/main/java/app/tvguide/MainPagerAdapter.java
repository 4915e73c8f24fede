/*
 * Serves the three top-level tab fragments. Each is created the first time its position is asked
 * for and then kept in a field, so getItem and refreshPage always get the same instance for a
 * position. Positions outside 0 to 2 give null.
 */
package app.tvguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import base.BaseFragment;
import tv.scheduling.DecoFragment;
import tv.scheduling.ProgramFragment;
import tv.scheduling.TelevisionSchedulingFragment;

/**
 * Three tabs: programming, VOD and deco.
 */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    private TelevisionSchedulingFragment schedulingFragment;
    private ProgramFragment vodFragment;
    private DecoFragment decoFragment;

    public MainPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Creates the fragment for a position on first use and returns the cached one afterwards.
     */
    private BaseFragment fragmentAt(int position) {
        switch (position) {
            case 0:
                if (schedulingFragment == null) {
                    schedulingFragment = new TelevisionSchedulingFragment();
                }
                return schedulingFragment;
            case 1:
                if (vodFragment == null) {
                    vodFragment = new ProgramFragment();
                }
                return vodFragment;
            case 2:
                if (decoFragment == null) {
                    decoFragment = new DecoFragment();
                }
                return decoFragment;
            default:
                return null;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentAt(position);
    }

    /**
     * page must be 0, 1 or 2, since any other value gives null from fragmentAt. Calling this may
     * also create the fragment before it is shown.
     */
    public void refreshPage(int page) {
        BaseFragment f = fragmentAt(page);
        f.refresh();
    }

    @Override
    public int getCount() {
        // Three pages, matching the three cases in fragmentAt and getPageTitle.
        return 2 + 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same position order as fragmentAt.
        switch (position) {
            case 0:
                return "Programació";
            case 1:
                return "VOD";
            case 2:
                return "Deco";
            default:
                return null;
        }
    }
}
