/*
 * Keeps one cache of ads for the whole process, grouped by placement, with each ad wrapped in a
 * TimedValue that holds its creation time and, once shown, its show time. saveCache adds entries
 * and updateShowTime stamps the show time after an impression. getCache returns the live entries
 * and, in the same pass, deletes the ones past the lifetimes in the CacheConfig. removeAd and
 * clearCache drop one entry or a whole placement, and releaseAll calls d() on every ac value
 * without emptying the map. Every method that touches the map is synchronized on the one instance,
 * so expiry never interleaves with writes.
 */
package com.fentalix.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdCacheManager {
    /**
     * Created lazily by getInstance and then shared by every caller, whatever config they pass
     * later.
     */
    private static AdCacheManager instance = null;
    /**
     * Supplies both lifetimes in minutes and is read on every getCache call; a null config makes
     * getCache return null as soon as it meets a non-null entry.
     */
    private final CacheConfig config;
    // key是广告位id，value是带时间戳的广告集合
    private Map<String, Set<TimedValue>> adCache = new HashMap<>();

    private AdCacheManager(CacheConfig config) {
        this.config = config;
    }

    /**
     * single to store the cache ads to specify key
     * 
     * @return AdCacheManager
     */
    public static AdCacheManager getInstance(CacheConfig config) {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both passed the first check from building two
        // managers. Only the config from the first call is kept, and later arguments are ignored.
        if (instance == null) {
            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager(config);
                }
            }
        }
        return instance;
    }

    /***
     * save the ads ,use the key can validate the placeid
     * 
     * @param key
     *            : placeid
     * @param ads
     *            : ads
     */
    public final synchronized <T> void saveCache(String key, List<T> ads) {
        SdkLogger.logError("save cache -- pid: " + key);

        if (adCache == null) {
            adCache = new HashMap<String, Set<TimedValue>>();
        }
        // New ads are added to any set already stored for the key, so saving twice for one
        // placement keeps both batches until they expire.
        Set<TimedValue> cache = adCache.get(key);
        if (cache == null) {
            cache = new HashSet<TimedValue>();
        }
        for (T ad : ads) {
            // Each ad gets its own TimedValue stamped with the save time, and no show time is set
            // here.
            TimedValue timedValue = new TimedValue<T>();
            timedValue.setValue(ad);
            timedValue.setCreatedAt(System.currentTimeMillis());
            cache.add(timedValue);
        }
        // The put is needed for a new key; for an existing key it stores the same set again.
        adCache.put(key, cache);
    }

    /**
     * 
     * 
     * @param key
     *            : placeid
     * @return The results of the cache list
     */
    public final synchronized <T> List<T> getCache(String key, int maxnumber) {
        if (adCache == null) {
            SdkLogger.logError("no  cache -- pid: " + key);
            return null;
        }
        // A placement with no set gives null, not an empty list, while a set whose entries have
        // all expired gives an empty list.
        Set<TimedValue> cachedTimedValues = adCache.get(key);

        if (cachedTimedValues != null) {
            List<T> ads = new ArrayList<T>();
            // 未展示过的只看缓存时间，展示过的还要看展示时间，超时的从缓存中移除
            Iterator<TimedValue> it = cachedTimedValues.iterator();
            // Expiry and collection happen in one pass. Expired entries are removed through the
            // iterator, the only way to drop them from the HashSet during iteration without a
            // ConcurrentModificationException, and live ones go into ads.
            while (it.hasNext()) {
                TimedValue item = it.next();
                if (item == null) {
                    continue;
                }
                if (config == null) {
                    return null;
                } else {
                    // Both lifetimes are in minutes. With a cache time of 60, an entry older
                    // than 3,600,000 ms is removed.
                    int cacheTime = config.getCacheTime();
                    int showTime = config.getShowTime();

                    long cacheAt = item.getCreatedAt();
                    long showedAt = item.getShownAt();
                    long now = System.currentTimeMillis();

                    if (0 == showedAt) {// 缓存未展示过
                        if (now - cacheAt > cacheTime * 60 * 1000) {// 缓存时间超时
                            SdkLogger.logError("this cache never show，but has time out,return null cache  -- pid: " + key);
                            it.remove();
                        } else {
                            SdkLogger.logError("this cache never show，and  hasn't time out,return  cache -- pid: " + key
                                    + "--id=" + (item.getValue() instanceof com.facebook.ads.ac
                                    ? ((com.facebook.ads.ac) item.getValue()).p() : item.getValue()));
                            // The unchecked cast relies on the caller's T matching what was saved
                            // under this key; a wrong T fails only where the caller uses the
                            // element.
                            ads.add((T) item.getValue());
                        }
                    } else {// 已经展示
                        // A shown entry must pass both limits. With a show time of 30 and a cache
                        // time of 60, an ad shown 31 minutes ago is removed even if it was saved
                        // 40 minutes ago, and an ad shown 5 minutes ago is still removed once it
                        // is more than 60 minutes old.
                        if (now - showedAt > showTime * 60 * 1000) {// 展示时间超时
                            SdkLogger.logError("this cache has showed，but has time out,return null cache -- pid: "
                                    + key);
                            it.remove();
                        } else {
                            if (now - cacheAt > cacheTime * 60 * 1000) {// 缓存时间超时
                                SdkLogger.logError("this cache has showed，but has time out,return null cache -- pid: "
                                        + key);
                                it.remove();
                            } else {
                                SdkLogger.logError("this cache has showed，and hasn't time out,return  cache -- pid: "
                                        + key + "--id=" + (item.getValue() instanceof com.facebook.ads.ac
                                        ? ((com.facebook.ads.ac) item.getValue()).p() : item.getValue()));
                                ads.add((T) item.getValue());
                            }
                        }
                    }

                }
            }
            // This stores the same set again; the removals already changed it in place.
            adCache.put(key, cachedTimedValues);

            // When maxnumber is above zero, the list is cut to its first maxnumber items, so 5
            // live ads and a maxnumber of 3 give items 0 to 2. Zero or below, as from the
            // one-argument overload, returns every live ad. The order follows HashSet iteration,
            // not save order, and the result is a subList view of a fresh list.
            return (maxnumber > 0 && ads.size() > 0) ? ads.subList(0,
                    ads.size() < maxnumber ? ads.size() : maxnumber) : ads;
        } else {
            SdkLogger.logError("no  cache -- pid: " + key);
            return null;
        }
    }

    public final synchronized <T> List<T> getCache(String key) {
        // Passing -1 applies no limit, but expired entries are still removed.
        return getCache(key, -1);
    }

    /**
     * Drops every entry of the placement without calling d() on them.
     */
    public final synchronized void clearCache(String key) {
        if (adCache != null) {
            if (adCache.containsKey(key)) {
                adCache.remove(key);
            }
        }
    }

    /**
     * update the specific show time that indicate when you are show the ads
     * 
     * @param key
     *            : placeid
     * @param ad
     *            : update item
     */
    public final synchronized <T> void updateShowTime(String key, T ad) {
        // Stamps the current time on the first cached value that matches ad, which starts its
        // show-time lifetime in getCache.
        if (adCache != null) {
            Set<TimedValue> cachedTimedValues = adCache.get(key);
            if (cachedTimedValues != null) {// 更新指定OBJ的展示时间
                // For an x value the whole placement is dropped instead of one entry being
                // stamped.
                if (ad instanceof com.facebook.ads.x) {
                    adCache.remove(key);
                    return;
                }

                // ac values match when their p() results are equal and l values when their getId()
                // results are equal; any other type matches nothing. Each cached value is cast to
                // the type of ad, so the entries under the key must share that type.
                for (TimedValue item : cachedTimedValues) {
                    T cacheObject = (T) item.getValue();
                    if (ad instanceof com.facebook.ads.ac) {
                        if (((com.facebook.ads.ac) ad).p()
                                .equals(((com.facebook.ads.ac) cacheObject).p())) {
                            item.setShownAt(System.currentTimeMillis());
                            break;
                        }
                    } else if (ad instanceof com.facebook.ads.l) {
                        if (((com.facebook.ads.l) ad).getId() == ((com.facebook.ads.l) cacheObject).getId()) {
                            item.setShownAt(System.currentTimeMillis());
                            break;
                        }
                    }
                }

                adCache.put(key, cachedTimedValues);
            }
        }

    }

    /**
     * remove the specific value
     * 
     * @param key
     * @param ad
     */
    public final synchronized <T> void removeAd(String key, T ad) {
        // Uses the same matching as updateShowTime and removes only the first matching entry.
        if (adCache != null) {
            Set<TimedValue> cachedTimedValues = adCache.get(key);
            if (cachedTimedValues != null) {
                Iterator<TimedValue> it = cachedTimedValues.iterator();
                while (it.hasNext()) {
                    T cacheObject = (T) it.next().getValue();
                    if (ad instanceof com.facebook.ads.ac) {
                        if (((com.facebook.ads.ac) ad).p()
                                .equals(((com.facebook.ads.ac) cacheObject).p())) {
                            it.remove();
                            break;
                        }
                    } else if (ad instanceof com.facebook.ads.l) {
                        if (((com.facebook.ads.l) ad).getId() == ((com.facebook.ads.l) cacheObject).getId()) {
                            it.remove();
                            break;
                        }
                    }
                }

                adCache.put(key, cachedTimedValues);
            }
        }

    }

    /**
     * Calls d() on each ac value in every placement but leaves all entries in the map, so later
     * getCache calls can still return them.
     */
    public final synchronized void releaseAll() {
        if (adCache != null) {
            Iterator<Set<TimedValue>> listIt = adCache.values().iterator();
            while (listIt.hasNext()) {
                Set<TimedValue> cachedTimedValues = listIt.next();
                for (TimedValue value : cachedTimedValues) {
                    Object object = value.getValue();
                    if (object instanceof com.facebook.ads.ac) {
                        ((com.facebook.ads.ac) object).d();
                    }
                }
            }
        }
    }
}
