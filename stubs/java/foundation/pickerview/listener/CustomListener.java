// Stand-in for the in-house base library (foundation.*), which no registry serves: a date picker with the builder API the app calls, on Android's DatePicker.
package foundation.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
