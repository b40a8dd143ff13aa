// Stand-in for Paper's API: the materials Smelter and its tests use.
package org.bukkit;

public enum Material {
    STONE, DIAMOND_PICKAXE,
    IRON_ORE, DEEPSLATE_IRON_ORE, GOLD_ORE, DEEPSLATE_GOLD_ORE, COPPER_ORE, DEEPSLATE_COPPER_ORE,
    RAW_IRON, RAW_GOLD, RAW_COPPER, IRON_INGOT, GOLD_INGOT, COPPER_INGOT
}
