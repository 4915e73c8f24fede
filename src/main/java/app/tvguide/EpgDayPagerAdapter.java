/*
 * Pages a channel's guide by day: optional past days, then today, then futureDays upcoming days.
 * Positions are shifted by startOverOffset so that today is relative index 0 and past days are
 * negative; each page fragment gets that relative offset. Example: with an offset of 7 there are
 * 10 pages, position 7 is today and position 0 is offset -7. Without start over there are 3 pages
 * and position 0 is today.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.manager.RemoteConfigManager;
import app.navigation.DateUtils;
import tv.scheduling.TelevisionChannelEpgsFragment;

public class EpgDayPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Fixed at 2, which is why relative indexes above 2 never occur.
     */
    private int futureDays;
    private int startOverOffset;
    private TelevisionChannel channel;

    public EpgDayPagerAdapter(FragmentManager fm, TelevisionChannel channel) {
        super(fm);
        // Seven past days are listed before today when the channel allows restarting programs
        startOverOffset = channel.canRestartPrograms() && RemoteConfigManager.getInstance().getBoolean("epg_detail_start_over_button_enabled") ? 7 : 0;
        futureDays = 2;
        this.channel = channel;
    }

    /**
     * Example: offset 7 maps position 9 to 2 and position 2 to -5.
     */
    private int toRelativeIndex(int position) {
        return position - getStartOverOffset();
    }

    private String dayTitle(int position) {
        String title = "";
        position = toRelativeIndex(position);
        // Relative indexes 0 to 2 get fixed labels. Past days, which are negative, are passed to
        // DateUtils.addDays and shown as dd/MM.
        if (position >= 0 && position <= 2) {
            switch (position) {
                case 0:
                    title = "Avui";
                    break;
                case 1:
                    title = "Demà";
                    break;
                case 2:
                    title = "Demà passat";
                    break;
                default:
                    // Nothing to do
            }
        } else {
            title = DateUtils.format(DateUtils.addDays(position), "dd/MM");
        }
        return title;
    }

    public int getStartOverOffset() {
        return startOverOffset;
    }

    @Override
    public int getCount() {
        // Example: 7 + 1 + 2 = 10 pages with start over, 0 + 1 + 2 = 3 without.
        return startOverOffset + 1 + futureDays;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dayTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment on every call; the state pager adapter decides when to ask again.
        TelevisionChannelEpgsFragment fragment = new TelevisionChannelEpgsFragment();
                fragment.setDayOffset(toRelativeIndex(position));
        fragment.setChannel(channel);
        return fragment;
    }
}
