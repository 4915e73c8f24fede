/*
 * Turns SearchView input into VOD or EPG searches, and the SearchType given at construction picks
 * the API client, the hint and the row format. Text changes of three or more characters fetch
 * items, keep them in suggestions and show them as dropdown rows through a MatrixCursor swapped
 * into a SimpleCursorAdapter. A submit fetches again and passes the list to the SearchCallback
 * instead. Both API callbacks record lastQuery, and the text listeners compare against it to skip
 * repeat searches. A suggestion click looks up suggestions by row position, so the cursor rows and
 * that list must keep the same order.
 */
package app.ui2;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.scheduling.TelevisionSearchEpgsApiClient;
import ad.andorratelecom.my_andorra_telecom.datasource.api.clients.television.vod.TelevisionSearchVodsApiClient;
import ad.andorratelecom.nodeserveis.helpers.response.programlist.HLimitedProgram;
import ad.andorratelecom.nodeserveis.helpers.response.video.HVideo;

import android.app.Activity;
import android.app.SearchManager;
import android.database.MatrixCursor;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import app.navigation.AppLog;
import app.navigation.DateUtils;
import app.manager.UserManager;
import api.ApiResponse;
import callbacks.ApiCallback;
import v.SearchCallback;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

public class SearchSuggestionController implements SearchView.OnQueryTextListener {

    /**
     * Decides whether a response fills the dropdown and is kept, or goes straight to the listener
     * as a result list.
     */
    private enum ResultMode {
        AS_SUGGESTION,
        AS_SEARCH_RESULTS_LIST
    }

    public enum SearchType {
        VOD,
        EPG
    }

    private Activity activity;
    private final SearchView searchView;
    private SimpleCursorAdapter suggestionsAdapter;
    /**
     * CursorAdapter requires the "_id" column, and the second name equals
     * SearchManager.SUGGEST_COLUMN_TEXT_1, which the adapter binds to the row text. buildRow fills
     * the three columns in this order.
     */
    private String[] suggestionColumns = new String[]{"_id", "suggest_text_1", "suggest_intent_data"};
    private SearchType searchType;
    /**
     * Written in both the success and the error callbacks, so it holds the last query that got a
     * reply, not the last one sent. A failed query is not retried while the text stays the same.
     */
    private String lastQuery;
    /**
     * Items behind the visible suggestion rows. It is null until the first suggestion response
     * arrives, and submit results never replace it.
     */
    private ArrayList<? extends Serializable> suggestions;
    private SearchCallback listener;

    public SearchSuggestionController(Activity activity, SearchView searchView, SearchType searchType, SearchCallback listener) {
        this.activity = activity;
        this.searchView = searchView;
        this.searchType = searchType;
        this.listener = listener;

        setup();
    }

    private void setup() {
        searchView.setQueryHint(queryHint());
        setupAdapter();
        setupSuggestionListener();
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Only queries of three or more characters are searched: "ab" does nothing, "abc" starts a
        // request. Returning true in every case marks the change as handled.
        if (query.length() > 2 && !query.equals(lastQuery)) {
            performSearch(query, ResultMode.AS_SUGGESTION);
        }

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A new non-empty query is fetched as a result list. An empty query, or the same text as
        // the last reply, reuses the stored suggestions, and with none stored nothing happens.
        // Example: after suggestions for "news" arrive, submitting "news" delivers those items
        // without a request.
        if (query.length() > 0 && !query.equals(lastQuery)) {
            performSearch(query, ResultMode.AS_SEARCH_RESULTS_LIST);
        } else if (suggestions != null) {
            // Reuse the last suggestions as the result list
            showResults(suggestions, ResultMode.AS_SEARCH_RESULTS_LIST);
        }

        return true;

    }

    private void performSearch(String query, ResultMode mode) {
        AppLog.debug("Starting search with query: " + query);
        switch (searchType) {
            case VOD:
                searchVods(query, mode);
                break;
            case EPG:
                searchEpgs(query, mode);
                break;
            default:
                break;
        }
    }

    private String queryHint() {
        switch (searchType) {
            case VOD:
                return "Busca un VOD";
            case EPG:
                return "Busca un programa";
            default:
                return "Buscar";
        }
    }

