/* Stand-in for the Fyber marketplace SDK, which no registry here serves; in an app the real SDK takes its place. */
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;

/** Plays a short video on the main looper; played to the end, it rewards the ad. */
public class InneractiveFullscreenVideoContentController {
    static final int DURATION_MSEC = 3000;
    static final int TICK_MSEC = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoContentListener listener;

    public void setEventsListener(VideoContentListener listener) {
        this.listener = listener;
    }

    public void setOverlayOutside(boolean overlayOutside) {
    }

    void play(InneractiveFullscreenUnitController unit) {
        for (int position = TICK_MSEC; position <= DURATION_MSEC; position += TICK_MSEC) {
            final int at = position;
            handler.postDelayed(() -> {
                listener.onProgress(DURATION_MSEC, at);
                if (at == DURATION_MSEC) {
                    listener.onCompleted();
                    if (unit.rewardedListener != null) unit.rewardedListener.onAdRewarded(unit.spot);
                }
            }, position);
        }
    }

    void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
