// Stand-in for Paper's API.
package io.papermc.paper.plugin.lifecycle.event.types;

import io.papermc.paper.plugin.bootstrap.BootstrapContext.Type;
import io.papermc.paper.registry.*;
import io.papermc.paper.registry.tag.TagKey;

import java.util.Collection;

public final class LifecycleEvents {
    public static final LifecycleEvents TAGS = new LifecycleEvents();

    public <T> Type<TagEvent<T>> postFlatten(RegistryKey<T> registryKey) { return new Type<>("tags " + registryKey.name()); }

    // The event is its own registrar.
    public interface TagEvent<T> {
        void addToTag(TagKey<T> tagKey, Collection<TypedKey<T>> values);
        default TagEvent<T> registrar() { return this; }
    }
}
