// Stand-in for net.fabricmc.fabric.api.event.Event (Fabric API): a set of listeners called through one invoker.
package net.fabricmc.fabric.api.event;

public abstract class Event<T> {
    protected volatile T invoker;

    public final T invoker() { return invoker; }

    public abstract void register(T listener);
}
