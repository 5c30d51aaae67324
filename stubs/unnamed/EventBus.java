/*
 * Stand-in for the ad SDK's event bus: the events of one shown ad, keyed by the ad's unique id,
 * go to the subscribers registered for that id whose event class they are.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {
    private static final Map<String, List<EventSubscriber<?>>> subscribers = new HashMap<String, List<EventSubscriber<?>>>();

    private EventBus() {
    }

    public static synchronized void register(String id, EventSubscriber<?> subscriber) {
        List<EventSubscriber<?>> list = subscribers.get(id);
        if (list == null) {
            list = new ArrayList<EventSubscriber<?>>();
            subscribers.put(id, list);
        }
        list.add(subscriber);
    }

    public static synchronized void unregister(String id, EventSubscriber<?> subscriber) {
        List<EventSubscriber<?>> list = subscribers.get(id);
        if (list != null) {
            list.remove(subscriber);
            if (list.isEmpty()) {
                subscribers.remove(id);
            }
        }
    }

    public static void post(String id, Event event) {
        List<EventSubscriber<?>> list;
        synchronized (EventBus.class) {
            List<EventSubscriber<?>> registered = subscribers.get(id);
            if (registered == null) {
                return;
            }
            list = new ArrayList<EventSubscriber<?>>(registered);
        }
        for (EventSubscriber<?> subscriber : list) {
            if (subscriber.a().isInstance(event)) {
                subscriber.a(event);
            }
        }
    }
}
