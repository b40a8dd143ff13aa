// Stand-in for Paper's API.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.*;

public abstract class JavaPlugin {
    public void onEnable() { }
    public void onDisable() { }
    public final Server getServer() { return Bukkit.getServer(); }
    /**
     * Named by class here, not Bukkit's plugin-prefixed logger.
     */
    public final Logger getLogger() { return Logger.getLogger(this.getClass().getName()); }
}
