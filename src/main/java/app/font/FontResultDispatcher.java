package app.font;

import android.graphics.Typeface;
import android.os.Handler;

import androidx.core.provider.FontsContractCompat.FontRequestCallback;

// Delivers font load results to the callback on the handler's thread.
class FontResultDispatcher {
    private final Handler handler;
    private final FontRequestCallback callback;

    /**
     * Results are always posted to the handler, never run inline, so callbacks arrive on its
     * thread even for a cache hit.
     */
    FontResultDispatcher( FontRequestCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    private void dispatchError( int reason) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceRequestFailed(reason);
            }
        });
    }

    private void dispatchTypeface( Typeface typeface) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTypefaceRetrieved(typeface);
            }
        });
    }

    /**
     * Status 0 carries the typeface to onTypefaceRetrieved. Any other code goes to
     * onTypefaceRequestFailed unchanged.
     */
    void dispatchResult( FontLoader.FontLoadResult result ) {
        if (result.isSuccess()) {
            dispatchTypeface(result.typeface);
        } else {
            dispatchError(result.statusCode);
        }
    }
}
