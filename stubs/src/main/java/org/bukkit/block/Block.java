// Stand-in for Paper's API: a block, equal only to itself, serves as its own state.
package org.bukkit.block;

import org.bukkit.Material;

public final class Block {
    private final Material type;

    public Block(Material type) { this.type = type; }
    public Material getType() { return this.type; }
}
