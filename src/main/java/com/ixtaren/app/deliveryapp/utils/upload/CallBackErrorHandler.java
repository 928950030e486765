/*
 * Callback that CrashHandler invokes after reporting a crash, passing it the exit flag, the
 * throwable and the thread.
 */
package com.ixtaren.app.deliveryapp.utils.upload;

public interface CallBackErrorHandler {
	public void returnFlag(boolean flagExit,Throwable ex,Thread thread);
}
