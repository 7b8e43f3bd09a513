// Shim for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves: the
// old class name on top of the served 3.x layout (io.github.scwang90:refresh-layout-kernel), whose
// calls are the same, plus the isEnableLoadMore() getter that Kotlin's isEnableLoadMore property
// needs.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout {
    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }
}
