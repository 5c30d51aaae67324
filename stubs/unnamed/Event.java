/* Stand-in for the ad SDK's event: a named event posted on the EventBus. */
package unnamed;

public class Event {
    private final String name;

    public Event(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
