package queue;

import java.util.ArrayList;
import java.util.List;

/**
 * The items lined up to play, slot 0 first.
 */
public class MediaQueue<T> {
    private final List<T> slots = new ArrayList<>();

    public void add(T item) {
        slots.add(item);
    }

    public T get(int slot) {
        return slots.get(slot);
    }

    public int size() {
        return slots.size();
    }

    /** Puts item in the slot and returns what was there. */
    public T replace(int slot, T item) {
        return slots.set(slot, item);
    }
}
