// Stand-in for net.fabricmc.fabric.impl.base.event.ArrayBackedEvent (Fabric API): keeps the listeners in an array and rebuilds the invoker on each register.
package net.fabricmc.fabric.impl.base.event;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;
import java.util.function.Function;
import net.fabricmc.fabric.api.event.Event;

/**
 * There are no listener phases here: Fabric API's version can also register listeners under a
 * phase and calls them in phase order.
 */
public class ArrayBackedEvent<T> extends Event<T> {
    private final Function<T[], T> invokerFactory;
    private T[] handlers;

    @SuppressWarnings("unchecked")
    public ArrayBackedEvent(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.handlers = (T[]) Array.newInstance(type, 0);
        update();
    }

    private void update() { this.invoker = invokerFactory.apply(handlers); }

    @Override
    public synchronized void register(T listener) {
        Objects.requireNonNull(listener, "Tried to register a null listener!");
        handlers = Arrays.copyOf(handlers, handlers.length + 1);
        handlers[handlers.length - 1] = listener;
        update();
    }
}
