// Stand-in for the in-house base library (foundation.*), which no registry serves: a listener of NotificationCenter.
package foundation.notification;

public interface NotificationListener {
    boolean onNotification(Notification notification);

    class Notification {
        public final String key;
        public final Object object;

        public Notification(String key, Object object) {
            this.key = key;
            this.object = object;
        }
    }
}
