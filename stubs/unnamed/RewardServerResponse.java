/* Stand-in for the ad SDK's reward server reply: whether the reward was granted. */
package unnamed;

public class RewardServerResponse {
    private final boolean success;

    public RewardServerResponse(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
