/*
 * Fetches typefaces from a font provider and sends every outcome to a FontResultDispatcher. Each
 * request first checks an LRU cache keyed by provider identifier and style. On the async path only
 * the first caller for a key starts loadFont; later callers join a pending list under cacheLock,
 * and the whole list is notified when that load finishes. The sync path loads on the calling
 * thread or blocks on the shared executor with a timeout, and never touches the pending list.
 */
package app.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import androidx.collection.LruCache;
import androidx.collection.SimpleArrayMap;
import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.core.provider.FontsContractCompat.FontFamilyResult;
import androidx.core.provider.FontsContractCompat.FontInfo;
import app.util.async.ResultCallback;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

// Loads typefaces from a font provider, caching results and merging concurrent requests.
class FontLoader {

    /**
     * Used for async loads when the caller passes no executor, and always used by the sync path
     * when a timeout is given.
     */
    private static final ExecutorService fetchExecutor = TaskExecutors.newExecutor("fonts-androidx", 10, 10000);
    static final Object cacheLock = new Object();
    /**
     * A key is present exactly while a load for it is in flight, and its list holds the reply of
     * every caller waiting on that load.
     */
    static final SimpleArrayMap<String, ArrayList<ResultCallback<FontLoadResult>>> pendingCallbacks = new SimpleArrayMap<>();
    /**
     * Holds up to 16 typefaces, because LruCache counts each entry as size 1 unless sizeOf is
     * overridden.
     */
    static final LruCache<String, Typeface> typefaceCache = new LruCache<>(16);

    /**
     * Joins identifier and style with a dash, so identifier "abc" with style 1 gives "abc-1". Each
     * style of one request is therefore cached and merged separately.
     */
    private static String cacheKey(FontRequest requestFonts, int style) {
        return requestFonts.getIdentifier() + "-" + style;
    }

    /**
     * Reduces the fetch result to one code. Family status 1 gives -2 and any other nonzero status
     * gives -3. An empty or null font list gives 1. The first font with a nonzero result gives
     * that code if it is positive, or -3 if it is negative. Otherwise the result is 0.
     */
    @SuppressLint("WrongConstant")
    private static int getStatusCode(FontFamilyResult fetchFonts) {
        if (fetchFonts.getStatusCode() != 0) {
            if (fetchFonts.getStatusCode() != 1) {
                return -3;
            }
            return -2;
        }
        FontInfo[] entries = fetchFonts.getFonts();
        if (entries == null || entries.length == 0) {
            return 1;
        }
        int fontError = 0;
        for (FontInfo fontEntry : entries) {
            int resultCode = fontEntry.getResultCode();
            if (resultCode != 0) {
                return resultCode < 0 ? -3 : resultCode;
            }
        }
        return fontError;
    }

    /**
     * Blocks on the provider fetch, so it runs on an executor or on a thread that can wait. The id
     * is the caller's cacheKey and is checked again here because another load may have filled the
     * cache meanwhile. A missing provider package gives -1, and a null built typeface gives -3.
     * Only a successfully built typeface is cached.
     */
    static FontLoadResult loadFont(String id, Context context, FontRequest requestFonts, int style) {
        LruCache<String, Typeface> cache = typefaceCache;
        Typeface typeface = cache.get(id);
        if (typeface != null) {
            return new FontLoadResult(typeface);
        }
        FontFamilyResult fontResult;
        try {
            fontResult = FontsContractCompat.fetchFonts(context, null, requestFonts);
        } catch (PackageManager.NameNotFoundException e) {
            return new FontLoadResult(-1);
        }
        int statusCode = getStatusCode(fontResult);
        if (statusCode != 0) {
            return new FontLoadResult(statusCode);
        }
        Typeface buildTypeface = TypefaceCompat.createFromFontInfo(context, null, fontResult.getFonts(), style);
        if (buildTypeface != null) {
            cache.put(id, buildTypeface);
            return new FontLoadResult(buildTypeface);
        }
        return new FontLoadResult(-3);
    }

