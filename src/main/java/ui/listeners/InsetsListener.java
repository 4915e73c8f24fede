package ui.listeners;

import androidx.core.view.WindowInsetsCompat;

/**
 * Interface to be used to handle insets.
 */
public interface InsetsListener {

    /**
     * Called with the insets to handle.
     */
    void onApplyInsets(WindowInsetsCompat insets);

}
