/* Stand-in for the ad SDK's media view listener (video playback of a MediaView). */
package com.facebook.ads;

public interface MediaViewListener {
    void onComplete(MediaView mediaView);

    void onPause(MediaView mediaView);

    void onPlay(MediaView mediaView);
}
