// Stand-in for Paper's API.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

/**
 * Immutable here, unlike Bukkit's settable stacks.
 */
public record ItemStack(Material getType, int getAmount, Set<Enchantment> enchantments) {
    public ItemStack(Material type, int amount, Enchantment... enchantments) { this(type, amount, Set.of(enchantments)); }
    public boolean containsEnchantment(Enchantment enchantment) { return this.enchantments.contains(enchantment); }
}
