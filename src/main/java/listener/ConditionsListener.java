package listener;

/**
 * Answer to the conditions (EULA) dialog of DialogUtils.showEulaDialog.
 */
public interface ConditionsListener {

    void onAccept();

    void onDecline();
}
