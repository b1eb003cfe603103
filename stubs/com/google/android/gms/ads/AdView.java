// Stand-in for the Google Mobile Ads SDK: a banner that shows no ad and keeps its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdRequest request;
	public boolean paused;
	public boolean destroyed;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This only stores the request for tests to read; the SDK's AdView fetches and displays a
	 * banner.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	/**
	 * This only sets a flag, whereas the SDK pauses the banner's ad view.
	 */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/**
	 * This only sets a flag, whereas the SDK releases the banner's resources.
	 */
	public void destroy() {
		destroyed = true;
	}
}
