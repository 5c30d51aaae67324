/* Stand-in for the ad SDK's playback error event. */
package unnamed;

public class ErrorEvent extends Event {
    public ErrorEvent() {
        super("video.error");
    }
}
