// Stand-in for Paper's API.
package org.bukkit.inventory;

import java.util.Locale;

import org.bukkit.NamespacedKey;

/**
 * Only pickaxes here, unlike Paper's full item set.
 */
public enum ItemType {
    WOODEN_PICKAXE, STONE_PICKAXE, COPPER_PICKAXE, IRON_PICKAXE, GOLDEN_PICKAXE, DIAMOND_PICKAXE, NETHERITE_PICKAXE;

    public NamespacedKey getKey() { return NamespacedKey.minecraft(this.name().toLowerCase(Locale.ROOT)); }
}
