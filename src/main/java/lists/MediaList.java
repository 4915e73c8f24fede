package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of media items. beginUpdate marks the start of each change, so the update count
 * tells observers how often the list changed.
 */
public class MediaList<T> {
    private final List<T> items;
    private int updateCount;

    public MediaList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public void beginUpdate() {
        updateCount++;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    public T removeItem(int position) {
        return items.remove(position);
    }
}
