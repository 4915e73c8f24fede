/*
 * Gives a two-page pager of channel-list fragments. Each page is built fresh from clones of the
 * channel and favourite lists held here. getItem wires the channel listener into every page and
 * the refresh listener only into the first. Later changes go to pages that already exist through
 * the fragment manager's fragment list, not through getItem.
 */
package app.tvguide;

import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionFavouriteChannel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import callbacks.ChannelFavouriteListener;
import callbacks.FavouriteListener;

import tv.scheduling.TelevisionChannelsFragment;

import java.util.ArrayList;

public class ChannelsPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;

    private FavouriteListener favouriteCallback;
    private ChannelFavouriteListener channelCallback;
    private ArrayList<TelevisionChannel> channels;
    /**
     * Package-private, unlike the other fields. Only page 1 receives it, and then as a clone.
     */
    ArrayList<TelevisionFavouriteChannel> favourites;


    public ChannelsPagerAdapter(FragmentManager fragmentManager, ArrayList<TelevisionChannel> channels, ArrayList<TelevisionFavouriteChannel> favourites, ChannelFavouriteListener channelCallback, FavouriteListener favouriteCallback) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.channelCallback = channelCallback;
        this.favouriteCallback = favouriteCallback;
        this.channels=channels;
        this.favourites=favourites;
    }

    // Page 0 lists all channels, page 1 only the favourites.
    @Override
    public Fragment getItem(int position) {
        // A new fragment is made on each call, so state pushed into earlier fragments is not
        // carried over. The new page gets only what this method sets.
        TelevisionChannelsFragment tcf = new TelevisionChannelsFragment();
        tcf.setAdapterListener(this.channelCallback);
        switch (position) {
            case 0:
                tcf.setRefreshListener(this.favouriteCallback);
                break;
            case 1:
                tcf.enableFavouritesOnly();
                // ArrayList.clone returns a shallow copy typed as Object, hence the raw cast. The
                // page gets its own list object, though the elements are shared.
                tcf.setFavourites((ArrayList) favourites.clone());
                break;
        }

        // A position other than 0 or 1 would skip the switch and get a page with only the channel
        // listener and channels. getCount keeps positions to 0 and 1.
        tcf.updateChannels((ArrayList)channels.clone());
        return tcf;
    }

    @Override
    public int getCount() {
        return 2;
    }

    public void notifyChannelChanged(TelevisionChannel channel, TelevisionFavouriteChannel fav,boolean refresh) {
        // Every fragment the manager holds is visited. Fragments of other types are skipped, so
        // both pages get the change if both exist.
        for (Fragment frag : fragmentManager.getFragments()) {
            if (frag instanceof TelevisionChannelsFragment) {
                TelevisionChannelsFragment tcf = (TelevisionChannelsFragment) frag;
                tcf.updateFavourite(channel,fav,refresh);
            }
        }
    }

    public void setChannels(ArrayList<TelevisionChannel> channels) {
        // The reference is replaced, not cloned. Pages created later by getItem get a clone of
        // this list, while existing pages receive the list object itself.
        this.channels=channels;
        for (Fragment frag : fragmentManager.getFragments()) {
            if (frag instanceof TelevisionChannelsFragment) {
                TelevisionChannelsFragment tcf = (TelevisionChannelsFragment) frag;
                tcf.setChannels(channels);
            }
        }

    }
}
