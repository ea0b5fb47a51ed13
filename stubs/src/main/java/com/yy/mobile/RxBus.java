/** Stand-in for the host app's event bus: synchronous delivery to registered @BusEvent methods. */
package com.yy.mobile;

import com.yy.android.sniper.annotation.inject.BusEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final List<Object> clients = new ArrayList<>();

    public static RxBus getDefault() { return DEFAULT; }
    public synchronized void register(Object client) { if (indexOf(client) < 0) clients.add(client); }

    public synchronized void unregister(Object client) {
        int i = indexOf(client);
        if (i >= 0) clients.remove(i);
    }

    public synchronized void clear() { clients.clear(); }
    private synchronized boolean isRegistered(Object client) { return indexOf(client) >= 0; }

    private int indexOf(Object client) {
        for (int i = 0; i < clients.size(); i++) if (clients.get(i) == client) return i;
        return -1;
    }

    public void post(Object event) {
        List<Object> snapshot;
        synchronized (this) {
            snapshot = new ArrayList<>(clients);
        }
        for (Object client : snapshot) {
            Set<String> seen = new HashSet<>();
            for (Class<?> c = client.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Class<?>[] p = m.getParameterTypes();
                    if (p.length != 1 || !m.isAnnotationPresent(BusEvent.class)
                            || !seen.add(m.getName() + p[0].getName()) || !p[0].isInstance(event)
                            || !isRegistered(client)) continue;
                    invoke(client, m, event);
                }
            }
        }
    }

    private static void invoke(Object client, Method m, Object event) {
        try {
            m.setAccessible(true);
            m.invoke(client, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
