/* Stand-in for the Fyber marketplace SDK, which no registry here serves; in an app the real SDK takes its place. */
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onCompleted();

    void onPlayerError();

    void onProgress(int totalDurationInMsec, int positionInMsec);
}
