/*
 * Loads images with Glide from a path appended to ApiEndpoint.IMAGE_BASE_URL. Each request carries
 * a signature built from the current time at hour, day or month granularity, so a cached copy is
 * reused while that text is unchanged and fetched anew once it changes. All public loaders funnel
 * into loadWithPlaceholderAndListener: the variants without a placeholder pass -1 and those
 * without a listener pass null.
 */
package app.ui2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Date;

import api.ApiEndpoint;
import app.navigation.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.signature.ObjectKey;

public abstract class DatedImageLoader {

    public enum DateGranularity {
        Hour, Day, Month
    }

    private static ObjectKey dateKey(DateGranularity granularity) {
        Date date = new Date();
        String formatted;
        // The key is the device time formatted to the chosen granularity. A Day key stays equal
        // from midnight to midnight, so all loads of one URL that day share a cache entry; Hour
        // and any other value use the hourly key.
        switch (granularity) {
            case Month:
                formatted = DateUtils.format(date, "MM/yyyy");
                break;
            case Day:
                formatted = DateUtils.format(date, "dd/MM/yyyy");
                break;
            case Hour:
            default:
                formatted = DateUtils.format(date, "dd/MM/yyyy HH");
                break;
        }
        return new ObjectKey(formatted);
    }

    public static void load(Context context, String url, int placeholder, ImageView view, DateGranularity granularity) {
        loadWithPlaceholderAndListener(context, url, placeholder, view, granularity, null);
    }

    public static void loadWithPlaceholderAndListener(Context context, String url, int placeholder, ImageView view,
                                                      DateGranularity granularity, RequestListener<Drawable> listener) {
        ObjectKey key = dateKey(granularity);
        // The signature becomes part of Glide's cache key for this URL, which is why a new period
        // forces a fresh download.
        Glide.with(context)
                .load(ApiEndpoint.IMAGE_BASE_URL + url)
                .placeholder(placeholder)
                .signature(key)
                .listener(listener)
                .into(view);
    }

    public static void loadWithoutPlaceholder(Context context, String url, ImageView view, DateGranularity granularity) {
        loadWithPlaceholderAndListener(context, url, -1, view, granularity, null);
    }

    public static void loadWithListener(Context context, String url, ImageView view, DateGranularity granularity, RequestListener<Drawable> listener) {
        loadWithPlaceholderAndListener(context, url, -1, view, granularity, listener);
    }
}
