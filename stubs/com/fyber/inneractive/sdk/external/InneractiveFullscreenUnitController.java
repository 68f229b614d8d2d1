/* Stand-in for the Fyber marketplace SDK, which no registry here serves; in an app the real SDK takes its place. */
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a filled spot's ad over the activity as a plain Dialog: a solid view with a word on it.
 * A tap on it is a click; dismissing the dialog closes the ad.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    InneractiveFullScreenAdRewardedListener rewardedListener;
    private final List<InneractiveFullscreenVideoContentController> contents = new ArrayList<>();

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        this.eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        this.rewardedListener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController content) {
        contents.add(content);
    }

    public void show(Activity activity) {
        String why = activity == null ? "No activity to show the ad in"
                : spot == null || spot.destroyed ? "The ad spot was destroyed"
                : !spot.filled ? "No ad was loaded" : null;
        if (why != null) {
            eventsListener.onAdEnteredErrorState(spot, new AdDisplayError(why));
            return;
        }
        spot.filled = false;
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA8));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(v -> eventsListener.onAdClicked(spot));
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            for (InneractiveFullscreenVideoContentController content : contents) content.stop();
            eventsListener.onAdDismissed(spot);
        });
        dialog.show();
        eventsListener.onAdImpression(spot);
        for (InneractiveFullscreenVideoContentController content : contents) content.play(this);
    }
}
