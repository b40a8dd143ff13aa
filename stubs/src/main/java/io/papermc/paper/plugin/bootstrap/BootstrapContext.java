// Stand-in for Paper's API.
package io.papermc.paper.plugin.bootstrap;

import java.util.function.Consumer;

public interface BootstrapContext {
    LifecycleEventManager getLifecycleManager();

    // The server keeps the handlers until it fires their event types.
    interface LifecycleEventManager {
        void registerEventHandler(Handler<?> handler);
        default <E> void registerEventHandler(Type<E> type, Consumer<E> handler) { this.registerEventHandler(type.newHandler(handler)); }
    }

    // A type equals any other of its name.
    record Type<E>(String name) {
        public Handler<E> newHandler(Consumer<E> handler) { return new Handler<>(this, handler); }
    }

    record Handler<E>(Type<E> type, Consumer<E> handler) { }
}
