// Stand-in for the outside network SDK's service registry: services are handed in by type.
package com.heytap.nearx.taphttp.core;

import java.util.HashMap;
import java.util.Map;

public class HeyCenter {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    public static <T> void addService(Class<T> type, T service) {
        services.put(type, service);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
