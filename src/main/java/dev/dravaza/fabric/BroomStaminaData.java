/*
 * Keeps a broom's stamina in its stack's custom data under three keys: remaining, exhausted and
 * the game time it was written. read works on a copied tag and write on a copied stack, so neither
 * changes its input. read adds recovery for the ticks since that stored time.
 */
package dev.dravaza.fabric;

import dev.dravaza.core.BroomStamina;
import dev.dravaza.core.BroomTier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/** Stores a broom's stamina reserve in its item stack's custom data. */
public final class BroomStaminaData {
    private static final String REMAINING = "witches_dravaza_stamina";
    private static final String EXHAUSTED = "witches_dravaza_exhausted";
    private static final String REST_START = "witches_dravaza_rest_start";

    private BroomStaminaData() {}

    public static BroomStamina.State read(ItemStack stack, BroomTier tier, long gameTime) {
        // copyTag keeps the reads away from the stack's own data.
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        BroomStamina.State carried = new BroomStamina.State(
            tag.getIntOr(REMAINING, tier.staminaTicks()),
            tag.getBooleanOr(EXHAUSTED, false)
        );
        // With no stored time, start equals gameTime and no rest time is counted.
        long start = tag.getLongOr(REST_START, gameTime);
        // A negative or future start counts as no rest; e.g. start 1000 at game time 1600 gives
        // 600 ticks.
        long elapsed = start >= 0L && start <= gameTime ? gameTime - start : 0;
        return BroomStamina.recover(tier, carried, elapsed);
    }

    public static ItemStack write(ItemStack stack, BroomStamina.State state, long gameTime) {
        // The copy has count 1, and the caller's stack stays unchanged.
        ItemStack copy = stack.copyWithCount(1);
        CompoundTag tag = copy.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        tag.putInt(REMAINING, state.remaining());
        tag.putBoolean(EXHAUSTED, state.exhausted());
        // Timestamped so the next read can add recovery for the time since.
        tag.putLong(REST_START, gameTime);
        copy.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return copy;
    }
}
