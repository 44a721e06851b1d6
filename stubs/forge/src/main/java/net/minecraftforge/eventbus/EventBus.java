// Stand-in for Forge's EventBus: @SubscribeEvent methods of a class (static) or object (instance), typed lambdas, post.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.*;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

@SuppressWarnings("unchecked")
public class EventBus implements IEventBus {
    final List<Map.Entry<Class<?>, Consumer<Event>>> listeners = new ArrayList<>();

    public void register(Object target) {
        boolean isClass = target instanceof Class;
        for (Method m : (isClass ? (Class<?>) target : target.getClass()).getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            listeners.add(Map.entry(m.getParameterTypes()[0], e -> {
                try {
                    m.invoke(isClass ? null : target, e);
                } catch (ReflectiveOperationException x) {
                    throw new RuntimeException(x.getCause() == null ? x : x.getCause());
                }
            }));
        }
    }

    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalStateException("Failed to resolve the event type of " + listener);
        listeners.add(Map.entry(type, (Consumer<Event>) listener));
    }

    public boolean post(Event event) {
        for (Map.Entry<Class<?>, Consumer<Event>> l : new ArrayList<>(listeners)) if (l.getKey().isInstance(event)) l.getValue().accept(event);
        // Always false, with no cancellation or priority ordering; Forge's post returns whether
        // the event was cancelled.
        return false;
    }
}
