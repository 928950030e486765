// Stand-in for SmartRefreshLayout's RefreshLayout interface (1.0.x API): the layout handed to the listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadmore(boolean success);

    boolean isRefreshing();

    boolean isLoading();
}
