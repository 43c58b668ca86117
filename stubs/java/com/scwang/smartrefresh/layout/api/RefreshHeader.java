// Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): the called members.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
