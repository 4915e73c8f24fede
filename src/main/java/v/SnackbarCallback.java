package v;

/**
 * Told what became of a snackbar shown by UiHelper.showSnackbar.
 */
public interface SnackbarCallback {

    void onActionClicked();

    void onDismissed();
}
