// Stand-in for Paper's API: the running server's registries, each a map from key to entry.
package io.papermc.paper.registry;

import java.util.Map;

import net.kyori.adventure.key.Key;

import org.bukkit.Bukkit;

public interface RegistryAccess {
    static RegistryAccess registryAccess() { return Bukkit.getServer(); }

    <T> Map<Key, T> getRegistry(RegistryKey<T> registryKey);
}
