// Stand-in for SmartRefreshLayout's OnRefreshListener (1.0.x API): called when the content is pulled down.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
