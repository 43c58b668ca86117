// Stand-in for the in-house base library (foundation.*), which no registry serves: a loading ring over an image.
package foundation.imageloder.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircleProgressView extends ProgressBar {
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
