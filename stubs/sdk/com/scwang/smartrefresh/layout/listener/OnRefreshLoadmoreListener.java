// Stand-in for SmartRefreshLayout's OnRefreshLoadmoreListener (1.0.x API): also called when the content is pulled up.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadmoreListener extends OnRefreshListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
