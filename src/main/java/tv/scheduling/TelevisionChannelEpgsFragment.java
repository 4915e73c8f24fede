/*
 * Shows one channel's programs for one day as a vertical list. The owner calls setChannel and
 * setDayOffset before the base class runs loadData. loadData sets up the list and then asks the
 * API for that channel's programs at that day offset. A non-empty result feeds a new EpgAdapter,
 * and for day offset 0 the list also jumps to the program airing now. An empty result or a missing
 * channel only shows the empty-state text.
 */
package tv.scheduling;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionGetChannelEPGsOfDayApiClient;
import ad.andorratelecom.my_andorra_telecom.pojo.TelevisionChannel;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tvguide.EpgAdapter;

import api.ApiResponse;

import callbacks.ApiCallback;

import decorations.ListDividerDecoration;

import base.BaseFragment;

import app.manager.UserManager;

import app.ui2.ErrorDialogs;
import app.ui2.UiHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class TelevisionChannelEpgsFragment extends BaseFragment {

    /**
     * Day relative to today that is sent to the API; it stays 0 if setDayOffset is never called,
     * and only 0 turns on scrolling to the current program.
     */
    private int dayOffset;
    private TelevisionChannel channel;
    /**
     * Set only by a successful, non-empty response, so scrollToCurrentProgram may only run after
     * that point.
     */
    private ArrayList<HLimitedProgram> programs;

    private RecyclerView epgRecyclerView;
    private LinearLayoutManager layoutManager;
    private TextView noEpgsText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_television_channel_epgs;
    }

    @Override
    protected void bindViews(View view) {
        epgRecyclerView = view.findViewById(R.id.epg_channel_epgs_rv);
        noEpgsText = view.findViewById(R.id.epg_channel_no_epgs_tv);
    }

    @Override
    protected void loadData() {
        setupRecyclerView();
        loadEpgs();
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

    /**
     * Picks the first program whose half-open range [start, end) holds the current epoch
     * milliseconds and scrolls its position into view; with now=1000, a program 900–1000 is
     * skipped and 1000–1100 is chosen. If nothing matches, the list stays where it is.
     */
    private void scrollToCurrentProgram() {
        long currentTimestamp = Calendar.getInstance().getTimeInMillis();

        for (int i = 0; i < programs.size(); i++) {
            if (programs.get(i).getTsEnd() > currentTimestamp &&
                    programs.get(i).getTsStart() <= currentTimestamp) {
                layoutManager.setSmoothScrollbarEnabled(true);
                layoutManager.scrollToPosition(i);
                return;
            }
        }
    }

    private void setupRecyclerView() {
        epgRecyclerView.setHasFixedSize(true);
        // Kept in a field because scrollToCurrentProgram scrolls through it after the data
        // arrives.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        epgRecyclerView.setLayoutManager(layoutManager);
        epgRecyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        epgRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
    }

    private void loadEpgs() {
        if (channel != null) {
            UiHelper.setLoadingVisible(activity, true);
            // The set-top box model is sent only when the user has a box and it reports a model;
            // otherwise null is sent.
            String model = ((UserManager.getInstance().getUserStb() != null) && (UserManager.getInstance().getUserStb().getModel() != null)) ? UserManager.getInstance().getUserStb().getModel() : null;
            TelevisionGetChannelEPGsOfDayApiClient client = new TelevisionGetChannelEPGsOfDayApiClient(activity, channel.getId(), dayOffset, model);
            client.execute(new ApiCallback() {
                @Override
                public void onError(String message) {
                    UiHelper.setLoadingVisible(activity, false);
                    ErrorDialogs.showErrorToast(activity, message);
                }

                @Override
                public void onSuccess(ApiResponse response) {
                    UiHelper.setLoadingVisible(activity, false);
                    // Only a non-empty list builds the adapter; zero programs goes to the empty
                    // text, and the cast needs the response data to be an ArrayList.
                    if (response.getData().size() > 0) {
                        programs = (ArrayList<HLimitedProgram>) response.getData();
                        setupAdapter();
                        // The adapter is set first so the positions exist; only today's list can
                        // contain the program airing now.
                        if (dayOffset == 0) {
                            scrollToCurrentProgram();
                        }
                    } else {
                        showNoEpgs();
                    }
                }
            });
        } else {
            // Without a channel no request is made and the loading indicator is never shown.
            showNoEpgs();
        }
    }

    private void setupAdapter() {
        EpgAdapter adapter = new EpgAdapter(getActivity(), channel, programs);
        epgRecyclerView.setAdapter(adapter);
    }

    /**
     * Only makes the text visible; the list is left as it is and nothing here hides the text
     * again.
     */
    private void showNoEpgs() {
        noEpgsText.setVisibility(View.VISIBLE);
    }

    public void setChannel(TelevisionChannel channel) {
        this.channel = channel;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }
}
