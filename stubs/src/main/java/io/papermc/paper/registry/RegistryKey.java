// Stand-in for Paper's API.
package io.papermc.paper.registry;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemType;

/**
 * A record here, so keys of one name are equal.
 */
public record RegistryKey<T>(String name) {
    public static final RegistryKey<ItemType> ITEM = new RegistryKey<>("item");
    public static final RegistryKey<Enchantment> ENCHANTMENT = new RegistryKey<>("enchantment");
}
