package com.nokia.em.poseidon;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Poseidon runtime's service registry (outside code): one registry per program,
 * where services are registered by their class and looked up by a class they are or extend.
 */
public class PoseidonRuntime {

    private static final PoseidonRuntime INSTANCE = new PoseidonRuntime();

    private final Map<Class<?>, Object> services = new LinkedHashMap<>();

    public static PoseidonRuntime getInstance() {
        return INSTANCE;
    }

    /** Registers a service; it replaces an earlier service of the same class. */
    public synchronized void registerService(Object service) {
        services.put(service.getClass(), service);
    }

    /** Returns the service registered under the given class or one of its subclasses, or null. */
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            for (Object candidate : services.values()) {
                if (type.isInstance(candidate)) {
                    service = candidate;
                }
            }
        }
        return type.cast(service);
    }
}
