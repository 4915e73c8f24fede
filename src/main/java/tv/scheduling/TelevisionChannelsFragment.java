/*
 * Shows channels in a list or grid layout, either all of them with pull-to-refresh or only
 * favourites with drag-to-reorder. The parent fills it through updateChannels or setChannels,
 * which in favourites mode filter and sort, and refreshList then builds or updates the
 * ChannelAdapter. The toolbar toggle switches the layout and stores the choice per mode in
 * preferences. A drag reorders the channel list and the parallel favourites list together,
 * renumbers their order and, when the drag ends, sends the favourites to the API, undoing the move
 * if that fails.
 */
package tv.scheduling;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.favourites.TelevisionUpdateFavouriteChannelsListApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionFavouriteChannel;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.tvguide.ChannelAdapter;

import api.ApiResponse;

import callbacks.ApiCallback;
import callbacks.ChannelFavouriteListener;
import callbacks.FavouriteListener;

import base.BaseFragment;

import app.navigation.AppLog;
import app.navigation.PreferencesStorage;

import app.ui2.ErrorDialogs;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists all channels or, after enableFavouritesOnly, only the favourites with drag-to-reorder. The
 * mode must be set before bindViews, which reads it.
 */
public class TelevisionChannelsFragment extends BaseFragment {

    /**
     * In favourites mode this is a filtered, sorted new list; otherwise it is the very list object
     * the caller passed in.
     */
    private ArrayList<TelevisionChannel> channels;
    /**
     * Must stay index-aligned with channels, since moveChannel moves the same positions in both
     * lists; setFavourites has to be called before any drag or favourite change in favourites
     * mode.
     */
    private ArrayList<TelevisionFavouriteChannel> favourites;
    private ChannelAdapter channelsAdapter;
    /**
     * Created only in favourites mode and stays null otherwise; each new adapter is handed
     * whatever value it holds.
     */
    private ItemTouchHelper touchHelper;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView channelsRecyclerView;
    private TextView noChannelsText;

    // Whether only the favourite channels are shown
    private boolean favouritesOnly;

