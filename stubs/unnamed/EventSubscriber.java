/* Stand-in for the ad SDK's event subscriber: gets the events of class a() posted for its id. */
package unnamed;

public abstract class EventSubscriber<T extends Event> {
    public abstract Class<T> a();

    public abstract void a(Event event);
}
