/*
 * Extracts a DeepLink from the activity's launch intent in two ways. The synchronous path accepts
 * a VIEW intent whose data string contains a fixed link fragment. The asynchronous path asks
 * Firebase Dynamic Links and hands the result to a callback. Both paths yield null when no usable
 * link is found.
 */
package app.navigation;

import ad.andorratelecom.my_andorra_telecom.pojo.DeepLink;

import android.content.Intent;

import app.ui.base.BaseActivity;

import callbacks.DeepLinkCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class DeepLinkUtils {

    public static DeepLink getDeepLink(BaseActivity activity) {
        Intent intent = activity.getIntent();
        // The data string is lower-cased before matching, so the fragment check ignores case; any
        // other action or a missing data string returns null.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)
                && intent.getDataString() != null && intent.getDataString().toLowerCase().contains("carrier.example/dl")) {

            return DeepLink.fromUri(intent.getData());
        }
        return null;
    }

    /**
     * Each listener branch passes either a parsed DeepLink or null to callback.onResult, so a
     * caller waiting on the callback gets an answer for success, empty results and failure alike.
     */
    public static void resolveDynamicLink(BaseActivity activity, DeepLinkCallback<DeepLink> callback) {

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                            // A link without a path is logged as non-fatal and reported as null
                            // instead of being parsed.
                            if (pendingDynamicLinkData.getLink().getPath() != null) {
                                callback.onResult(DeepLink.fromUri(pendingDynamicLinkData.getLink()));
                            } else {
                                AppLog.logNonFatal("Dynamic link did not have a path: " + pendingDynamicLinkData.toString());
                                callback.onResult(null);
                            }
                        } else {
                            AppLog.debug("Could not obtain a dynamic link");
                            callback.onResult(null);
                        }
                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppLog.logNonFatal("Error obtaining dynamic link. Exception: " + e.getMessage());
                        callback.onResult(null);
                    }
                });
    }
}
