// Stand-in helper with no counterpart in Audience Network: what its full-screen ads share. A load
// answers on the main looper; showing a loaded ad prints a line to standard output (in place of
// the ad on screen) and reports to the listener through present().
package com.facebook.ads;

import static com.facebook.ads.AudienceNetworkAds.post;

abstract class FullScreenAd<L extends AdListener> implements Ad {

    /** The load config and its builder in one. */
    public static class LoadConfig<L> {
        L listener;

        public LoadConfig<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return this;
        }
    }

    L listener;
    private boolean loaded;

    public LoadConfig<L> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<L> config) {
        listener = config.listener;
        post(() -> {
            if (AudienceNetworkAds.failLoads) {
                listener.onError(this, AudienceNetworkAds.noFill());
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        System.out.println(">> ad shown: Audience Network " + getClass().getSimpleName());
        present();
        return true;
    }

    abstract void present();
}
