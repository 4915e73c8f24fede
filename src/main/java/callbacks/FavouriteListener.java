/*
 * A no-argument callback that asks its receiver to refresh what it shows.
 */
package callbacks;

public interface FavouriteListener {
    void onRefresh();
}