    /**
     * Returns the three values for suggestionColumns: the position as "_id", the display text and
     * the plain name. Items must be HVideo for VOD and HLimitedProgram for EPG, or the cast
     * throws. Example: a VOD named "Alba" with year 2001 gives "Alba - Any: 2001".
     */
    private String[] buildRow(ArrayList<? extends Serializable> suggestions, int position) {
        Serializable item = suggestions.get(position);
        switch (searchType) {
            case VOD:
                HVideo vod = (HVideo) item;
                return new String[]{
                        Integer.toString(position),
                        vod.getName() + " - Any: " + vod.getYear(),
                        vod.getName()
                };
            case EPG:
                HLimitedProgram epg = (HLimitedProgram) item;
                return new String[]{
                        Integer.toString(position),
                        epg.getName() + " " + epg.getChannelNumber() + " " + DateUtils.format(new Date(epg.getTsStart()), "dd/MM/yy HH:mm:ss"),
                        epg.getName()
                };
            default:
                return null;
        }
    }

    private void searchEpgs(final String query, final ResultMode mode) {
        try {
            // The set-top box model is sent only when both the box and its model exist; otherwise
            // null is passed.
            String model = null;
            if (UserManager.getInstance().getUserStb() != null && UserManager.getInstance().getUserStb().getModel() != null) {
                model = UserManager.getInstance().getUserStb().getModel();
            }
            new TelevisionSearchEpgsApiClient(activity, query, model).execute(new ApiCallback() {
                @Override
                public void onError(String error) {
                    lastQuery = query;
                    ErrorDialogs.showErrorToastWithFallback(activity, error, "No s'ha pogut recuperar EPGs");
                }

                @Override
                public void onSuccess(ApiResponse apiRes) {
                    lastQuery = query;
                    // The response data is cast to a program list without checking element types,
                    // and buildRow casts each element when its row is built.
                    ArrayList<HLimitedProgram> suggestions = (ArrayList<HLimitedProgram>) apiRes.getData();
                    showResults(suggestions, mode);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // If building the request throws, no request runs and nothing is shown. lastQuery
            // keeps its old value, so the same text can be searched again.
            e.printStackTrace();
            AppLog.logNonFatal("Could not parse EPG search query: " + query);
        }
    }

    private void searchVods(final String query, final ResultMode mode) {
        try {
            new TelevisionSearchVodsApiClient(activity, query).execute(new ApiCallback() {
                @Override
                public void onError(String error) {
                    lastQuery = query;
                    ErrorDialogs.showErrorToastWithFallback(activity, error, "No s'ha pogut recuperar VODs");
                }

                @Override
                public void onSuccess(ApiResponse apiRes) {
                    lastQuery = query;
                    ArrayList<HVideo> suggestions = (ArrayList<HVideo>) apiRes.getData();
                    showResults(suggestions, mode);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            AppLog.logNonFatal("Could not parse VOD search query: " + query);
        }
    }

    private void setupSuggestionListener() {
        searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(final int position) {
                // Returning false leaves keyboard selection of a row to SearchView's default
                // behaviour.
                return false;
            }

            @Override
            public boolean onSuggestionClick(final int position) {
                // The click position indexes suggestions, which lines up because showResults built
                // the cursor rows from that list in order. Returning true tells SearchView the
                // click is handled, so its own handling of the row is skipped.
                Serializable item = suggestions.get(position);
                searchView.clearFocus();
                listener.onItemSelected(item);
                return true;
            }
        });
    }

    private void setupAdapter() {
        // Starts with no cursor, and showResults supplies one for each suggestion response. Only
        // the text column is bound, to android.R.id.text1 in the row layout.
        this.suggestionsAdapter = new SimpleCursorAdapter(activity,
                R.layout.list_item_search_view_suggestion,
                null,
                new String[] {SearchManager.SUGGEST_COLUMN_TEXT_1},
                new int[] {android.R.id.text1},
                0);
        this.searchView.setSuggestionsAdapter(suggestionsAdapter);
    }

    private void showResults(ArrayList<? extends Serializable> suggestions, ResultMode mode) {
        if (mode == ResultMode.AS_SUGGESTION) {
            // Only suggestion responses replace the stored list, so a later row click or a repeat
            // submit still sees the items that match the visible rows.
            this.suggestions = suggestions;
            MatrixCursor cursor = new MatrixCursor(suggestionColumns);
            for (int i = 0; i < suggestions.size(); i++) {
                cursor.addRow(buildRow(suggestions, i));
            }
            // changeCursor also closes the previous cursor, so each response replaces the old
            // rows.
            suggestionsAdapter.changeCursor(cursor);
        } else {
            // Focus leaves the search field before the listener receives the list.
            searchView.clearFocus();
            listener.onResultsReceived(suggestions);
        }
    }

}
