// Stand-in for the in-house base library (foundation.*), which no registry serves: one page of the banner.
package foundation.widget.convenientbanner;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
