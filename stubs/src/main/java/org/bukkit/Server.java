// Stand-in for a Paper server, running one plug-in.
package org.bukkit;

import io.papermc.paper.plugin.bootstrap.BootstrapContext.*;
import io.papermc.paper.plugin.bootstrap.PluginBootstrap;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;
import io.papermc.paper.registry.*;
import io.papermc.paper.registry.data.EnchantmentRegistryEntry.Builder;
import io.papermc.paper.registry.event.RegistryEvents;
import io.papermc.paper.registry.tag.TagKey;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Consumer;

import net.kyori.adventure.key.Key;

import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server implements RegistryAccess {
    private final Map<RegistryKey<?>, Map<Key, ?>> registries = new HashMap<>();
    private final Map<TagKey<?>, Set<TypedKey<?>>> tags = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final Set<Record> cancelled = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;
    private final JavaPlugin plugin;

    // Loads the plug-in whose paper-plugin.yml the loader holds.
    public Server(ClassLoader loader) throws Exception {
        Bukkit.server = this;
        // Its "key: value" lines read as properties.
        Properties description = new Properties();
        description.load(loader.getResourceAsStream("paper-plugin.yml"));
        List<Handler<?>> lifecycle = new ArrayList<>();
        ((PluginBootstrap) loader.loadClass(description.getProperty("bootstrapper")).getConstructor().newInstance()).bootstrap(() -> lifecycle::add);

        Map<Key, Enchantment> enchantments = this.getRegistry(RegistryKey.ENCHANTMENT);
        // Besides the plug-in's enchantments, only silk touch is registered, with an empty
        // definition, unlike Paper's full vanilla set.
        enchantments.put(NamespacedKey.minecraft("silk_touch"), new Enchantment(Map.of()));
        fire(lifecycle, RegistryEvents.ENCHANTMENT.compose(), (key, value) -> {
            Map<String, Object> definition = new HashMap<>();
            value.accept((Builder) Proxy.newProxyInstance(loader, new Class<?>[] {Builder.class},
                    (builder, setter, arguments) -> definition.put(setter.getName(), arguments[0])));
            enchantments.put(key.key(), new Enchantment(definition));
        });
        fire(lifecycle, LifecycleEvents.TAGS.postFlatten(RegistryKey.ENCHANTMENT),
                (tag, values) -> this.tags.computeIfAbsent(tag, t -> new HashSet<>()).addAll(values));

        this.plugin = (JavaPlugin) loader.loadClass(description.getProperty("main")).getConstructor().newInstance();
        this.plugin.onEnable();
    }

    @SuppressWarnings("unchecked")
    private static <E> void fire(List<Handler<?>> handlers, Type<E> type, E event) {
        handlers.stream().filter(handler -> handler.type().equals(type)).forEach(handler -> ((Consumer<E>) handler.handler()).accept(event));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Map<Key, T> getRegistry(RegistryKey<T> registryKey) {
        return (Map<Key, T>) this.registries.computeIfAbsent(registryKey, key -> new TreeMap<>()); // keys compare by namespace and value
    }

    public Set<TypedKey<?>> getTag(TagKey<?> tag) { return this.tags.get(tag); }
    public void disable() { this.plugin.onDisable(); }

    // The server is its own plug-in manager and scheduler.
    public Server getPluginManager() { return this; }
    public Server getScheduler() { return this; }
    // Finds the listener's handlers and keeps them all from LOWEST to MONITOR.
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        // Only public handlers are found, while Bukkit also takes declared non-public ones.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                this.handlers.add(Map.entry(listener, method));
            }
        }
        this.handlers.sort(Comparator.comparing(handler -> handler.getValue().getAnnotation(EventHandler.class).priority()));
    }
    /**
     * A delay below one files the task under the current or an earlier tick, which tick() never
     * reaches, so it never runs; Bukkit runs it on the next tick.
     */
    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { this.tasks.computeIfAbsent(this.tick + delay, due -> new ArrayList<>()).add(task); }

    public void tick() { Objects.requireNonNullElse(this.tasks.remove(++this.tick), List.<Runnable>of()).forEach(Runnable::run); }

    /**
     * Cancellation is held here by event identity, not on the event as with Bukkit's Cancellable,
     * and it is never undone.
     */
    public void cancel(Record event) { this.cancelled.add(event); }

    // Once cancelled, not to those that ignore cancelled events.
    public boolean callEvent(Record event) {
        for (Map.Entry<Listener, Method> handler : this.handlers) {
            Method method = handler.getValue();
            if (method.getParameterTypes()[0].isInstance(event)
                    && !(this.cancelled.contains(event) && method.getAnnotation(EventHandler.class).ignoreCancelled())) {
                try {
                    method.invoke(handler.getKey(), event);
                } catch (ReflectiveOperationException e) {
                    // A handler's exception aborts the call, unlike Bukkit, which logs it and goes
                    // on.
                    throw new IllegalStateException(e);
                }
            }
        }
        // Bukkit's callEvent returns nothing, while here true means not cancelled.
        return !this.cancelled.contains(event);
    }

    // Unless cancelled, the break is followed by the drop event, whose items then drop.
    public List<ItemStack> mine(Player player, Block block, List<ItemStack> drops) {
        List<Item> items = new ArrayList<>(drops.stream().map(Item::new).toList());
        boolean dropped = this.callEvent(new BlockBreakEvent(block, player))
                && this.callEvent(new BlockDropItemEvent(block, block, player, items));
        return dropped ? items.stream().map(Item::getItemStack).toList() : List.of();
    }
}
