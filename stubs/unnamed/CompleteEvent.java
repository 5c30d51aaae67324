/* Stand-in for the ad SDK's playback completion event. */
package unnamed;

public class CompleteEvent extends Event {
    public CompleteEvent() {
        super("video.complete");
    }
}
