/*
 * Adds a one-level pickaxe enchantment to the server's enchantment registry while the plugin
 * bootstraps, then puts it in three vanilla enchantment tags. Two lifecycle handlers do this: the
 * first builds the entry under the SmelterEnchantment.SMELTER key, and the second adds that same
 * key to the tags, so both must use the same key.
 */
package com.pridero;

import io.papermc.paper.plugin.bootstrap.BootstrapContext;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.registry.RegistryKey;
import io.papermc.paper.registry.TypedKey;
import io.papermc.paper.registry.data.EnchantmentRegistryEntry;
import io.papermc.paper.registry.event.RegistryEvents;
import io.papermc.paper.registry.set.RegistrySet;
import io.papermc.paper.registry.tag.TagKey;

import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.NamespacedKey;
import org.bukkit.inventory.EquipmentSlotGroup;
import org.bukkit.inventory.ItemType;

public final class SmelterBootstrap implements PluginBootstrap {
    @Override
    public void bootstrap(BootstrapContext context) {
        // A compose handler runs while the enchantment registry is still being built, so new
        // entries can only be added here.
        context.getLifecycleManager().registerEventHandler(RegistryEvents.ENCHANTMENT.compose().newHandler(event -> {
            event.registry().register(SmelterEnchantment.SMELTER, builder -> {
                // Enchantment definition
                builder.maxLevel(1);
                builder.description(Component.text("Smelter"));

                // What can the enchantment be applied to?
                var pickaxes = RegistrySet.keySet(RegistryKey.ITEM, List.of(
                        TypedKey.create(RegistryKey.ITEM, ItemType.WOODEN_PICKAXE.getKey()),
                        TypedKey.create(RegistryKey.ITEM, ItemType.STONE_PICKAXE.getKey()),
                        TypedKey.create(RegistryKey.ITEM, ItemType.COPPER_PICKAXE.getKey()),
                        TypedKey.create(RegistryKey.ITEM, ItemType.IRON_PICKAXE.getKey()),
                        TypedKey.create(RegistryKey.ITEM, ItemType.GOLDEN_PICKAXE.getKey()),
                        TypedKey.create(RegistryKey.ITEM, ItemType.DIAMOND_PICKAXE.getKey()),
                        TypedKey.create(RegistryKey.ITEM, ItemType.NETHERITE_PICKAXE.getKey())
                ));
                // Supported items decide where the enchantment may be applied, for example with an
                // anvil.
                builder.supportedItems(pickaxes);
                // Primary items decide which items the enchanting table offers it for; here both
                // use the same pickaxe set.
                builder.primaryItems(pickaxes);

                // Enchantment metadata
                builder.weight(5);
                // The cost is a base plus a per-level amount; with a per-level amount of zero and
                // a single level, this stays at 15.
                builder.minimumCost(EnchantmentRegistryEntry.EnchantmentCost.of(15, 0));
                builder.maximumCost(EnchantmentRegistryEntry.EnchantmentCost.of(50, 0));
                // This anvil cost is charged per level, so at level 1 it adds 2.
                builder.anvilCost(2);
                builder.activeSlots(EquipmentSlotGroup.MAINHAND);

                // Incompatible enchantments
                builder.exclusiveWith(RegistrySet.keySet(RegistryKey.ENCHANTMENT, List.of(
                        TypedKey.create(RegistryKey.ENCHANTMENT, NamespacedKey.minecraft("silk_touch"))
                )));
            });
        }));

        // After flattening, tags hold resolved entries, so this can add the SMELTER key directly.
        context.getLifecycleManager().registerEventHandler(LifecycleEvents.TAGS.postFlatten(RegistryKey.ENCHANTMENT), event -> {
            // Together these tags let the enchantment come from enchanting tables, random loot and
            // trades.
            event.registrar().addToTag(TagKey.create(RegistryKey.ENCHANTMENT, "minecraft:in_enchanting_table"), List.of(SmelterEnchantment.SMELTER));
            event.registrar().addToTag(TagKey.create(RegistryKey.ENCHANTMENT, "minecraft:on_random_loot"), List.of(SmelterEnchantment.SMELTER));
            event.registrar().addToTag(TagKey.create(RegistryKey.ENCHANTMENT, "minecraft:tradeable"), List.of(SmelterEnchantment.SMELTER));
        });
    }
}
