// Stand-in for the DDS middleware API: the transport settings access.
package com.lornevex.ndds.transport;

import com.lornevex.dds.domain.DomainParticipant;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Reads and changes the settings of a participant's builtin transports. */
public final class TransportSupport {
    private static final Map<DomainParticipant, Map<Class<?>, Transport.Property_t>> SETTINGS = new WeakHashMap<>();

    private TransportSupport() {
    }

    /** Copies the participant's settings of the transport that property's class names into property. */
    public static synchronized void get_builtin_transport_property(DomainParticipant participant, Transport.Property_t property) {
        Transport.Property_t stored = stored(participant).get(property.getClass());
        if (stored != null) {
            copyFields(stored, property);
        }
    }

    /** Stores property as the participant's settings of that transport. */
    public static synchronized void set_builtin_transport_property(DomainParticipant participant, Transport.Property_t property) {
        stored(participant).put(property.getClass(), property.copy());
    }

    private static Map<Class<?>, Transport.Property_t> stored(DomainParticipant participant) {
        if (participant == null) {
            throw new com.lornevex.dds.infrastructure.RETCODE_BAD_PARAMETER("participant is null");
        }
        return SETTINGS.computeIfAbsent(participant, p -> new HashMap<>());
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Class<?> c = from.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(to, f.get(from));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
