/*
 * Shows or hides a list footer's progress bar together with its parent view, and records whether
 * loading is running so callers can ask with isStarted.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.widget.ProgressBar;

import com.branelia.fruit.uc.R;

public class ListLoading {
	private View parent;
	private ProgressBar loading; 
	private boolean running;
	
	public ListLoading(View view) {
		this.parent = view;
		// The given view must contain a footLoading progress bar.
		loading = (ProgressBar) view.findViewById(R.id.footLoading);
	}

	public void start() {
		this.running = true;
		this.loading.setVisibility(View.VISIBLE);
		this.parent.setVisibility(View.VISIBLE);
	}

	public void stop() {
		this.running = false;
		this.loading.setVisibility(View.GONE);
		this.parent.setVisibility(View.GONE);
	}

	public boolean isStarted() {
		return this.running;
	}
}
