// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): the called members.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshFooterCreator {
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
