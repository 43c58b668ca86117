// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): the called members.
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

public interface DefaultRefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
