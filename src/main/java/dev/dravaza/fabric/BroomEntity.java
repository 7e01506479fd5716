/*
 * A rideable flying entity that keeps one broom item stack in synced data and takes its tier from
 * that stack. Clients pass pilot input to acceptInput; each server tick uses input no older than
 * 10 ticks to advance stamina and flight physics, then collides, moves and publishes rounded
 * speed, bank and dive values for clients to render. Stamina goes back and forth through the item:
 * setBroomStack reads it from the stack with rest recovery added, and recoveredStack writes it
 * back with the current game time for pickup, breaking and pick-block. A main-hand interaction
 * upgrades the tier, shows a hint, picks the broom up or mounts the player.
 */
package dev.dravaza.fabric;

import dev.dravaza.core.BankingAnimation;
import dev.dravaza.core.BroomStamina;
import dev.dravaza.core.BroomTier;
import dev.dravaza.core.FlightPhysics;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Rideable broom; flight is simulated on the server from the pilot's input. */
public final class BroomEntity extends Entity {
    /**
     * The stored broom, always a one-count copy; it stays empty until setBroomStack accepts a
     * BroomItem.
     */
    private static final EntityDataAccessor<ItemStack> BROOM_STACK =
        SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.ITEM_STACK);
    /**
     * Server-computed dive value in steps of 1/40; zero while unridden and after a dismount.
     */
    private static final EntityDataAccessor<Float> DIVE_INTENSITY =
        SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Server-smoothed lean, rounded to quarters before syncing; clients interpolate it through
     * renderBank.
     */
    private static final EntityDataAccessor<Float> BANK_ANGLE =
        SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.FLOAT);
    /**
     * Remaining reserve in ticks; starts at twig capacity until a broom stack sets it.
     */
    private static final EntityDataAccessor<Integer> STAMINA =
        SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Boolean> EXHAUSTED =
        SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Float> FLIGHT_SPEED =
        SynchedEntityData.defineId(BroomEntity.class, EntityDataSerializers.FLOAT);

    /**
     * Latest pilot input; tick only honours it while lastInputTick is recent.
     */
    private BroomInputPayload input = new BroomInputPayload((byte) 0, (byte) 0, (byte) 0, false);
    /**
     * Long.MIN_VALUE means no usable input; tick, removePassenger and the unpiloted branch reset
     * it to this value.
     */
    private long lastInputTick = Long.MIN_VALUE;
    /**
     * Unrounded server smoothing state, kept apart from the rounded synced value so rounding
     * errors never build up.
     */
    private float smoothedBank;
    private float previousRenderBank;
    private float renderBank;

    public BroomEntity(EntityType<? extends BroomEntity> type, Level level) {
        super(type, level);
        // Motion comes only from tick's velocity; readAdditionalSaveData applies this again after
        // loading.
        setNoGravity(true);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        // Interpolate received positions over two ticks.
        return LinearInterpolationHandler.create(this, 2);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(BROOM_STACK, ItemStack.EMPTY);
        builder.define(DIVE_INTENSITY, 0.0F);
        builder.define(BANK_ANGLE, 0.0F);
        builder.define(STAMINA, BroomTier.TWIG.staminaTicks());
        builder.define(EXHAUSTED, false);
        builder.define(FLIGHT_SPEED, 0.0F);
    }

    public ItemStack getBroomStack() {
        ItemStack stored = entityData.get(BROOM_STACK);
        // An empty slot yields a fresh twig broom that is not stored, so tier() and recoveredStack
        // always have an item to work with.
        return stored.isEmpty() ? new ItemStack(DravazaMod.item(BroomTier.TWIG)) : stored;
    }

    public void setBroomStack(ItemStack stack) {
        // Any other item is ignored, leaving the stack and the stamina as they were.
        if (stack.getItem() instanceof BroomItem) {
            // Stored before the stamina is read, so tier() in the next call already reports the
            // new broom's tier.
            entityData.set(BROOM_STACK, stack.copyWithCount(1));
            // Restore the reserve stored on the item, including recovery since it was written.
            setStamina(BroomStaminaData.read(stack, tier(), level().getGameTime()));
        }
    }

    /** Synced reserve in ticks. */
    public int stamina() {
        return entityData.get(STAMINA);
    }

    public boolean exhausted() {
        return entityData.get(EXHAUSTED);
    }

    /** Synced speed in blocks per second, rounded to tenths. */
    public float flightSpeed() {
        return entityData.get(FLIGHT_SPEED);
    }

    public BroomStamina.State staminaState() {
        return new BroomStamina.State(stamina(), exhausted());
    }

    private void setStamina(BroomStamina.State state) {
        // Normalised against the current tier, so when both change the stack must be set first.
        BroomStamina.State normalized = BroomStamina.normalize(tier(), state);
        entityData.set(STAMINA, normalized.remaining());
        entityData.set(EXHAUSTED, normalized.exhausted());
    }

    /** The item this entity will yield: current broom plus its stamina at the time it is touched. */
    public ItemStack recoveredStack() {
        // Stamps the current game time as the start of rest, so a later read adds recovery for the
        // time the broom spends as an item.
        return BroomStaminaData.write(getBroomStack(), staminaState(), level().getGameTime());
    }

    public BroomTier tier() {
        // Falls back to TWIG for a non-broom stack; getBroomStack never returns an empty stack.
        return getBroomStack().getItem() instanceof BroomItem broom ? broom.tier() : BroomTier.TWIG;
    }

    public float diveIntensity() {
        return entityData.get(DIVE_INTENSITY);
    }

    public float bankAngle() {
        return entityData.get(BANK_ANGLE);
    }

    /** Interpolates the bank angle between the last two ticks. */
    public float bankAngle(float partialTick) {
        // partialTick is clamped to 0..1; e.g. previous 4, current 8, partial 0.25 gives 5.
        return previousRenderBank + (renderBank - previousRenderBank) * Math.clamp(partialTick, 0.0F, 1.0F);
    }

    /** Stores the latest pilot input received from the client. */
    public void acceptInput(BroomInputPayload payload) {
        input = payload;
        // Only records the input; tick decides whether it is still fresh.
        lastInputTick = level().getGameTime();
    }

    @Override
    public void tick() {
        super.tick();
        // Shifted before anything else, so the interpolation spans exactly this tick on both
        // sides.
        previousRenderBank = renderBank;
        // Clients only follow the synced bank angle; the flight simulation runs on the server.
        renderBank = bankAngle();
        if (level().isClientSide()) {
            return;
        }

        // A gap of up to 10 ticks still counts: input at tick 100 is valid through tick 110 and
        // stale at 111.
        boolean hasInput = lastInputTick != Long.MIN_VALUE && level().getGameTime() - lastInputTick <= 10;
        // Forward, upward or boost input all ask to climb, and each of them stops the broom
        // counting as grounded.
        boolean ascentRequested = hasInput && (input.forward() > 0 || input.vertical() > 0 || input.boost());
        // Always grounded when unridden; when ridden it is grounded only without a climb request
        // and with ground under it or a block within 0.2 below.
        boolean grounded = !isVehicle() || (!ascentRequested
            && (onGround() || level().getBlockCollisions(this, getBoundingBox().move(0.0, -0.2, 0.0)).iterator().hasNext()));
        // Boost only counts when the pilot is not braking (forward of at least 0); the powered
        // flag in the result is then passed to the flight step.
        BroomStamina.Tick staminaTick = BroomStamina.step(
            tier(),
            staminaState(),
            grounded,
            hasInput && input.boost() && input.forward() >= 0
        );
        setStamina(staminaTick.state());
        Vec3 current = getDeltaMovement();
        float targetBank = 0.0F;

        // canAddPassenger admits only players, so a rider always goes down this branch.
        if (getFirstPassenger() instanceof Player pilot) {
            FlightPhysics.Motion source = new FlightPhysics.Motion(current.x, current.y, current.z);
            FlightPhysics.Motion next = FlightPhysics.step(
                tier(), pilot.getYRot(), pilot.getXRot(),
                // Stale input counts as no throttle and no steering, so momentum settles.
                hasInput ? input.forward() : -1,
                hasInput ? input.strafe() : 0,
                hasInput ? input.vertical() : 0,
                hasInput && input.boost(), source, staminaTick.powered());
            // Only lean into turns while the pilot is not braking.
            if (hasInput && input.forward() >= 0) {
                targetBank = BankingAnimation.target(pilot.getYRot(), source, next);
            }
            // The broom takes the pilot's facing, with pitch kept inside ±89 degrees.
            setYRot(pilot.getYRot());
            setXRot(Math.clamp(pilot.getXRot(), -89.0F, 89.0F));
            setDeltaMovement(next.x(), next.y(), next.z());
            // Cleared every tick so the rider takes no fall damage from flying.
            pilot.fallDistance = 0.0;
        } else {
            // Unpiloted drift: horizontal speed falls by a quarter each tick, and vertical speed
            // drops 0.025 per tick down to -0.15, e.g. -0.1 then -0.125 then -0.15, or is zero on
            // the ground.
            current = current.multiply(0.75, 1.0, 0.75);
            setDeltaMovement(current.x, onGround() ? 0.0 : Math.max(-0.15, current.y - 0.025), current.z);
            // The next rider must not inherit the previous rider's input.
            lastInputTick = Long.MIN_VALUE;
            setXRot(getXRot() * 0.8F); // Pitch settles back towards level.
        }
        // Climbing stops within 3 blocks of the build limit; horizontal motion is kept.
        if (getY() >= level().getMaxY() - 3 && getDeltaMovement().y > 0.0) {
            setDeltaMovement(getDeltaMovement().multiply(1.0, 0.0, 1.0));
        }

        // Stop before moving into an unloaded chunk.
        Vec3 nextPosition = position().add(getDeltaMovement());
        // Only the destination block's chunk is checked, and the whole velocity is zeroed if it is
        // not loaded.
        if (!level().hasChunkAt(BlockPos.containing(nextPosition))) {
            setDeltaMovement(Vec3.ZERO);
        }
        if (isVehicle()) {
            // Collision uses a box 1.8 taller than the broom, so the rider's body cannot move into
            // blocks; List.of() adds no entity shapes.
            AABB volume = getBoundingBox().expandTowards(0.0, 1.8, 0.0); // Broom plus rider body.
            setDeltaMovement(Entity.collideBoundingBox(
                this, getDeltaMovement(), volume, level(), List.of()));
        }
        move(MoverType.SELF, getDeltaMovement());
        // Re-read after moving, so speed and dive below use the velocity left after the move.
        current = getDeltaMovement();
        // Ticks to seconds is ×20, and the extra ×10 with /10 rounds to tenths; e.g. 0.5 blocks
        // per tick gives 10.0.
        entityData.set(FLIGHT_SPEED, Math.round(current.length() * 200.0) / 10.0F); // blocks/tick -> blocks/second
        // 0.0025 is 0.05 squared: under 0.05 blocks per tick horizontally, or 1 block per second,
        // the broom does not lean.
        if (current.horizontalDistanceSqr() < 0.0025) {
            targetBank = 0.0F; // No lean when barely moving horizontally.
        }
        smoothedBank = BankingAnimation.step(smoothedBank, targetBank);
        // Quarter steps, e.g. 12.37 becomes 12.5, to limit sync traffic.
        entityData.set(BANK_ANGLE, Math.round(smoothedBank * 4.0F) / 4.0F);
        // The server mirrors the new value so its own render fields match what it syncs.
        renderBank = bankAngle();

        // Synced dive intensity, rounded to steps of 1/40.
        float diveIntensity = isVehicle() ? FlightPhysics.diveIntensity(new FlightPhysics.Motion(current.x, current.y, current.z)) : 0.0F;
        // Rounded to 1/40, e.g. 0.333 gives 13/40 = 0.325.
        entityData.set(DIVE_INTENSITY, Math.round(diveIntensity * 40.0F) / 40.0F);
        fallDistance = 0.0;

        // Upgraded brooms leave a trail of enchant particles while ridden.
        if (isVehicle() && tier() != BroomTier.TWIG && tickCount % 5 == 0
            && level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.ENCHANT, getX(), getY() + 0.15, getZ(), 1, 0.12, 0.05, 0.12, 0.01);
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand, Vec3 location) {
        // Only the main hand counts, and nothing happens while someone rides, so a rider cannot be
        // picked up or displaced.
        if (player.isSpectator() || hand != InteractionHand.MAIN_HAND || isVehicle()) {
            return InteractionResult.PASS;
        }
        ItemStack used = player.getItemInHand(hand);
        // Using the upgrade ingredient on the broom raises it to the next tier.
        if (tier().hasUpgrade() && used.is(DravazaMod.upgradeIngredient(tier()))) {
            if (!level().isClientSide()) {
                // The reserve and capacity are captured before the swap, because setBroomStack
                // reloads stamina from the item and changes tier().
                BroomStamina.State carried = staminaState();
                int oldCapacity = tier().staminaTicks();
                ItemStack upgraded = getBroomStack().transmuteCopy(DravazaMod.item(tier().next()), 1);
                // setBroomStack moves to the next tier; the scaling below replaces the stamina it
                // loads, using a 64-bit product against overflow, e.g. 600 of 1200 becomes 1200 of
                // 2400.
                setBroomStack(upgraded);
                // Scale the carried reserve to the new tier's capacity.
                setStamina(new BroomStamina.State(
                    (int) ((long) carried.remaining() * tier().staminaTicks() / oldCapacity),
                    carried.exhausted()));
                used.consume(1, player);
                level().playSound(null, blockPosition(), SoundEvents.ENCHANTMENT_TABLE_USE, SoundSource.PLAYERS, 0.8F, 1.2F);
                player.sendOverlayMessage(Component.translatable("message.witches_dravaza.upgraded", getBroomStack().getHoverName()));
            }
            // SUCCESS on both sides, so the client also treats the click as handled.
            return InteractionResult.SUCCESS;
        }
        // Holding a binding shows the next upgrade ingredient instead of mounting.
        if (used.getItem() instanceof BroomBindingItem) {
            if (!level().isClientSide()) {
                player.sendOverlayMessage(tier().hasUpgrade()
                    ? Component.translatable(
                        "tooltip.witches_dravaza.upgrade", DravazaMod.upgradeIngredient(tier()).getDefaultInstance().getHoverName())
                    : Component.translatable("message.witches_dravaza.fully_upgraded"));
            }
            return InteractionResult.SUCCESS;
        }
        // Sneaking picks the broom up with an empty hand; with any other item it only shows a
        // hint.
        if (player.isShiftKeyDown()) {
            if (!used.isEmpty()) {
                if (tier().hasUpgrade()) {
                    // Sneaking with another item only hints at the upgrade ingredient.
                    player.sendOverlayMessage(Component.translatable("tooltip.witches_dravaza.upgrade", DravazaMod.upgradeIngredient(tier()).getDefaultInstance().getHoverName()));
                }
                return InteractionResult.SUCCESS;
            }
            if (!level().isClientSide()) {
                ItemStack recovered = recoveredStack();
                // If the inventory is full, the broom drops at this entity's position instead.
                if (!player.getInventory().add(recovered)) {
                    spawnAtLocation((ServerLevel) level(), recovered);
                }
                discard();
            }
            return InteractionResult.SUCCESS;
        }
        if (!level().isClientSide()) {
            // Only the server mounts; the client just reports success.
            player.startRiding(this);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // One rider at most, and only a player.
        return !isVehicle() && passenger instanceof Player;
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        // Dismounting in mid-air gives 200 ticks of slow falling with no ambient flag and no
        // particles.
        if (!level().isClientSide() && passenger instanceof LivingEntity living) {
            living.fallDistance = 0.0;
            if (!onGround()) {
                living.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 200, 0, false, false));
            }
        }
        // All flight and lean state is cleared, so the next rider starts from rest and level.
        lastInputTick = Long.MIN_VALUE;
        setDeltaMovement(Vec3.ZERO);
        entityData.set(DIVE_INTENSITY, 0.0F);
        entityData.set(BANK_ANGLE, 0.0F);
        renderBank = 0.0F;
        previousRenderBank = 0.0F;
        smoothedBank = 0.0F;
        entityData.set(FLIGHT_SPEED, 0.0F);
    }

    @Override
    public boolean isPickable() {
        // Stays targetable for hits and interaction until removed.
        return !isRemoved();
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // A ridden broom ignores damage; otherwise one hit breaks it.
        if (isInvulnerableToBase(source) || isRemoved() || isVehicle()) {
            return false;
        }
        // Only a creative player's hit skips the drop; any other source, player or not, drops the
        // broom with its stamina.
        if (!(source.getEntity() instanceof Player player) || !player.getAbilities().instabuild) {
            spawnAtLocation(level, recoveredStack());
        }
        discard();
        return true;
    }

    @Override
    public ItemStack getPickResult() {
        // Pick-block gives the broom along with its current stamina.
        return recoveredStack();
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        // Saving goes through getBroomStack, so an empty slot is saved as a twig broom.
        out.store("Broom", ItemStack.CODEC, getBroomStack());
        out.putInt("Stamina", stamina());
        out.putBoolean("Exhausted", exhausted());
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        // The stack is set first, so its own stamina is read, then replaced by the saved values;
        // with no saved Stamina the reserve is full capacity for the loaded tier.
        setBroomStack(in.read("Broom", ItemStack.CODEC).orElseGet(() -> new ItemStack(DravazaMod.item(BroomTier.TWIG))));
        setStamina(new BroomStamina.State(
            in.getIntOr("Stamina", tier().staminaTicks()),
            in.getBooleanOr("Exhausted", false)
        ));
        setNoGravity(true);
    }

}
