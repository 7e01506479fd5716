/*
 * An item for one broom tier that places a BroomEntity either just off a clicked block face or
 * 1.25 blocks ahead of the player. Both paths go through deploy, which checks space only on the
 * server, hands a one-count copy of the held stack to the entity so stamina data goes with it,
 * spawns it, consumes one item and mounts the player unless sneaking. The tooltip turns tier
 * values from per-tick to per-second figures.
 */
package dev.dravaza.fabric;

import dev.dravaza.core.BroomTier;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class BroomItem extends Item {
    private final BroomTier tier;

    public BroomItem(BroomTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public BroomTier tier() {
        return tier;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Moves 0.08 blocks out along the clicked face, e.g. a top-face click at y 64.0 places the
        // broom at 64.08.
        Vec3 above = context.getClickLocation().add(
            context.getClickedFace().getStepX() * 0.08,
            context.getClickedFace().getStepY() * 0.08,
            context.getClickedFace().getStepZ() * 0.08
        );
        return deploy(context.getLevel(), context.getPlayer(), context.getHand(), above);
    }

    /** Using the broom in the air places it just in front of the player. */
    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        double yaw = Math.toRadians(player.getYRot());
        // 1.25 blocks ahead along the facing direction, slightly raised.
        Vec3 target = player.position().add(-Math.sin(yaw) * 1.25, 0.15, Math.cos(yaw) * 1.25);
        return deploy(level, player, hand, target);
    }

    private InteractionResult deploy(Level level, Player player, InteractionHand hand, Vec3 position) {
        // The player can be null for block use that no player started; placing is also refused
        // while riding.
        if (player == null || player.isSpectator() || player.isPassenger()) {
            return InteractionResult.FAIL;
        }
        // The client reports success without checks; only the server validates and spawns.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        BroomEntity entity = new BroomEntity(DravazaMod.BROOM, level);
        entity.setPos(position);
        entity.setYRot(player.getYRot());
        // Space needed by the broom and a seated rider.
        AABB broomBox = new AABB(
            position.x - 0.43, position.y, position.z - 0.43,
            position.x + 0.43, position.y + 2.1, position.z + 0.43
        );
        // Refuse placement outside the world border, out of the height range or inside blocks.
        if (!level.getWorldBorder().isWithinBounds(entity.getBoundingBox())
            || position.y < level.getMinY() || position.y + 2.1 >= level.getMaxY()
            || level.getBlockCollisions(entity, broomBox).iterator().hasNext()) {
            player.sendOverlayMessage(Component.translatable("message.witches_dravaza.no_space"));
            return InteractionResult.FAIL;
        }
        ItemStack held = player.getItemInHand(hand);
        // Stamina is read from the held stack's data before spawning, against the current game
        // time.
        entity.setBroomStack(held.copyWithCount(1));
        // If the spawn is refused, the held item is not consumed.
        if (!level.addFreshEntity(entity)) {
            return InteractionResult.FAIL;
        }
        held.consume(1, player);
        // Sneaking places the broom without mounting it.
        if (!player.isShiftKeyDown()) {
            player.startRiding(entity);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> tooltip, TooltipFlag flag) {
        // Speeds are stored per tick, so ×20 gives blocks per second, rounded to a whole number.
        tooltip.accept(Component.translatable("tooltip.witches_dravaza.speed", (int) Math.round(tier.speed() * 20.0))
            .withStyle(ChatFormatting.AQUA));
        // The translation key comes from the lowercased tier name, and the switch gives each of
        // the four tiers its colour.
        MutableComponent binding = Component.translatable("tooltip.witches_dravaza.binding_" + tier.name().toLowerCase(Locale.ROOT));
        tooltip.accept(binding
            .withStyle(switch (tier) {
                case TWIG -> ChatFormatting.GOLD;
                case ENCHANTED -> ChatFormatting.LIGHT_PURPLE;
                case SWIFT -> ChatFormatting.BLUE;
                case CELESTIAL -> ChatFormatting.WHITE;
            }));
        // The first argument is ticks/20; the second is ticks/60 with one decimal and a root
        // locale, e.g. 1200 ticks gives 60 and "20.0".
        tooltip.accept(Component.translatable("tooltip.witches_dravaza.reserve",
            tier.staminaTicks() / 20,
            String.format(Locale.ROOT, "%.1f", tier.staminaTicks() / 60.0)
        ).withStyle(ChatFormatting.GOLD));
        // Infinite-momentum tiers show no cap; the others show the cap ×20, rounded.
        tooltip.accept((tier.infiniteMomentum()
            ? Component.translatable("tooltip.witches_dravaza.uncapped")
            : Component.translatable("tooltip.witches_dravaza.cap",
                (int) Math.round(tier.momentumCap() * 20.0))).withStyle(ChatFormatting.AQUA));
        tooltip.accept(Component.translatable("tooltip.witches_dravaza.controls").withStyle(ChatFormatting.GRAY));
        tooltip.accept(Component.translatable("tooltip.witches_dravaza.park").withStyle(ChatFormatting.GRAY));
        if (tier.hasUpgrade()) {
            tooltip.accept(Component.translatable(
                    "tooltip.witches_dravaza.upgrade",
                    DravazaMod.upgradeIngredient(tier).getDefaultInstance().getHoverName())
                .withStyle(ChatFormatting.LIGHT_PURPLE));
        }
    }
}
