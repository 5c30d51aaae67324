package com.mopub.mobileads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import testsupport.TestSupport;

/** The host's listener in the banner tests: writes down each call, keeps the loaded view. */
final class BannerRecorder implements CustomEventBanner.CustomEventBannerListener {
    final List<String> calls = new ArrayList<String>();
    View view;

    public void onBannerLoaded(View view) {
        this.view = view;
        calls.add("loaded");
    }

    public void onBannerFailed(MoPubErrorCode errorCode) {
        calls.add("failed " + errorCode.name());
    }

    public void onBannerClicked() {
        calls.add("clicked");
    }

    public void onLeaveApplication() {
        calls.add("left");
    }

    /** Runs the main looper until a result arrives, for at most 10 s. */
    BannerRecorder await() throws Exception {
        TestSupport.waitFor(10000, new TestSupport.Condition() {
            @Override
            public boolean holds() {
                return !calls.isEmpty();
            }
        });
        return this;
    }

    /** Puts the loaded view in a parent, as the host does. */
    ViewGroup attach() {
        FrameLayout parent = new FrameLayout(view.getContext());
        parent.addView(view);
        return parent;
    }
}
