/*
 * Caches device ids by key, each with an expiry time, and answers batch queries from that cache. A
 * key that is missing or expired is fetched through a connector, which is chosen once per query:
 * the primary service when it is available, else the secondary.
 */
package app.identity;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import binding.BaseIdConnector;

public class HelperImpl {

    /**
     * Each entry holds a value and the time it expires; the map allows access from several
     * threads.
     */
    public final Map<String, TimedValue> cache = new ConcurrentHashMap<>();

    /** Serves each key from the cache while valid, else asks the service connector (the secondary when the first is absent). */
    public HashMap<String, String> queryIds(Context context, List<String> keys) {
        HashMap<String, String> data = new HashMap<>();
        BaseIdConnector connector = null;
        for (String key : keys) {
            if (!isPresent(key)) {
                // Chosen only when some key needs fetching, and reused for the rest of the keys.
                if (connector == null) {
                    IdServiceConnector first = IdServiceConnector.InstanceHolder.INSTANCE;
                    connector = first.checkServiceAvailable(context) ? first : SecondaryIdServiceConnector.InstanceHolder.INSTANCE;
                }
                connector.fetchId(context, key);
            }
            data.put(key, cache.get(key).value);
        }
        return data;
    }

    public void store(Context context, String key, String value) {
        // Expiry is now plus IdUtils.getMaxAge: for example, "OUID_STATUS" stored at time t
        // expires at t + 3600000, and any other key at t + 86400000.
        cache.put(key, new TimedValue(value, System.currentTimeMillis() + IdUtils.getMaxAge(key)));
    }

    public boolean isStored(String key) {
        // True even for an expired entry; isPresent also checks that it is still valid.
        return cache.containsKey(key);
    }

    public boolean isPresent(String key) {
        TimedValue value = cache.get(key);
        return value != null && value.isValid(key);
    }

    public static class Holder {

        public static final HelperImpl INSTANCE = new HelperImpl();
    }
}
