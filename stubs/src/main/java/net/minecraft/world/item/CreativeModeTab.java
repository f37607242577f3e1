// Stands in for Minecraft's creative tab; title and icon are only drawn.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final BiConsumer<Object, Consumer<Item>> displayItemsGenerator;

    private CreativeModeTab(BiConsumer<Object, Consumer<Item>> displayItemsGenerator) {
        this.displayItemsGenerator = displayItemsGenerator;
    }

    public static Builder builder() {
        return new Builder();
    }

    public List<ItemStack> getDisplayItems() {
        List<ItemStack> items = new ArrayList<>();
        // The generator runs with null parameters on each call; Minecraft fills the list once in
        // buildContents and returns that.
        displayItemsGenerator.accept(null, item -> items.add(new ItemStack(item)));
        return items;
    }

    public static class Builder {
        private BiConsumer<Object, Consumer<Item>> displayItemsGenerator = (parameters, output) -> {};

        public Builder title(Component title) {
            return this;
        }

        public Builder icon(Supplier<ItemStack> icon) {
            return this;
        }

        public Builder displayItems(BiConsumer<Object, Consumer<Item>> displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }

        public CreativeModeTab build() {
            return new CreativeModeTab(displayItemsGenerator);
        }
    }
}
