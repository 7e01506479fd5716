/*
 * Item tied to a target broom tier whose tooltip names the broom one tier below and adds a second
 * gray line.
 */
package dev.dravaza.fabric;

import dev.dravaza.core.BroomTier;

import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

public final class BroomBindingItem extends Item {
    private final BroomTier targetTier;

    public BroomBindingItem(BroomTier targetTier, Properties properties) {
        super(properties);
        this.targetTier = targetTier;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> text, TooltipFlag flag) {
        // Requires a target above TWIG: ordinal minus one indexes the tier just below, so SWIFT
        // gives ENCHANTED.
        BroomTier previous = BroomTier.values()[targetTier.ordinal() - 1];
        // The lower tier's default item stack supplies its display name as the translation
        // argument.
        text.accept(Component.translatable("tooltip.witches_dravaza.binding_use", DravazaMod.item(previous).getDefaultInstance().getHoverName())
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        text.accept(Component.translatable("tooltip.witches_dravaza.binding_preserves").withStyle(ChatFormatting.GRAY));
    }
}
