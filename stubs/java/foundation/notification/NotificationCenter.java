// Stand-in for the in-house base library (foundation.*), which no registry serves: an in-process notification bus.
package foundation.notification;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NotificationCenter {
    public static final NotificationCenter defaultCenter = new NotificationCenter();
    private final Map<String, List<NotificationListener>> listeners = new LinkedHashMap<>();

    public synchronized void addListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized void removeListener(NotificationListener listener) {
        for (List<NotificationListener> list : listeners.values()) list.remove(listener);
    }

    public synchronized void removeListener(String key, NotificationListener listener) {
        List<NotificationListener> list = listeners.get(key);
        if (list != null) list.remove(listener);
    }

    public void postNotification(String key) {
        postNotification(key, null);
    }

    public void postNotification(String key, Object object) {
        List<NotificationListener> list;
        synchronized (this) {
            list = listeners.containsKey(key) ? new ArrayList<>(listeners.get(key)) : new ArrayList<NotificationListener>();
        }
        NotificationListener.Notification notification = new NotificationListener.Notification(key, object);
        for (NotificationListener listener : list) listener.onNotification(notification);
    }
}
