// Stand-in for Paper's API.
package io.papermc.paper.registry.data;

public interface EnchantmentRegistryEntry {
    // The server's builder keeps each value under its setter's name.
    interface Builder {
        /**
         * These setters are untyped and return void here, while Paper's take typed values and
         * return the builder.
         */
        void maxLevel(Object maxLevel);
        void description(Object description);
        void supportedItems(Object supportedItems);
        void primaryItems(Object primaryItems);
        void weight(Object weight);
        void minimumCost(Object minimumCost);
        void maximumCost(Object maximumCost);
        void anvilCost(Object anvilCost);
        void activeSlots(Object activeSlots);
        void exclusiveWith(Object exclusiveWith);
    }

    record EnchantmentCost(int baseCost, int additionalPerLevelCost) {
        public static EnchantmentCost of(int baseCost, int additionalPerLevelCost) { return new EnchantmentCost(baseCost, additionalPerLevelCost); }
    }
}
