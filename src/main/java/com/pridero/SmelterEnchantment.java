/*
 * Holds the smelter enchantment's registry identity as a namespaced key and as a typed enchantment
 * key; the class cannot be instantiated.
 */
package com.pridero;

import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.TypedKey;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public final class SmelterEnchantment {

    public static final NamespacedKey SMELTER_KEY = new NamespacedKey("smelter", "smelter");
    public static final TypedKey<Enchantment> SMELTER = TypedKey.create(RegistryKey.ENCHANTMENT, SMELTER_KEY);

    private SmelterEnchantment() {
    }
}
