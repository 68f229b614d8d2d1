/* Stand-in for the Fyber marketplace SDK, which no registry here serves; in an app the real SDK takes its place. */
package com.fyber.inneractive.sdk.external;

import android.content.Context;

/** The SDK's process-wide state: the app id it was initialized with and the child-audience flag. */
public class InneractiveAdManager {
    private static String appId;
    private static boolean initialized = false;
    private static boolean child = false;

    /** Records the app id; an empty one fails. Answers at once. */
    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        initialized = appId != null && !appId.isEmpty();
        InneractiveAdManager.appId = initialized ? appId : null;
        listener.onFyberMarketplaceInitialized(initialized
                ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                : OnFyberMarketplaceInitializedListener.FyberInitStatus.FAILED);
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static String getAppId() {
        return appId;
    }

    public static void destroy() {
        initialized = false;
        appId = null;
    }

    public static void currentAudienceIsAChild() {
        child = true;
    }

    public static boolean isCurrentUserAChild() {
        return child;
    }
}
