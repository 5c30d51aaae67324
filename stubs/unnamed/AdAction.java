/* Stand-in for the ad SDK's click action, built by AdActionFactory. */
package unnamed;

public abstract class AdAction {
    public abstract void execute();
}
