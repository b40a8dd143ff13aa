// Stand-in for Paper's API.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.*;

/**
 * getItems is the caller's own list and may be immutable, while Bukkit's list can be edited.
 */
public record BlockDropItemEvent(Block getBlock, Block getBlockState, Player getPlayer, List<Item> getItems) { }
