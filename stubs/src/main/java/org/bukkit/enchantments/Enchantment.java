// Stand-in for Paper's API: the definition is by the builder's setter names.
package org.bukkit.enchantments;

import java.util.Map;

public record Enchantment(Map<String, Object> definition) { }
