// Stand-in for Paper's API.
package io.papermc.paper.registry.event;

import io.papermc.paper.plugin.bootstrap.BootstrapContext.Type;
import io.papermc.paper.registry.TypedKey;
import io.papermc.paper.registry.data.EnchantmentRegistryEntry.Builder;

import java.util.function.Consumer;

import org.bukkit.enchantments.Enchantment;

public final class RegistryEvents {
    public static final Provider<Enchantment, Builder> ENCHANTMENT = () -> new Type<>("enchantment compose");

    public interface Provider<T, B> {
        Type<ComposeEvent<T, B>> compose();
    }

    // The event is its own registry.
    public interface ComposeEvent<T, B> {
        void register(TypedKey<T> key, Consumer<B> value);
        default ComposeEvent<T, B> registry() { return this; }
    }
}
