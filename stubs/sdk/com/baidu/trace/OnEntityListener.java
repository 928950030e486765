// Stand-in for the Baidu Trace SDK's listener of entity queries.
package com.baidu.trace;

public interface OnEntityListener {
    void onRequestFailedCallback(String message);

    void onAddEntityCallback(String message);

    void onQueryEntityListCallback(String message);

    void onReceiveLocation(TraceLocation location);
}
