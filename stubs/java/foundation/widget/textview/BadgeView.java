// Stand-in for the in-house base library (foundation.*), which no registry serves: a small count badge.
package foundation.widget.textview;

import android.content.Context;
import android.widget.TextView;

public class BadgeView extends TextView {
    public BadgeView(Context context) {
        super(context);
    }
}
