// Stand-in for Paper's API.
package io.papermc.paper.registry.set;

import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.TypedKey;

import java.util.List;

public record RegistrySet<T>(RegistryKey<T> registryKey, List<TypedKey<T>> values) {
    public static <T> RegistrySet<T> keySet(RegistryKey<T> registryKey, List<TypedKey<T>> values) { return new RegistrySet<>(registryKey, values); }
}
