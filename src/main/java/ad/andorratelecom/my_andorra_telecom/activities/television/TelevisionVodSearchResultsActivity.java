/*
 * Shows a list of VOD search results passed in the navigation bundle, plus the genre and pricing
 * maps needed to open a result's details. showResults switches between the list container and the
 * no-results text. Tapping a row opens the details for that result. A new search from the menu
 * replaces the results field and runs showResults again, so clicks always index into the current
 * list.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.nodeserveis.helpers.response.video.HVideo;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.twotoasters.jazzylistview.JazzyListView;

import app.navigation.ActivityLauncher;
import app.transition.FlipXSlideTransition;
import app.tvguide.VodSearchAdapter;
import app.ui.base.BaseActivity;
import app.ui2.SearchSuggestionController;

import v.SearchCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Displays Search results
 */
public class TelevisionVodSearchResultsActivity extends BaseActivity {

    private LinearLayout resultsContainer;
    private JazzyListView resultsListView;
    private TextView noResultsTextView;

    /**
     * Null until retrieveNavigationParameters runs; a null or empty list shows the no-results
     * view.
     */
    private ArrayList<HVideo> results = null;
    private HashMap<String, String> genresMap;
    /**
     * Neither map is read here; both are only passed on to the details screen.
     */
    private HashMap<String, String> pricingMap;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_and_epg_search_results;
    }


    @Override
    protected String getScreenName() {
        return "VOD search list screen";
    }


    @Override
    protected String getTitleText() {
        return "Recerca VOD";
    }


    @Override
    protected void retrieveNavigationParameters(Bundle savedInstanceState) {
        results = (ArrayList<HVideo>) savedInstanceState.getSerializable("resultSearch");
        genresMap = (HashMap<String, String>) savedInstanceState.getSerializable("vodGenresMap");
        pricingMap = (HashMap<String, String>) savedInstanceState.getSerializable("vodPricingMap");
    }


    @Override
    protected void initView() {
        resultsContainer = findViewById(R.id.vod_search_results_list_container);
        resultsListView = findViewById(R.id.listSearchVOD);
        noResultsTextView = findViewById(R.id.vod_search_no_results_found);

        // Rows animate with a flip-and-slide effect as they scroll into view.
        resultsListView.setTransitionEffect(new FlipXSlideTransition());
    }


    @Override
    protected void startFunctionalities() {
        // The click listener reads the results field when a row is tapped rather than capturing
        // the list, so it stays correct after a new search.
        showResults();
        setupItemClick();
    }


    private void setupItemClick() {
        resultsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // The adapter is built from this same list, so the row position is also the index
                // into results.
                HVideo searchResult = results.get(position);
                ActivityLauncher.openVodDetails(activity, searchResult.getShortname(), genresMap, pricingMap);
            }
        });
    }


    private void showResults() {
        if (results != null && results.size() > 0) {

            noResultsTextView.setVisibility(View.GONE);
            resultsContainer.setVisibility(View.VISIBLE);

            // A new adapter is created on every call, so a new search replaces the list instead of
            // adding to it.
            ArrayAdapter<HVideo> resultAdapter = new VodSearchAdapter(activity, results);
            resultsListView.setAdapter(resultAdapter);
            resultAdapter.notifyDataSetChanged();

        } else {
            showNoResults();
        }
    }


    private void showNoResults() {
        noResultsTextView.setVisibility(View.VISIBLE);
        resultsContainer.setVisibility(View.GONE);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add items to custom the action bar
        getMenuInflater().inflate(R.menu.menu_vod, menu);


        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchSuggestionController(activity, searchView,
                SearchSuggestionController.SearchType.VOD, new SearchCallback() {

            @Override
            public void onItemSelected(Serializable element) {

                HVideo vod = (HVideo) element;
                ActivityLauncher.openVodDetails(activity, vod.getShortname(), genresMap, pricingMap);
            }

            @Override
            public void onResultsReceived(ArrayList<? extends Serializable> results) {
                // Replaces the list in place instead of opening a new results screen.
                TelevisionVodSearchResultsActivity.this.results =
                        (ArrayList<HVideo>) results;
                showResults();
            }
        }
        ));

        // Unlike the category screen, the result comes from the superclass.
        return super.onCreateOptionsMenu(menu);
    }
}
