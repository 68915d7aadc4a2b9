// Stand-in for Forge 47: an event bus. Listeners hear the events of their parameter's type.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Adds the static @SubscribeEvent methods of a class. */
    void register(Class<?> subscriber);

    void post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Consumer<Event>> listeners = new ArrayList<>();

            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                listen(type, event -> listener.accept((T) event));
            }

            public void register(Class<?> subscriber) {
                for (Method method : subscriber.getMethods())
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
                        listen(method.getParameterTypes()[0], event -> {
                            try {
                                method.invoke(null, event);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(method.toString(), e);
                            }
                        });
            }

            private void listen(Class<?> type, Consumer<Event> listener) {
                listeners.add(event -> {
                    if (type.isInstance(event)) listener.accept(event);
                });
            }

            // Runs every listener in the order added, with no priorities or cancellation, unlike
            // Forge; it returns nothing, where Forge's post returns whether the event was
            // cancelled.
            public void post(Event event) {
                for (Consumer<Event> listener : List.copyOf(listeners)) listener.accept(event);
            }
        };
    }
}
