/*
 * Turns raw iron, gold and copper drops into ingots when a matching ore is mined with a
 * smelter-enchanted tool that lacks silk touch. onBlockBreak marks each such break by player and
 * block. onBlockDropItem consumes the mark when that block's drop event arrives and rewrites the
 * drops. A one-tick delayed task removes any mark that was never consumed.
 */
package com.pridero;

import io.papermc.paper.registry.RegistryAccess;
import io.papermc.paper.registry.RegistryKey;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDropItemEvent;
import org.bukkit.inventory.ItemStack;

public final class SmelterListener implements Listener {

    /**
     * Inner maps are removed once they are empty, so a player id stays in the map only while that
     * player has breaks pending.
     */
    private final Map<UUID, Map<Block, UUID>> smelterBreaks = new HashMap<>();
    private final SmelterPlugin plugin;

    public SmelterListener(SmelterPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * MONITOR runs after other handlers have had their chance to cancel, and cancelled breaks are
     * skipped, so only breaks that go through are recorded.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        ItemStack tool = player.getInventory().getItemInMainHand();
        Enchantment smelter = RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT).get(SmelterEnchantment.SMELTER_KEY);
        Enchantment silkTouch = RegistryAccess.registryAccess().getRegistry(RegistryKey.ENCHANTMENT)
                .get(NamespacedKey.minecraft("silk_touch"));
        // If the smelter key is not in the registry, nothing is smelted; a silk touch entry that
        // is missing from the registry counts as absent.
        boolean hasSmelter = smelter != null
                && tool.containsEnchantment(smelter)
                && (silkTouch == null || !tool.containsEnchantment(silkTouch));

        // A fresh id for each break lets the delayed cleanup tell its own entry apart from a newer
        // one for the same block.
        UUID breakId = UUID.randomUUID();
        if (hasSmelter) {
            this.smelterBreaks.computeIfAbsent(player.getUniqueId(), id -> new HashMap<>()).put(event.getBlock(), breakId);
        } else {
            // A plain break clears any earlier mark on this block, so that mark cannot smelt this
            // break's drops.
            Map<Block, UUID> playerBreaks = this.smelterBreaks.get(player.getUniqueId());
            if (playerBreaks != null) {
                playerBreaks.remove(event.getBlock());
                if (playerBreaks.isEmpty()) {
                    this.smelterBreaks.remove(player.getUniqueId());
                }
            }
        }

        Block brokenBlock = event.getBlock();
        UUID playerId = player.getUniqueId();

        // Drop the entry a tick later unless a newer break of the same block replaced it
        Bukkit.getScheduler().runTaskLater(this.plugin, () -> {
            Map<Block, UUID> playerBreaks = this.smelterBreaks.get(playerId);
            if (playerBreaks != null) {
                playerBreaks.remove(brokenBlock, breakId);
                if (playerBreaks.isEmpty()) {
                    this.smelterBreaks.remove(playerId);
                }
            }
        }, 1L);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onBlockDropItem(BlockDropItemEvent event) {
        Player player = event.getPlayer();
        Map<Block, UUID> playerBreaks = this.smelterBreaks.get(player.getUniqueId());
        // Removing the mark here makes it single use; a null return means the block was not broken
        // with the enchantment.
        boolean hadSmelter = playerBreaks != null && playerBreaks.remove(event.getBlock()) != null;
        if (playerBreaks != null && playerBreaks.isEmpty()) {
            this.smelterBreaks.remove(player.getUniqueId());
        }
        if (!hadSmelter) {
            return;
        }

        // The block is already broken, so its type comes from the state captured before the break.
        Material blockType = event.getBlockState().getType();
        Material smeltedResult = switch (blockType) {
            case IRON_ORE, DEEPSLATE_IRON_ORE -> Material.IRON_INGOT;
            case GOLD_ORE, DEEPSLATE_GOLD_ORE -> Material.GOLD_INGOT;
            case COPPER_ORE, DEEPSLATE_COPPER_ORE -> Material.COPPER_INGOT;
            default -> null;
        };
        if (smeltedResult == null) {
            return;
        }

        for (Item droppedItem : event.getItems()) {
            ItemStack drop = droppedItem.getItemStack();
            Material expectedRawMaterial = switch (blockType) {
                case IRON_ORE, DEEPSLATE_IRON_ORE -> Material.RAW_IRON;
                case GOLD_ORE, DEEPSLATE_GOLD_ORE -> Material.RAW_GOLD;
                case COPPER_ORE, DEEPSLATE_COPPER_ORE -> Material.RAW_COPPER;
                default -> null;
            };
            // Only the raw material of the mined ore is converted; other drops from the same block
            // pass through unchanged.
            if (drop.getType() != expectedRawMaterial) {
                continue;
            }

            // The count carries over: three raw iron become three iron ingots.
            droppedItem.setItemStack(new ItemStack(smeltedResult, drop.getAmount()));
        }
    }
}
