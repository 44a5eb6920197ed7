package com.net.progress;

/**
 * Told when the user cancels the progress dialog of a running request.
 */
public interface ProgressCancelListener {
	void onCancelProgress();
}
