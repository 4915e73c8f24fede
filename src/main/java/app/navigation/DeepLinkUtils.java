package app.navigation;

import ad.andorratelecom.my_andorra_telecom.pojo.DeepLink;

import android.content.Intent;

import app.ui.base.BaseActivity;

import callbacks.DeepLinkCallback;

public class DeepLinkUtils {

    public static DeepLink getDeepLink(BaseActivity activity) {
        Intent intent = activity.getIntent();
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)
                && intent.getDataString() != null && intent.getDataString().toLowerCase().contains("carrier.example/dl")) {

            return DeepLink.fromUri(intent.getData());
        }
        return null;
    }

    public static void resolveDynamicLink(BaseActivity activity, DeepLinkCallback<DeepLink> callback) {

        q7.a_2.b()
                .a(activity.getIntent())
                .f(activity, new v5.e_2<q7.b_2>() {
                    @Override
                    public void onSuccess(q7.b_2 pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null && pendingDynamicLinkData.a() != null) {
                            if (pendingDynamicLinkData.a().getPath() != null) {
                                callback.onResult(DeepLink.fromUri(pendingDynamicLinkData.a()));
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
                .d(activity, new v5.d() {
                    @Override
                    public void d(Exception e) {
                        AppLog.logNonFatal("Error obtaining dynamic link. Exception: " + e.getMessage());
                        callback.onResult(null);
                    }
                });
    }
}