    /**
     * Returns the typeface only on a cache hit, after also dispatching it. Otherwise it returns
     * null and the result reaches the dispatcher later.
     */
    static Typeface fetchFontAsync(final Context context, final FontRequest requestFonts, final int style, Executor executor, final FontResultDispatcher dispatcher) {

        final String cacheKey = cacheKey(requestFonts, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            dispatcher.dispatchResult(new FontLoadResult(typeface));
            return typeface;
        }
        ResultCallback<FontLoadResult> reply = new ResultCallback<FontLoadResult>() {
            @Override
            public void onResult(FontLoadResult result) {
                dispatcher.dispatchResult(result);
            }
        };
        // The check and the insert share one lock, so two callers with the same key cannot both
        // start a load; the second one only appends its reply.
        synchronized (cacheLock) {
            SimpleArrayMap<String, ArrayList<ResultCallback<FontLoadResult>>> pending = pendingCallbacks;
            ArrayList<ResultCallback<FontLoadResult>> callbacks = pending.get(cacheKey);
            if (callbacks != null) {
                callbacks.add(reply);
                return null;
            }
            ArrayList<ResultCallback<FontLoadResult>> callbacksList = new ArrayList<ResultCallback<FontLoadResult>>();
            callbacksList.add(reply);
            pending.put(cacheKey, callbacksList);
        }
        Callable<FontLoadResult> task = new Callable<FontLoadResult>() {
            public FontLoadResult call() {
                return loadFont(cacheKey, context, requestFonts, style);
            }
        };
        if (executor == null) {
            executor = fetchExecutor;
        }
        // On completion the list is taken and removed under the lock, so a request that arrives
        // afterwards starts a fresh load. The waiters are then notified outside the lock. Two
        // calls with the same key before completion mean one fetch and two dispatches.
        TaskExecutors.execute(executor, task, new ResultCallback<FontLoadResult>() {
            @Override
            public void onResult(FontLoadResult result) {
                ArrayList<ResultCallback<FontLoadResult>> waiting;
                synchronized (FontLoader.cacheLock) {
                    SimpleArrayMap<String, ArrayList<ResultCallback<FontLoadResult>>> pending = FontLoader.pendingCallbacks;
                    waiting = pending.get(cacheKey);
                    if (waiting == null) {
                        return;
                    }
                    pending.remove(cacheKey);
                }
                for (int i = 0; i < waiting.size(); i++) {
                    waiting.get(i).onResult(result);
                }
            }
        });
        return null;
    }

    /**
     * A timeout of -1 loads on the calling thread with no limit. Any other value runs the load on
     * fetchExecutor and waits through TaskExecutors.executeBlocking. An interruption is dispatched
     * as -3 and returns null.
     */
    static Typeface fetchFontSync(final Context context, final FontRequest requestFonts, FontResultDispatcher dispatcher, final int style, int timeout) {
        final String cacheKey = cacheKey(requestFonts, style);
        Typeface typeface = typefaceCache.get(cacheKey);
        if (typeface != null) {
            dispatcher.dispatchResult(new FontLoadResult(typeface));
            return typeface;
        }
        if (timeout == -1) {
            FontLoadResult fontLoadResult = loadFont(cacheKey, context, requestFonts, style);
            dispatcher.dispatchResult(fontLoadResult);
            return fontLoadResult.typeface;
        }
        Callable<FontLoadResult> task = new Callable<FontLoadResult>() {
            public FontLoadResult call() {
                return loadFont(cacheKey, context, requestFonts, style);
            }
        };
        try {
            FontLoadResult result = TaskExecutors.executeBlocking( fetchExecutor, task, timeout);
            dispatcher.dispatchResult(result);
            return result.typeface;
        } catch (InterruptedException e) {
            dispatcher.dispatchResult(new FontLoadResult(-3));
            return null;
        }
    }

    /**
     * Carries either a typeface with status 0, or a null typeface with a failure code from
     * loadFont or getStatusCode. Callers should test isSuccess before reading typeface.
     */
    static final class FontLoadResult {
        final Typeface typeface;
        final int statusCode;

        FontLoadResult(Typeface typeface) {
            this.typeface = typeface;
            statusCode = 0;
        }
        FontLoadResult(int statusCode) {
            this.typeface = null;
            this.statusCode = statusCode;
        }
        @SuppressLint("WrongConstant")
        boolean isSuccess() {
            return statusCode == 0;
        }
    }
}
