/*
 * Builds and shows AlertDialogs: an EULA web page with accept and decline callbacks, one-button
 * confirmations, two-button prompts, and OK alerts whose message text gets clickable links.
 * Resource-id overloads resolve strings with getString and delegate to the String versions.
 * Two-button dialogs end in showDualButtonDialog and alerts end in showLinkAlert. Each AlertDialog
 * built here is shown through showDialogSafely, which logs a failure to show rather than letting
 * it escape.
 */
package app.ui2;

import ad.andorratelecom.my_andorra_telecom.R;
import ad.andorratelecom.my_andorra_telecom.pojo.CustomerAreaUserContact;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.navigation.AppLog;
import listener.ConditionsListener;
import ui.dialog.UserContactDialog;

public abstract class DialogUtils {

    public static void showEulaDialog(Activity activity, String title, ConditionsListener listener) {

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the AlertDialog supplies its own container through
        // setView.
        View view = inflater.inflate(R.layout.dialog_web_view, null);
        final WebView wv = view.findViewById(R.id.web_view);
        wv.loadUrl("https://www.carrier.example/web/microsite/eula");

        // Not cancelable, so neither back nor an outside tap closes it; the user must choose, and
        // each button calls the listener before dismissing.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onAccept();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDecline();
                        dialog.dismiss();
                    }
                })
                .create();
        showDialogSafely(dialog);
    }

    /**
     * show() can throw, for example a BadTokenException when the activity's window is gone. Any
     * Exception is caught and logged through AppLog as non-fatal, and the dialog simply stays
     * hidden.
     */
    private static void showDialogSafely(AlertDialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            AppLog.logNonFatal("Error showing dialog: " + e.getMessage());
        }
    }

    /**
     * Has a single positive button. isCancelable decides whether back or an outside tap can close
     * it without the listener running.
     */
    public static void showConfirmDialog(Activity activity, int title, int message, int positiveButton, boolean isCancelable,
                                         DialogInterface.OnClickListener clickListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(isCancelable)
                .setPositiveButton(positiveButton, clickListener)
                .create();
        showDialogSafely(dialog);
    }

    /**
     * The one clickListener serves only the positive button; the negative button just dismisses,
     * because a null cancel listener is passed on.
     */
    public static void showDialogRes(Activity activity, int title, int message, int positiveButton, int negativeButton, DialogInterface.OnClickListener clickListener) {
        String titleString = activity.getString(title);
        String messageString = activity.getString(message);
        String positiveButtonString = activity.getString(positiveButton);
        String negativeButtonString = activity.getString(negativeButton);

        showTwoButtonDialog(activity, titleString, messageString, positiveButtonString, negativeButtonString, clickListener);
    }


    /**
     * Unlike showDialogRes, this takes a separate listener for the negative button.
     */
    public static void showTwoButtonDialogRes(Activity activity, int title, int message, int positiveButton, int negativeButton,
                                              DialogInterface.OnClickListener okClickListener, DialogInterface.OnClickListener cancelClickListener) {
        String titleString = activity.getString(title);
        String messageString = activity.getString(message);
        String positiveButtonString = activity.getString(positiveButton);
        String negativeButtonString = activity.getString(negativeButton);

        showDualButtonDialog(activity, titleString, messageString, positiveButtonString, negativeButtonString, okClickListener, cancelClickListener);
    }

    public static void showTwoButtonDialog(Activity activity, String title, String message, String positiveButton, String negativeButton,
                                           DialogInterface.OnClickListener clickListener) {
        showDualButtonDialog(activity, title, message, positiveButton, negativeButton, clickListener, null);
    }

    /**
     * The dialog is not cancelable. The negative wrapper dismisses first and then calls
     * cancelClickListener only when it is non-null, so callers may pass null.
     */
    public static void showDualButtonDialog(final Activity activity, String title, String message, String positive, String negative,
                                            DialogInterface.OnClickListener okClickListener, final DialogInterface.OnClickListener cancelClickListener) {

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, okClickListener)
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (cancelClickListener != null) {
                            cancelClickListener.onClick(dialog, which);
                        }
                    }
                })
                .create();

        showDialogSafely(dialog);
    }


    /**
     * Both ids are resolved here, and showSimpleAlert then shows an OK-only alert that just
     * dismisses.
     */
    public static void showAlert(Context context, int title, int message) {
        String titleString = context.getString(title);
        String messageString = context.getString(message);
        showSimpleAlert(context, titleString, messageString);
    }

    /**
     * The listener runs when OK is pressed; the message text still gets linkified.
     */
    public static void showAlertWithListener(Context context, int title, int message, DialogInterface.OnClickListener listener) {
        showLinkAlert(context, context.getString(title), context.getString(message), listener);
    }

    /**
     * Taking a CharSequence lets the caller pass styled text instead of a resource id.
     */
    public static void showAlertWithMessage(Context context, int title, CharSequence message, DialogInterface.OnClickListener listener) {
        showLinkAlert(context, context.getString(title), message, listener);
    }

    public static void showAlertTitleRes(Context context, int title, String message) {
        String titleString = context.getString(title);
        showSimpleAlert(context, titleString, message);
    }

    /**
     * Every alert path in this class ends here, so title, link handling and the non-cancelable OK
     * button are shared.
     */
    public static void showLinkAlert(Context context, String title, CharSequence message, DialogInterface.OnClickListener listener) {
        Spannable s = new SpannableString(message);
        // Linkify.ALL adds spans for web addresses, email addresses, phone numbers and map
        // addresses found in the text.
        Linkify.addLinks(s, Linkify.ALL);

        // A null listener is replaced by one that only dismisses, so OK always closes the alert.
        if (listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }

        AlertDialog ad = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(s)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, listener)
                .create();
        // The dialog is shown before the lookup below because an AlertDialog's message view exists
        // only after show() builds its content. LinkMovementMethod then makes the link spans
        // respond to taps.
        showDialogSafely(ad);

        ((TextView) ad.findViewById(android.R.id.message))
                .setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void showSimpleAlert(Context context, String title, String message) {
        showLinkAlert(context, title, message, null);
    }

    /**
     * Uses the fixed attention title and an OK button that only dismisses.
     */
    public static void showWarning(Context context, CharSequence errorMessage) {
        showAlertWithMessage(context, R.string.attention, errorMessage, null);
    }

    public static void showContactDialog(Context context, CustomerAreaUserContact userContact,
                                         UserContactDialog.OnContactSaveListener listener) {
        // This dialog is shown directly, not through showDialogSafely.
        UserContactDialog contactDialog = new UserContactDialog(context, userContact, listener);
        contactDialog.show();
    }

}
