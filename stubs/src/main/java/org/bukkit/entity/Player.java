// Stand-in for Paper's API: a player with another item in hand is made anew with the same id.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public record Player(UUID getUniqueId, Inventory getInventory) {
    public record Inventory(ItemStack getItemInMainHand) { }
}
