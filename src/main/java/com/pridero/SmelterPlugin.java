/*
 * Plugin entry point that logs enable and disable and, on enable, registers one SmelterListener,
 * which uses this plugin for scheduling.
 */
package com.pridero;

import org.bukkit.plugin.java.JavaPlugin;

public final class SmelterPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        getLogger().info("Smelter plugin has been enabled!");
        getServer().getPluginManager().registerEvents(new SmelterListener(this), this);
    }

    @Override
    public void onDisable() {
        getLogger().info("Smelter plugin has been disabled!");
    }
}
