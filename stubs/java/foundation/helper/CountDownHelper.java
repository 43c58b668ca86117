// Stand-in for the in-house base library (foundation.*), which no registry serves: a count-down on a button text.
package foundation.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownHelper {
    private final TextView view;
    private final String defaultText;
    private final String prefix;
    private final CountDownTimer timer;
    private OnFinishListener listener;

    public CountDownHelper(TextView view, String defaultText, String prefix, int max, int interval) {
        this.view = view;
        this.defaultText = defaultText;
        this.prefix = prefix;
        timer = new CountDownTimer(max * 1000L, interval * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownHelper.this.view.setText(CountDownHelper.this.prefix + (millisUntilFinished + 999) / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                CountDownHelper.this.view.setEnabled(true);
                CountDownHelper.this.view.setText(CountDownHelper.this.defaultText);
                if (listener != null) listener.finish();
            }
        };
    }

    public void start() {
        view.setEnabled(false);
        timer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public interface OnFinishListener {
        void finish();
    }
}