    private ChannelFavouriteListener adapterListener;
    /**
     * Run on pull-to-refresh; the parent's reply arrives through setChannels, whose refreshList
     * stops the spinner.
     */
    private FavouriteListener refreshListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_television_scheduling_channels;
    }

    @Override
    protected void bindViews(View view) {
        swipeRefreshLayout = view.findViewById(R.id.channels_srl);
        // Pull-to-refresh is turned off for the favourites list, which has drag-to-reorder
        // instead.
        swipeRefreshLayout.setEnabled(!isFavouritesOnly());

        channelsRecyclerView = view.findViewById(R.id.channels_rv);

        noChannelsText = view.findViewById(R.id.channels_no_channels_tv);
        // The empty-state text differs between the favourites list and the full list.
        noChannelsText.setText(isFavouritesOnly() ? activity.getString(R.string.no_favourites) : activity.getString(R.string.no_scheduling_info_found));

        channelsRecyclerView.setHasFixedSize(true);
        channelsRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    @Override
    protected void loadData() {
        // Needed so the toolbar calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
        // setupDragAndDrop gives the touch helper to the adapter if refreshList created it; an
        // adapter created later gets it from refreshList.
        refreshList();
        if (isFavouritesOnly()) {
            setupDragAndDrop();
        } else {
            setupSwipeRefresh();
        }
    }

    @Override
    protected void onFragmentResumed() {
    }

    @Override
    protected void onFragmentPaused() {
    }

    @Override
    protected void onFragmentDestroyed() {
    }

    // ====================================================================================================================================
    // Toolbar
    // ====================================================================================================================================

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Each mode has its own stored layout. The icon shows the layout the toggle would switch
        // to: a list shows the grid icon. It is made visible only when there are channels, because
        // applyLayoutType does nothing on an empty list.
        boolean isListView = isFavouritesOnly() ? PreferencesStorage.isFavouriteChannelsListView(activity) : PreferencesStorage.isChannelsListView(activity);
        MenuItem toggleItem = menu.findItem(R.id.action_change_view_type);
        if (toggleItem != null && getChannels() != null && getChannels().size() > 0) {
            toggleItem.setIcon(isListView ? R.drawable.ic_grid_view_primary_24dp : R.drawable.ic_list_view_primary_24dp).setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_change_view_type) {
            toggleViewType();
        }
        // Returns the base class result even after handling the toggle.
        return super.onOptionsItemSelected(item);
    }

    // ====================================================================================================================================
    // List management
    // ====================================================================================================================================

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The parent answers by fetching again and calling setChannels, which stops the
                // spinner.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                } else {
                    AppLog.logNonFatal("mChannelsRefreshListener is null!");
                    // Without a listener nothing would ever stop the spinner, so it is stopped
                    // here.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Detaching the layout manager and adapter first makes the RecyclerView rebuild every item
     * view in the new layout. A GridLayoutManager with span 1 acts as a list and span 2 as a
     * two-column grid. The choice is saved for the current mode and the menu is rebuilt so the
     * toggle icon flips. With no channels nothing happens.
     */
    private void applyLayoutType(boolean isList) {
        if (getChannels() != null && getChannels().size() > 0) {
            channelsRecyclerView.setLayoutManager(null);
            channelsRecyclerView.setAdapter(null);

            channelsAdapter.setLayout(isList ? ChannelAdapter.ChannelLayout.LIST : ChannelAdapter.ChannelLayout.GRID);
            channelsRecyclerView.setLayoutManager(new GridLayoutManager(activity, isList ? 1 : 2));
            channelsRecyclerView.setAdapter(channelsAdapter);

            if (isFavouritesOnly()) {
                PreferencesStorage.setFavouriteChannelsListView(activity, isList);
            } else {
                PreferencesStorage.setChannelsListView(activity, isList);
            }
            activity.invalidateOptionsMenu();
        }
    }

    /**
     * A null or empty list shows the empty text and logs it. The adapter is created once for each
     * view, with the stored layout; later calls only pass it the new list.
     */
    private void refreshList() {
        if (getChannels() != null && getChannels().size() > 0) {
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }

            noChannelsText.setVisibility(View.GONE);
            channelsRecyclerView.setVisibility(View.VISIBLE);

            // A new adapter is made when none exists or when the RecyclerView holds another one,
            // such as after the view was rebuilt and getAdapter returns null.
            if (channelsAdapter == null || channelsRecyclerView.getAdapter() != channelsAdapter) {
                channelsAdapter = new ChannelAdapter(activity, getChannels(), isFavouritesOnly(), adapterListener);
                channelsAdapter.setTouchHelper(touchHelper);
                // The stored preference for the current mode picks the first layout.
                applyLayoutType(isFavouritesOnly() ? PreferencesStorage.isFavouriteChannelsListView(activity) : PreferencesStorage.isChannelsListView(activity));
                channelsRecyclerView.setAdapter(channelsAdapter);
            } else {
                channelsAdapter.setChannels(getChannels());
            }
        } else {
            AppLog.logNonFatal("Channels list is null!");
            if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
            noChannelsText.setVisibility(View.VISIBLE);
            channelsRecyclerView.setVisibility(View.GONE);
        }
    }

    private void sortChannels() {
        // Uses the channels' own compareTo ordering.
        Collections.sort(channels);
    }

    private void toggleViewType() {
        // Inverts the stored preference for the current mode, so each tap flips between list and
        // grid.
        boolean forceListView = isFavouritesOnly() ? !PreferencesStorage.isFavouriteChannelsListView(activity) : !PreferencesStorage.isChannelsListView(activity);
        applyLayoutType(forceListView);
    }

    /**
     * Removes then inserts at toPos in both lists, so toPos is an index in the shortened list;
     * moving 0 to 2 in [A,B,C] gives [B,C,A]. Each favourite's order is then rewritten to its
     * index 0..n-1 and the adapter animates the move. Calling it with the arguments swapped undoes
     * a move.
     */
    private void moveChannel(int fromPos, int toPos) {
        final TelevisionChannel channel = channels.get(fromPos);
        channels.remove(fromPos);
        channels.add(toPos, channel);
        final TelevisionFavouriteChannel favChannel = favourites.get(fromPos);
        favourites.remove(fromPos);
        favourites.add(toPos, favChannel);
        for (int i = 0; i < favourites.size(); i++) favourites.get(i).setOrder(i);
        channelsAdapter.notifyItemMoved(fromPos, toPos);
    }

    private void setupDragAndDrop() {
        final ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            // Start of the current drag and its latest target; -1 means no drag is in progress.
            private int fromPosition = -1;
            private int toPosition = -1;

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Only a drag that ends away from its start is saved; dragging out and back sends
                // nothing.
                if (fromPosition != toPosition) {
                    saveFavouriteOrder(fromPosition, toPosition);
                }
                // Reset the change
                fromPosition = -1;
                toPosition = -1;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Dragging in all four directions lets grid items move sideways too; no swipe
                // flags are set, so onSwiped is never called.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return ItemTouchHelper.Callback.makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Only the first onMove of a drag records the origin; each step moves the model at
                // once so adapter positions stay in step with the lists.
                if (fromPosition == -1) {
                    fromPosition = viewHolder.getAdapterPosition();
                }
                toPosition = target.getAdapterPosition();
                moveChannel(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(channelsRecyclerView);
        if (channelsAdapter != null) {
            channelsAdapter.setTouchHelper(touchHelper);
        }
    }

    /**
     * Linear search by id; -1 when the channel is not in the current list.
     */
    private int indexOfChannel(long channelId) {
        for (int i = 0; i < getChannels().size(); i++) {
            if (getChannels().get(i).getId() == channelId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a new list, so the caller's list is untouched; the kept channels stay in input order
     * until sortChannels runs.
     */
    private void filterFavourites() {
        ArrayList<TelevisionChannel> filteredChannels = new ArrayList<>();
        for (TelevisionChannel channel : getChannels()) {
            if (!channel.isFavourite()) {
                continue;
            }
            filteredChannels.add(channel);
        }
        channels = filteredChannels;
    }

    /**
     * Sends the whole favourites list with the orders already renumbered by moveChannel. On error,
     * moving the item from toPosition back to fromPosition restores the sequence from before the
     * drag and renumbers the orders again.
     */
    private void saveFavouriteOrder(int fromPosition, int toPosition) {
        final TelevisionUpdateFavouriteChannelsListApiClient client =
                new TelevisionUpdateFavouriteChannelsListApiClient(activity, favourites);
        client.execute(new ApiCallback() {
            @Override
            public void onError(String message) {
                ErrorDialogs.showErrorToast(activity, message);
                moveChannel(toPosition, fromPosition);
            }

            @Override
            public void onSuccess(ApiResponse response) {
            }
        });
    }

    // ====================================================================================================================================
    // Getters and Setters
    // ====================================================================================================================================

    public void setFavourites(ArrayList<TelevisionFavouriteChannel> favourites) {
        this.favourites = favourites;
    }

    /**
     * One-way switch; no method turns favourites mode off.
     */
    public void enableFavouritesOnly() {
        favouritesOnly = true;
    }

    /**
     * refreshList uses the bound views without a null check, so this must run only after
     * bindViews; before that, use updateChannels.
     */
    public void setChannels(ArrayList<TelevisionChannel> channels) {
        updateChannels(channels);
        refreshList();
    }

    /**
     * Sets the flag on the channel object first, then handles three cases. A listed channel that
     * is unfavourited in favourites mode is removed. Any other listed channel is redrawn in place.
     * An unlisted channel that is favourited in favourites mode is appended. An unlisted channel
     * in the full list is ignored.
     */
    public void updateFavourite(TelevisionChannel channel, TelevisionFavouriteChannel favourite, boolean isFavourite) {
        channel.setFavourite(isFavourite);

        int index = indexOfChannel(channel.getId());
        if (index > -1) {
            // The list contains the channel but the favourite state has changed
            if (isFavouritesOnly() && !isFavourite) {
                // Remove the channel from the list
                getChannels().remove(index);
                // Removes the favourite record by equals, so the record passed in has to match one
                // in the list.
                favourites.remove(favourite);
                refreshList();
            } else {
                // Update the item and its corresponding view
                getChannels().set(index, channel);
                // Needs channelsAdapter to exist, which holds once refreshList has shown a
                // non-empty list.
                channelsAdapter.notifyItemChanged(index);
            }
        } else if (isFavouritesOnly() && isFavourite) {
            // Add the channel in the list
            getChannels().add(channel);
            favourites.add(favourite);
            refreshList();
        }
    }

    public ArrayList<TelevisionChannel> getChannels() {
        return channels;
    }

    public boolean isFavouritesOnly() {
        return favouritesOnly;
    }

    public void setAdapterListener(ChannelFavouriteListener listener) {
        adapterListener = listener;
    }

    /**
     * Stores the list without touching any view, so the parent can call it before this fragment's
     * view exists.
     */
    public void updateChannels(ArrayList<TelevisionChannel> channels) {
        this.channels = channels;
        if (isFavouritesOnly()) {
            filterFavourites();
            sortChannels();
        }
    }

    public void setRefreshListener(FavouriteListener listener) {
        refreshListener = listener;
    }
}
