package ui.listeners;

import androidx.core.view.f0_2;

/**
 * Interface to be used to handle insets.
 */
public interface InsetsListener {

    /**
     * Called with the insets to handle.
     */
    void onApplyInsets(f0_2 insets);

}
