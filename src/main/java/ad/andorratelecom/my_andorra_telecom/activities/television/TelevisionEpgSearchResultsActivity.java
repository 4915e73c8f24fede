/*
 * Lists the EPG programs passed in the bundle and opens the detail screen for the tapped one,
 * passing its id. The toolbar search view can replace the list with new results, which
 * updateResults redraws. A missing or empty list shows the no-results view instead of the list
 * container.
 */
package ad.andorratelecom.my_andorra_telecom.activities.television;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.twotoasters.jazzylistview.JazzyListView;

import java.io.Serializable;
import java.util.ArrayList;

import v.SearchCallback;

import app.tvguide.EpgSearchAdapter;
import app.ui.base.BaseActivity;
import app.transition.FlipXSlideTransition;
import app.ui2.SearchSuggestionController;
import app.navigation.ActivityLauncher;

public class TelevisionEpgSearchResultsActivity extends BaseActivity {

    private JazzyListView resultsList;
    private TextView noResultsView;
    private ArrayList<HLimitedProgram> results = null;
    private LinearLayout resultsContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vod_and_epg_search_results;
    }

    @Override
    protected void retrieveNavigationParameters(Bundle params) {
        // May be null when the key is missing; updateResults treats null like an empty list.
        results = (ArrayList<HLimitedProgram>) params.getSerializable("resultSearch");
    }

    private void setupItemClickListener() {
        resultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against positions beyond the current results, which are replaced whenever
                // a new search arrives.
                if (position < results.size()) {
                    HLimitedProgram selectedItem = results.get(position);

                    // The detail screen is given only the id, so it fetches the channel itself
                    // through loadChannel.
                    ActivityLauncher.openTelevisionEpgDetails(activity, (int) selectedItem.getId());
                }
                else {
                    Toast.makeText(TelevisionEpgSearchResultsActivity.this, "EPG incorrecte", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showNoResults() {
        noResultsView.setVisibility(View.VISIBLE);
        resultsContainer.setVisibility(View.GONE);
    }

    /**
     * A new adapter is built on every call, so the list always shows the current results field.
     */
    private void updateResults() {
        if (results != null && results.size() > 0) {
            noResultsView.setVisibility(View.GONE);
            resultsContainer.setVisibility(View.VISIBLE);

            ArrayAdapter<HLimitedProgram> programAdapter = new EpgSearchAdapter(this, results);
            resultsList.setAdapter(programAdapter);
            programAdapter.notifyDataSetChanged();
        }
        else {
            showNoResults();
        }
    }

    @Override
    protected void startFunctionalities() {
        updateResults();
        setupItemClickListener();
    }

    @Override
    protected void resumeFunctionalities() {

    }

    @Override
    protected void stopFunctionalities() {

    }

    @Override
    protected void destroyView() {

    }

    @Override
    protected String getScreenName() {
        return "Television EPG search result";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_television_search, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // Picking a suggestion opens its detail screen directly; a results batch replaces results
        // and redraws the list.
        searchView.setOnQueryTextListener(new SearchSuggestionController(activity, searchView, SearchSuggestionController.SearchType.EPG, new SearchCallback() {
            @Override
            public void onItemSelected(Serializable _item) {
                HLimitedProgram item = (HLimitedProgram)_item;
                ActivityLauncher.openTelevisionEpgDetails(activity, (int) item.getId());
            }

            @Override
            public void onResultsReceived(ArrayList<? extends Serializable> _results) {
                results = (ArrayList<HLimitedProgram>)_results;
                updateResults();
            }
        }));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected String getTitleText() {
        return "Recerca EPG";
    }

    @Override
    protected void initView() {
        this.resultsContainer = findViewById(R.id.vod_search_results_list_container);
        this.resultsList = findViewById(R.id.listSearchVOD);
        this.noResultsView = findViewById(R.id.vod_search_no_results_found);
        // The list gets the same flip-slide row transition as the box picker on the detail screen.
        this.resultsList.setTransitionEffect(new FlipXSlideTransition());
    }
}
