/*
 * Top-level TV guide screen that loads all channels from the API. A remote-config boolean picks
 * either one TelevisionChannelsFragment in a container or a two-page pager (all channels and
 * favourites) driven by a bottom bar. In pager mode the user's favourites are loaded once and
 * marked on the matching channels. Favourite toggles from the pages are sent to add/delete API
 * calls and then passed to the pager adapter. While resumed, a Handler tick each minute fetches
 * again when the last fetch is over a minute old, and manual refreshes use the same fetch.
 */
package tv.scheduling;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.custom.views.TelevisionSchedulingInnerViewPager;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionGetAllChannelsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites.TelevisionAddFavouriteChannelApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites.TelevisionDeleteFavouriteChannelApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites.TelevisionGetAllFavouriteChannelsApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionFavouriteChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.UserStb;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import app.ui.base.BaseActivity;

import app.tvguide.ChannelsPagerAdapter;

import api.ApiResponse;

import callbacks.ApiCallback;
import callbacks.ChannelFavouriteListener;
import callbacks.FavouriteListener;
import v.SearchCallback;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import base.BaseFragment;

import app.manager.RemoteConfigManager;
import app.manager.UserManager;

import app.navigation.ActivityLauncher;
import app.navigation.FragmentUtils;
import app.navigation.PreferencesStorage;

import transformers.ViewPagerTransformer;

