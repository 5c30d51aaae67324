/*
 * Stand-in for the Mobvista SDK's callback of its network adapters; called on the main thread.
 */
package com.mobvista.msdk.out;

import java.util.List;

public interface AdapterListener {
    void onAdLoaded(List<Campaign> campaigns);

    void onError(String message);

    void onAdClicked(Campaign campaign);

    void onFrameAdLoaded(List<Frame> frames);
}
