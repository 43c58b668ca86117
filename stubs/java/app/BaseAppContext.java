// Stand-in for the in-house base library (app.*), which no registry serves: the application base class.
package app;

import android.app.Application;

public class BaseAppContext extends Application {
    private static BaseAppContext instance;

    public BaseAppContext() {
        instance = this;
    }

    public static BaseAppContext getInstance() {
        return instance;
    }
}
