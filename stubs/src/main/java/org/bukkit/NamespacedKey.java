// Stand-in for Paper's API.
package org.bukkit;

import net.kyori.adventure.key.Key;

public record NamespacedKey(String namespace, String value) implements Key {
    /**
     * The value is unchecked here, while Bukkit rejects invalid key characters.
     */
    public static NamespacedKey minecraft(String value) { return new NamespacedKey(MINECRAFT_NAMESPACE, value); }

    @Override
    public String asString() { return this.namespace + ":" + this.value; }
}
