// Stand-in for the in-house base library (foundation.*), which no registry serves: an image view (drawn square here).
package foundation.widget.round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView1 extends ImageView {
    public RoundImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
