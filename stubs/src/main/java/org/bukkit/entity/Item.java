// Stand-in for Paper's API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public final class Item {
    private ItemStack itemStack;

    public Item(ItemStack itemStack) { this.itemStack = itemStack; }
    public ItemStack getItemStack() { return this.itemStack; }
    /**
     * Keeps the given stack itself, where Paper stores a copy.
     */
    public void setItemStack(ItemStack itemStack) { this.itemStack = itemStack; }
}
