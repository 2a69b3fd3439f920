// Stand-in for the ad service's AdView: the ad service is not rebuilt here. It is a plain view
// that the layouts can hold, empty, so it takes no room; loading a request shows no ad, and
// destroying it has no ad to release.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
