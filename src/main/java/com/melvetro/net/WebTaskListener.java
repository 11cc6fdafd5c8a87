package com.melvetro.net;

/**
 * Receives a WebTask's outcome on the UI thread: the task id it was built with, the reply (or the
 * fallback JSON) and the error code, 0 when there was none.
 */
public interface WebTaskListener {
	void onWebTaskFinish(int taskId, String result, int err);
}
