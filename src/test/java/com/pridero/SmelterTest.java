/*
 * Tests the Smelter plug-in on a stub server that is built anew for each test instance. The server
 * reads paper-plugin.yml, runs the bootstrapper's registry and tag handlers, and then enables the
 * plug-in. Server.mine fires a break event and then a drop event, and the last test also fires
 * them separately to control what happens between them. The checks cover the enchantment
 * definition, its tags, the log lines and which drops get smelted.
 */
package com.pridero;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.papermc.paper.registry.*;
import io.papermc.paper.registry.data.EnchantmentRegistryEntry.EnchantmentCost;
import io.papermc.paper.registry.set.RegistrySet;
import io.papermc.paper.registry.tag.TagKey;

import java.util.*;
import java.util.logging.Logger;

import net.kyori.adventure.text.Component;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.*;
import org.junit.jupiter.api.Test;

class SmelterTest {
    /**
     * Named the same way the stub getLogger names a SmelterPlugin's logger, so the filter sees the
     * plug-in's messages.
     */
    private static final Logger LOGGER = Logger.getLogger(SmelterPlugin.class.getName());
    private static final List<String> LOG = new ArrayList<>();

    static {
        // LOG is static, so messages pile up across test instances, and add returns true, so
        // records are still published.
        LOGGER.setFilter(entry -> LOG.add(entry.getMessage()));
    }

    private final Server server = new Server(this.getClass().getClassLoader());
    private final Map<?, Enchantment> enchantments = this.server.getRegistry(RegistryKey.ENCHANTMENT);
    private final Enchantment smelter = this.enchantments.get(SmelterEnchantment.SMELTER_KEY);
    private final UUID id = UUID.randomUUID();
    /**
     * The stub Block equals only itself, so break and drop events match only through this one
     * instance.
     */
    private final Block ore = new Block(Material.IRON_ORE);
    private final ItemStack raw = new ItemStack(Material.RAW_IRON, 1);

    SmelterTest() throws Exception {
    }

    private Player holding(Enchantment... enchantments) {
        return new Player(this.id, new Player.Inventory(new ItemStack(Material.DIAMOND_PICKAXE, 1, enchantments)));
    }

    private List<ItemStack> mine(Block block, Enchantment... enchantments) {
        return this.server.mine(this.holding(enchantments), block, List.of(this.raw));
    }

    // Only a recorded break smelts this drop.
    private ItemStack drop() {
        Item item = new Item(this.raw);
        // Fires only the drop event, with a plain pickaxe, so any smelting must come from a break
        // recorded earlier.
        this.server.callEvent(new BlockDropItemEvent(this.ore, this.ore, this.holding(), List.of(item)));
        return item.getItemStack();
    }

    @Test
    void bootstrapRegistersTheEnchantmentAndTagsIt() {
        var pickaxes = RegistrySet.keySet(RegistryKey.ITEM, Arrays.stream(ItemType.values()).map(type -> TypedKey.create(RegistryKey.ITEM, type.getKey())).toList());
        var silkTouch = RegistrySet.keySet(RegistryKey.ENCHANTMENT, List.of(TypedKey.create(RegistryKey.ENCHANTMENT, NamespacedKey.minecraft("silk_touch"))));
        // The map is keyed by builder setter names, a repeated setter keeps its last value, and
        // equality needs exactly these ten entries.
        assertEquals(Map.of("maxLevel", 1, "description", Component.text("Smelter"), "supportedItems", pickaxes, "primaryItems", pickaxes,
                "weight", 5, "minimumCost", EnchantmentCost.of(15, 0), "maximumCost", EnchantmentCost.of(50, 0), "anvilCost", 2,
                "activeSlots", EquipmentSlotGroup.MAINHAND, "exclusiveWith", silkTouch), this.smelter.definition());
        for (String tag : List.of("in_enchanting_table", "on_random_loot", "tradeable")) {
            assertEquals(Set.of(SmelterEnchantment.SMELTER), this.server.getTag(TagKey.create(RegistryKey.ENCHANTMENT, "minecraft:" + tag)));
        }
    }

    @Test
    void enableAndDisableAreLogged() {
        this.server.disable();
        // Enabling was logged when the server was built, so the last two messages must be these,
        // in this order.
        assertEquals(List.of("Smelter plugin has been enabled!", "Smelter plugin has been disabled!"), LOG.subList(LOG.size() - 2, LOG.size()));
    }

    @Test
    void oresMinedWithSmelterDropIngotsWithTheirCountsAndOtherDropsStay() {
        for (String metal : List.of("IRON", "GOLD", "COPPER")) {
            for (String ore : List.of(metal + "_ORE", "DEEPSLATE_" + metal + "_ORE")) {
                ItemStack stone = new ItemStack(Material.STONE, 1);
                List<ItemStack> drops = List.of(new ItemStack(Material.valueOf("RAW_" + metal), 3), stone);
                // For example, three RAW_GOLD from DEEPSLATE_GOLD_ORE must come back as three
                // GOLD_INGOT, with an equal stone stack still in second place.
                assertEquals(List.of(new ItemStack(Material.valueOf(metal + "_INGOT"), 3), stone),
                        this.server.mine(this.holding(this.smelter), new Block(Material.valueOf(ore)), drops));
            }
        }
    }

    @Test
    void rawDropsStayWithSilkTouchOnOtherBlocksAndAfterABreakThatWasCancelledExpiredOrUndone() {
        assertEquals(List.of(this.raw), this.mine(new Block(Material.STONE), this.smelter));
        assertEquals(List.of(this.raw), this.mine(this.ore, this.smelter, this.enchantments.get(NamespacedKey.minecraft("silk_touch"))));

        BlockBreakEvent cancelled = new BlockBreakEvent(this.ore, this.holding(this.smelter));
        // The event is marked before the call, so handlers with ignoreCancelled skip this break.
        this.server.cancel(cancelled);
        this.server.callEvent(cancelled);
        assertEquals(this.raw, this.drop());

        this.server.callEvent(new BlockBreakEvent(this.ore, this.holding(this.smelter)));
        // A task scheduled at tick 0 with delay 1 is keyed to tick 1 and runs here.
        this.server.tick();
        assertEquals(this.raw, this.drop());

        this.server.callEvent(new BlockBreakEvent(this.ore, this.holding(this.smelter)));
        // The plain-pickaxe break by the same player id must leave the drop raw, despite the
        // Smelter break just before it.
        assertEquals(List.of(this.raw), this.mine(this.ore));
    }
}
