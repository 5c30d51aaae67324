package starts;

import adserver.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs one start under Robolectric: mvn -q test -Dtest=StartRunner -Dstart=NAME
 * The ad-service stand-in is started first; what the server received is printed last.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    @Test
    public void run() throws Exception {
        String name = System.getProperty("start", "");
        System.out.println("ad-service stand-in at " + AdServer.start());
        switch (name) {
            case "banner":
                BannerStart.run();
                break;
            case "splash":
                SplashStart.run();
                break;
            case "facebook":
                FacebookStart.run();
                break;
            case "wall":
                WallStart.run();
                break;
            case "app":
                AppStart.run();
                break;
            default:
                System.out.println("no start named '" + name + "'; the README lists the starts");
                return;
        }
    }
}