import app.ui2.ErrorDialogs;
import app.ui2.SearchSuggestionController;
import app.ui2.UiHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TelevisionSchedulingFragment extends BaseFragment {

    /**
     * 60,000 ms; used both as the staleness threshold and as the delay between ticks.
     */
    private static final long REFRESH_INTERVAL_MS = TimeUnit.MINUTES.toMillis(1);

    private BottomNavigationView bottomNavigation = null;
    private LinearLayout container;
    private TelevisionSchedulingInnerViewPager viewPager;

    /**
     * Replaced by each non-empty fetch; applyFavourites marks favourites on these objects in
     * place.
     */
    private ArrayList<TelevisionChannel> channels;
    /**
     * Null until the first successful load and then kept across fetches, so the favourites request
     * runs only once; add and remove change it after the API confirms.
     */
    private ArrayList<TelevisionFavouriteChannel> favourites;

    private ChannelsPagerAdapter channelsAdapter;
    private TelevisionChannelsFragment channelsFragment;

    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Set when a fetch starts, not when it ends, so a slow or failed request still counts as
     * recent.
     */
    private long lastFetchTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_television_scheduling;
    }

    @Override
    protected void bindViews(View view) {
        // Lets onCreateOptionsMenu add the search item.
        setHasOptionsMenu(true);

        bottomNavigation = view.findViewById(R.id.television_scheduling_bnv);

        viewPager = view.findViewById(R.id.television_scheduling_vp);
        viewPager.setPageTransformer(false, new ViewPagerTransformer());

        container = view.findViewById(R.id.fragment_container);
    }

    @Override
    protected void loadData() {
        // Both fetchChannels callbacks hide this indicator again.
        UiHelper.setFragmentLoadingVisible(fragment, true);
        fetchChannels();
    }

    @Override
    protected void onFragmentResumed() {
        // The first tick runs at once and fetches only if the last fetch is more than a minute
        // old.
        startAutoRefresh();
    }

    @Override
    protected void onFragmentPaused() {
        // Removing the runnable stops the loop; the next resume creates a new Handler and
        // runnable.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated here before the base class call at the end.
        inflater.inflate(R.menu.menu_television, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Suggestions are of the EPG kind: picking one opens that program's details, and a
        // submitted query opens the result list for the consult user.
        searchView.setOnQueryTextListener(new SearchSuggestionController(activity, searchView, SearchSuggestionController.SearchType.EPG, new SearchCallback() {
            @Override
            public void onItemSelected(Serializable item) {
                HLimitedProgram program = (HLimitedProgram) item;
                // The program id is narrowed to int for the launcher.
                ActivityLauncher.openTelevisionEpgDetails(activity, (int) program.getId());
            }

            @Override
            public void onResultsReceived(ArrayList<? extends Serializable> items) {
                ActivityLauncher.openEpgSearchResults(activity, (ArrayList<HLimitedProgram>) items, UserManager.getInstance().getConsultUser());
            }
        }));

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected void onFragmentDestroyed() {
        // A runnable already running checks handler for null before posting again, so clearing it
        // here ends the loop.
        handler = null;
        refreshRunnable = null;
    }

    // ====================================================================================================================================
    // Utils
    // ====================================================================================================================================

    private void setupBottomNavigation() {
        // Items map to pager pages 0 and 1. Every selected id is stored, including ids that change
        // no page, so setupPager can restore the tab later.
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_programacio: {
                        viewPager.setCurrentItem(0);
                        break;
                    }
                    case R.id.menu_favorits: {
                        viewPager.setCurrentItem(1);
                        break;
                    }
                }
                PreferencesStorage.setLastBottomTabId(activity, item.getItemId());
                return true;
            }
        });
    }

    /**
     * An empty list keeps the previous channels and only shows an error toast; a non-empty list
     * replaces them.
     */
    private void onChannelsLoaded(ArrayList<TelevisionChannel> channels) {
        if (channels.size() > 0) {
            this.channels = channels;
            // The remote-config flag picks the pager with bottom bar over the single channels
            // fragment.
            if (RemoteConfigManager.getInstance().getBoolean("tv_bottom_bar")) {
                loadFavourites();
                setupBottomNavigation();
            } else {
                showChannelsFragment();
            }
        } else {
            ErrorDialogs.showErrorToast(activity, "No s'ha pogut recuperar la programació.");
        }
    }

    /**
     * The first call creates the child, fills it through updateChannels because its views do not
     * exist yet, and puts it in the container. Later fetches go through setChannels, which also
     * refreshes its views. Pull-to-refresh in the child calls fetchChannels here.
     */
    private void showChannelsFragment() {
        if (channelsFragment == null) {
            channelsFragment = new TelevisionChannelsFragment();
            channelsFragment.updateChannels(channels);
            channelsFragment.setRefreshListener(new FavouriteListener() {
                @Override
                public void onRefresh() {
                    fetchChannels();
                }
            });
            FragmentUtils.replaceInContainer((BaseActivity) getActivity(), channelsFragment, false);
        } else {
            channelsFragment.setChannels(channels);
        }
    }

    /**
     * Hides the single-fragment container and shows the bottom bar and pager.
     */
    private void showContent() {
        bottomNavigation.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
        setupPager();
    }

    /**
     * The adapter is created once with both lists and both listeners. Restoring the last tab with
     * setSelectedItemId makes BottomNavigationView call the installed listener, which moves the
     * pager. Later calls only pass in the new channel list and reattach the adapter if the pager
     * holds another one.
     */
    private void setupPager() {
        if (channelsAdapter == null) {
            channelsAdapter = new ChannelsPagerAdapter(getChildFragmentManager(), channels, favourites, new ChannelFavouriteListener() {
                @Override
                public void onFavouriteChanged(TelevisionChannel channel, boolean isFavourite) {
                    TelevisionSchedulingFragment.this.onFavouriteToggled(channel, isFavourite);
                }
            }, new FavouriteListener() {
                @Override
                public void onRefresh() {
                    fetchChannels();
                }
            });
            viewPager.setAdapter(channelsAdapter);
            bottomNavigation.setSelectedItemId(PreferencesStorage.getLastBottomTabId(activity));
        } else {
            channelsAdapter.setChannels(channels);
            if (viewPager.getAdapter() != channelsAdapter) {
                viewPager.setAdapter(channelsAdapter);
            }
        }
    }

    private void startAutoRefresh() {
        handler = new Handler();
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                long currentTime = new Date().getTime();
                // With the last fetch at t=0, the tick at 30 s skips and a tick at 90 s fetches.
                if (currentTime - lastFetchTime > REFRESH_INTERVAL_MS) {
                    fetchChannels();
                }
                if (handler != null) {
                    // Posts itself again only while the handler field is set, so
                    // onFragmentDestroyed ends the loop.
                    handler.postDelayed(this, REFRESH_INTERVAL_MS);
                }
            }
        };
        handler.post(refreshRunnable);
    }

    private void fetchChannels() {
        lastFetchTime = new Date().getTime();
        UserStb stb = UserManager.getInstance().getUserStb();
        // An empty model string is sent when the user has no set-top box.
        TelevisionGetAllChannelsApiClient client = new TelevisionGetAllChannelsApiClient(activity, stb != null ? stb.getModel() : "");
        client.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                UiHelper.setFragmentLoadingVisible(fragment, false);
                ErrorDialogs.showErrorToastWithFallback(activity, message, "No s'ha pogut recuperar la programació.");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                UiHelper.setFragmentLoadingVisible(fragment, false);
                // The cast needs the response data to be an ArrayList of channels.
                onChannelsLoaded((ArrayList<TelevisionChannel>) response.getData());
            }
        });
    }

    private void loadFavourites() {
        // Cached favourites are applied again because each fetch brings new channel objects
        // without the flags.
        if (favourites == null) {
            TelevisionGetAllFavouriteChannelsApiClient client =
                    new TelevisionGetAllFavouriteChannelsApiClient(activity, UserManager.getInstance().getConsultUser().getUserId());
            client.execute(new ApiCallback() {
                @Override
                public void onError(String message) {
                    ErrorDialogs.showErrorToastWithFallback(activity, message, "No s'han pogut obtenir els canals favorits.");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    favourites = (ArrayList<TelevisionFavouriteChannel>) response.getData();
                    applyFavourites(favourites);
                    showContent();
                }
            });
        } else {
            applyFavourites(favourites);
            showContent();
        }
    }

    /**
     * For each favourite, the first channel with the same id is marked favourite and given its
     * order. Channels with no favourite are left as they are, because flags are only set, never
     * cleared. Favourites with no matching channel are skipped.
     */
    private void applyFavourites(ArrayList<TelevisionFavouriteChannel> favourites) {
        for (TelevisionFavouriteChannel channel : favourites) {
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getId() == channel.getChannelId()) {
                    channels.get(i).setFavourite(true);
                    channels.get(i).setOrder(channel.getOrder());
                    break;
                }
            }
        }
    }

    private void onFavouriteToggled(final TelevisionChannel channel, boolean isFavourite) {
        if (isFavourite) {
            addFavourite(channel);
        } else {
            removeFavourite(channel);
        }
    }

    /**
     * On success the first item of the response is taken as the new favourite record. It is added
     * to the local list and passed to the pager adapter. On error nothing local changes.
     */
    private void addFavourite(final TelevisionChannel channel) {
        final TelevisionAddFavouriteChannelApiClient apiClient =
                new TelevisionAddFavouriteChannelApiClient(activity, UserManager.getInstance().getConsultUser().getUserId(), channel.getId());
        apiClient.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                ErrorDialogs.showErrorToastWithFallback(activity, message, "Error al guardar el canal a favorits.");
            }

            @Override
            public void onSuccess(ApiResponse response) {
                ArrayList<TelevisionFavouriteChannel> apiFavourites = (ArrayList<TelevisionFavouriteChannel>) response.getData();
                favourites.add(apiFavourites.get(0));
                channelsAdapter.notifyChannelChanged(channel, apiFavourites.get(0), true);
            }
        });
    }

    /**
     * The favourite record is looked up by channel id; if none is found, no request is sent.
     */
    private void removeFavourite(final TelevisionChannel channel) {
        TelevisionFavouriteChannel apiFavourite = null;
        for (int i = 0; i < favourites.size(); i++) {
            if (favourites.get(i).getChannelId() == channel.getId()) {
                apiFavourite = favourites.get(i);
                break;
            }
        }

        if (apiFavourite != null) {
            final TelevisionFavouriteChannel favourite = apiFavourite;
            TelevisionDeleteFavouriteChannelApiClient apiClient =
                    new TelevisionDeleteFavouriteChannelApiClient(activity, UserManager.getInstance().getConsultUser().getUserId(), channel.getId());
            apiClient.execute(new ApiCallback() {
                @Override
                public void onError(String message) {
                    ErrorDialogs.showErrorToastWithFallback(activity, message, "Error al eliminar el canal de favorits.");
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    // The adapter is told before the record leaves the local list.
                    channelsAdapter.notifyChannelChanged(channel, favourite, false);
                    favourites.remove(favourite);
                }
            });
        }
    }
}
