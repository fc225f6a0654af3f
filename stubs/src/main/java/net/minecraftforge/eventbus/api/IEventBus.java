// Stand-in: Forge 36 for Minecraft 1.16.5 (a host, not rebuilt), in the names the mod calls.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Dispatches events to @SubscribeEvent methods: an object's instance methods, or a class's static ones; by priority, with cancelling. */
public class IEventBus {
    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            // Skips an annotated method whose parameter count is not one; Forge's bus throws for
            // it instead.
            if (subscribe != null && Modifier.isStatic(method.getModifiers()) == isClass && method.getParameterCount() == 1) {
                listeners.add(new Listener(isClass ? null : target, method, subscribe));
            }
        }
        listeners.sort(Comparator.comparing(listener -> listener.subscribe.priority()));
    }

    /** @return whether the event was cancelled */
    public boolean post(Event event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            if (event.isCanceled() && !listener.subscribe.receiveCanceled()) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
                if (e.getCause() instanceof Error) throw (Error) e.getCause();
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }

    private static final class Listener {
        private final Object target;
        private final Method method;
        private final SubscribeEvent subscribe;

        private Listener(Object target, Method method, SubscribeEvent subscribe) {
            this.target = target;
            this.method = method;
            this.subscribe = subscribe;
        }
    }
}
