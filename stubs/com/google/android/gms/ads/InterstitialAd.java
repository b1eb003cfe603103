// Stand-in for the Google Mobile Ads SDK: a load completes a second later on the main looper,
// and a shown ad closes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is ignored here, while the SDK needs it set before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * The stub always marks the ad loaded after 1000 ms without calling onAdLoaded, whereas the
	 * SDK loads over the network and reports through the listener.
	 */
	public void loadAd(AdRequest request) {
		handler.postDelayed(() -> loaded = true, 1000);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Closes at once and calls onAdClosed synchronously even when not loaded; the SDK calls it
	 * only after the user dismisses a shown ad.
	 */
	public void show() {
		loaded = false;
		listener.onAdClosed();
	}
}
