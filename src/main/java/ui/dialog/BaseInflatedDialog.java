/*
 * Base for alert dialogs built from a layout. The constructor applies the app dialog style,
 * inflates the layout, installs it and passes its root to bindViews. Each onStart then calls
 * setListeners before populate.
 */
package ui.dialog;

import ad.andorratelecom.my_andorra_telecom.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public abstract class BaseInflatedDialog extends AlertDialog {
    public BaseInflatedDialog(Context context, boolean cancelable, @LayoutRes int resourceId) {
        super(context, R.style.ATDialog);

        super.setCancelable(cancelable);

        View root = LayoutInflater.from(getContext()).inflate(resourceId, null);
        setView(root);
        // This runs inside the superclass constructor, before subclass field initializers and
        // constructor bodies, so bindViews must not read subclass fields.
        bindViews(root);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Listeners are attached first, so the values populate sets go through them. onStart runs
        // on every show, so both calls repeat each time.
        setListeners();
        populate();
    }

    protected abstract void bindViews(@NonNull View root);
    protected abstract void setListeners();
    protected abstract void populate();
}
