/* Stand-in for the Fyber marketplace SDK, which no registry here serves; in an app the real SDK takes its place. */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * One ad placement. The stand-in's inventory is the system property "fyber.stub.fill": a comma
 * separated list of the spot ids that fill. Requests are answered on the main looper.
 */
public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController controller;
    private RequestListener requestListener;
    boolean filled = false;
    boolean destroyed = false;

    public void addUnitController(InneractiveUnitController controller) {
        this.controller = controller;
        controller.spot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return controller;
    }

    public void setRequestListener(RequestListener listener) {
        this.requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        final InneractiveErrorCode error;
        if (!InneractiveAdManager.wasInitialized()) {
            error = InneractiveErrorCode.SDK_NOT_INITIALIZED;
        } else if (request.spotId == null || request.spotId.isEmpty()) {
            error = InneractiveErrorCode.INVALID_INPUT;
        } else if (!Arrays.asList(System.getProperty("fyber.stub.fill", "").split(",")).contains(request.spotId)) {
            error = InneractiveErrorCode.NO_FILL;
        } else {
            error = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || requestListener == null) return;
            filled = error == null;
            if (filled) {
                requestListener.onInneractiveSuccessfulAdRequest(this);
            } else {
                requestListener.onInneractiveFailedAdRequest(this, error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        filled = false;
    }
}
