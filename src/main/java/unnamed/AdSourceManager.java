package unnamed;

import com.cc.promote.AdPlatforms;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, per MoPub ad id, the one platform whose banner last filled it, so that the same
 * platform is not asked for that id again.
 */
public final class AdSourceManager {
    private static AdSourceManager instance;
    private final Map<String, AdPlatforms.Platform> platforms = new HashMap<String, AdPlatforms.Platform>();

    private AdSourceManager() {
    }

    public static synchronized AdSourceManager getInstance() {
        if (instance == null) {
            instance = new AdSourceManager();
        }
        return instance;
    }

    /** UNKNOW for an id that no platform has filled yet. */
    public synchronized AdPlatforms.Platform getPlatform(String mopubAdId) {
        AdPlatforms.Platform platform = platforms.get(mopubAdId);
        return platform == null ? AdPlatforms.Platform.UNKNOW : platform;
    }

    /** Replaces the platform recorded for the id. */
    public synchronized void setPlatform(String mopubAdId, AdPlatforms.Platform platform) {
        platforms.put(mopubAdId, platform);
    }
}
