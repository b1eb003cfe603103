// Stand-in for the Google Mobile Ads SDK: only what Process calls.
package com.google.android.gms.ads;

/**
 * Only onAdClosed is declared; the SDK's AdListener also offers load, failure and open callbacks.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
