// Stand-in for the Baidu Trace SDK's listener of stopping a track.
package com.baidu.trace;

public interface OnStopTraceListener {
    void onStopTraceSuccess();

    void onStopTraceFailed(int code, String message);
}
