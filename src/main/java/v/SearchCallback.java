package v;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Receives what SearchSuggestionController finds: a picked suggestion or a submitted search.
 */
public interface SearchCallback {

    void onItemSelected(Serializable item);

    void onResultsReceived(ArrayList<? extends Serializable> results);
}
