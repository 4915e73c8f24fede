/*
 * Shows a paged, three-column grid of VOD titles for one category. The category id, its display
 * name and the genre and pricing maps are read from the navigation bundle. startFunctionalities
 * attaches the scroll listener and then requests the first page. Each request asks for 50 items at
 * offset page*50, and every non-empty page is appended to a single adapter. A 204 response or an
 * empty list switches off further loading. The dataLoading flag stops scroll events from starting
 * a second request while one is still pending.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionGetAllVODByCategoryApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.video.HVideo;
import ad.andorratelecom.nodeserveis.helpers.response.vodunifiedlist.VODList;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ActivityLauncher;
import app.tvguide.VodAdapter;
import app.ui.base.BaseActivity;
import app.ui2.ErrorDialogs;
import app.ui2.SearchSuggestionController;
import app.ui2.UiHelper;

import api.ApiResponse;
import callbacks.ApiCallback;
import v.SearchCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TelevisionVodCategoryActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private VodAdapter vodAdapter;
    private TextView titleTextView;

    /**
     * Neither map is read here: both are only handed to the adapter and to the screens that
     * ActivityLauncher opens.
     */
    private HashMap<String, String> genresMap;
    private HashMap<String, String> pricingMap;
    /**
     * The "More" defaults are replaced in retrieveNavigationParameters; Bundle.getString returns
     * null for a missing key, so either can end up null.
     */
    private String typeVOD = "More";
    private String nameTypeVOD = "More";

    /**
     * Counts successful responses and sets the request offset: after two successes the third
     * request asks for offset 100.
     */
    private int page = 0;
    /**
     * True from the start of a request until either callback runs; while true the scroll listener
     * does not request another page.
     */
    private boolean dataLoading = false;
    /**
     * Turns false once the server signals there is no more data, after which the scroll listener
     * returns immediately for the rest of the activity's life.
     */
    private boolean displayLoadingItem = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_category;
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.vod);
    }


    @Override
    protected void retrieveNavigationParameters(Bundle savedInstanceState) {
        typeVOD = savedInstanceState.getString("typeVOD");
        nameTypeVOD = savedInstanceState.getString("nameTypeVOD");
        genresMap = (HashMap<String, String>) savedInstanceState.getSerializable("vodGenresMap");
        pricingMap = (HashMap<String, String>) savedInstanceState.getSerializable("vodPricingMap");
    }


    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.my_recycler_view);
        titleTextView = findViewById(R.id.textTitle);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Three columns, so a 50-item page fills about 17 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));

        titleTextView.setText(nameTypeVOD);
    }


    @Override
    protected void startFunctionalities() {
        // The listener is attached before the first load so that scroll events are handled as soon
        // as items appear.
        setupScrollListener();
        loadNextPage();
    }


    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stop once there is no more data to load
                if (!displayLoadingItem)
                    return;

                GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

                // lastItem may be only partly visible, while lastVisibleItem below counts only
                // fully visible items.
                int lastItem = layoutManager.findLastVisibleItemPosition();
                int currentTotalCount = layoutManager.getItemCount();

                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Equals 1 when the adapter's last item has been reached but no item is completely
                // visible (findLastCompletelyVisibleItemPosition gives -1), e.g. 50 items,
                // lastItem 49 and lastVisibleItem -1; this covers cells too tall to fit fully on
                // screen.
                int firstOutOfVisibleScreen = lastItem >= currentTotalCount - 1 && lastVisibleItem == -1 ? 1 : 0;

                // Is the last item on screen?
                boolean lastItemCompletelyVisible = lastVisibleItem == layoutManager.getItemCount() - 1;

                // Is it currently loading?
                // Is the last item completely visible?
                if (!dataLoading &&
                        (
                                lastItemCompletelyVisible || firstOutOfVisibleScreen != 0
                        )) {
                    loadNextPage();
                }
            }
        });
    }


    private void loadNextPage() {

        // Set before the request starts so that scrolling during the call cannot trigger a
        // duplicate load.
        dataLoading = true;

        // Show loading UI
        UiHelper.setLoadingVisible(activity, true);

        final TelevisionGetAllVODByCategoryApiClient televisionGetAllVODByCategoryApiClient =
                new TelevisionGetAllVODByCategoryApiClient(activity, typeVOD, 50, (page * 50));
        televisionGetAllVODByCategoryApiClient.execute(new ApiCallback() {

            @Override
            public void onError(String errorMessage) {

                // page is not incremented on error, so the next scroll that qualifies retries the
                // same offset; displayLoadingItem stays true.
                dataLoading = false;

                // Hide loading UI
                UiHelper.setLoadingVisible(activity, false);

                ErrorDialogs.showErrorToastWithFallback(
                        activity,
                        errorMessage,
                        "No s'ha pogut recuperar VOD"
                );
            }

            @Override
            public void onSuccess(ApiResponse apiResponse) {


                // Incremented on every success, including the 204 and empty-list cases.
                page++;

                // Hide loading UI
                UiHelper.setLoadingVisible(activity, false);

                dataLoading = false;

                // The status code is read from the client's own response object before the data is
                // touched.
                if (televisionGetAllVODByCategoryApiClient.getResponse().code() ==
                        204) {
                    // No data retrieved (~no more data to load)
                    displayLoadingItem = false;
                } else {

                    ArrayList<VODList> vods = (ArrayList<VODList>) apiResponse.getData();
                    if (vods.size() > 0) {

                        showVods(vods);

                    } else {
                        // No data retrieved (~no more data to load)
                        displayLoadingItem = false;

                        // Unlike the 204 case, an empty list also shows the fallback toast.
                        ErrorDialogs.showErrorToastText(
                                activity,
                                "No s'ha pogut recuperar VOD"
                        );
                    }
                }
            }
        });
    }


    private void showVods(ArrayList<VODList> items) {

        // The first non-empty page creates and attaches the adapter; later pages go through
        // addVods, so the existing adapter and scroll position are kept.
        if (vodAdapter == null) {

            vodAdapter = new VodAdapter(activity, items, genresMap, pricingMap);
            recyclerView.setAdapter(vodAdapter);

        } else {
            vodAdapter.addVods(items);
        }
    }


    @Override
    protected void stopFunctionalities() {
    }


    @Override
    protected void resumeFunctionalities() {
    }

    @Override
    protected void destroyView() {
    }


    @Override
    protected String getScreenName() {
        return "VOD screen";
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Add to custom the action bar
        getMenuInflater().inflate(R.menu.menu_vod, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // A selected suggestion opens the details screen by short name, and a full result set
        // opens the search-results screen; both pass on the genre and pricing maps.
        searchView.setOnQueryTextListener(new SearchSuggestionController(activity, searchView,
                SearchSuggestionController.SearchType.VOD, new SearchCallback() {

            @Override
            public void onItemSelected(Serializable element) {

                HVideo searchResult = (HVideo) element;
                ActivityLauncher.openVodDetails(
                        activity,
                        searchResult.getShortname(),
                        genresMap,
                        pricingMap
                );
            }

            @Override
            public void onResultsReceived(ArrayList<? extends Serializable> results) {
                ActivityLauncher.openVodSearchResults(
                        activity,
                        (ArrayList<HVideo>) results,
                        genresMap,
                        pricingMap
                );
            }

        }));

        // Returning true makes the inflated menu visible.
        return true;
    }
}
