// Stand-in for the in-house base library (foundation.*), which no registry serves: an empty AnimationListener.
package foundation.widget.recyclerView.animtion.itemanimator;

import android.view.animation.Animation;

public abstract class BaseAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
