/*
 * Drives BroomEntity and the broom items through whole game flows on a fresh world per test. The
 * flows are deploying and placing, refused placement, flight under client keys, stamina spent
 * aloft and recovered on the ground or while stored as an item, binding upgrades, pickup,
 * breaking, dismounting, save and load, and particles. Input is given by holding key mappings down
 * and advancing client ticks through Game.
 */
package dev.dravaza.fabric;

import static dev.dravaza.fabric.Game.client;
import static dev.dravaza.fabric.Game.ride;
import static dev.dravaza.fabric.Game.ticks;
import static dev.dravaza.fabric.Game.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dravaza.core.BroomStamina;
import dev.dravaza.core.BroomTier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BroomJobsTest {
    private Player player;

    @BeforeEach
    void start() throws Exception {
        // Game.start builds a new world and releases every movement key, so no test inherits state
        // from another.
        player = Game.start().player;
    }

    /**
     * Puts a single broom of the tier in the main hand and uses it in the air, as a player
     * right-clicking would.
     */
    private InteractionResult use(BroomTier tier) {
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DravazaMod.item(tier)));
        return DravazaMod.item(tier).use(world, player, InteractionHand.MAIN_HAND);
    }

    /** Sneaking places the broom without mounting it. */
    private BroomEntity parked(BroomTier tier) {
        player.setShiftKeyDown(true);
        use(tier);
        player.setShiftKeyDown(false);
        // The newly placed broom is expected to be the last entity added to the world.
        return (BroomEntity) world.entities().getLast();
    }

    @Test
    void deployMountsAheadOrOnTheClickedFace() {
        // In Minecraft a yaw of 90 faces -x, so the broom appears 1.25 ahead at x = -1.25 with a
        // matching yaw.
        player.setYRot(90.0F);
        BroomEntity broom = ride(BroomTier.TWIG);
        assertEquals(-1.25, broom.getX(), 1e-9);
        assertEquals(0.15, broom.getY(), 1e-9);
        assertEquals(90.0F, broom.getYRot());
        // Deploying uses up the held broom item.
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertTrue(world.entities().contains(broom));

        player.stopRiding();
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DravazaMod.item(BroomTier.SWIFT)));
        // Placing against the south face at z = 4.5 puts the broom 0.08 out along +z, at 4.58.
        DravazaMod.item(BroomTier.SWIFT).useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new Vec3(4.0, 2.0, 4.5), Direction.SOUTH));
        BroomEntity placed = (BroomEntity) world.entities().getLast();
        assertEquals(new Vec3(4.0, 2.0, 4.58).toString(), placed.position().toString());
        assertEquals(BroomTier.SWIFT, placed.tier());
        // Sneaking placed the broom without mounting it.
        assertNull(player.getVehicle());
    }

    @Test
    void deployFailsWithoutSpace() {
        // A solid block in the deploy spot ahead of the player blocks deployment.
        world.blocks.add(new BlockPos(0, 1, 1));
        assertEquals(InteractionResult.FAIL, use(BroomTier.TWIG));
        assertEquals("Not enough space for a broom here", player.overlayMessage.getString());
        // A failed deploy leaves the item in the hand.
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        world.blocks.clear();
        // A border only 2 wide leaves the deploy spot outside it.
        world.getWorldBorder().setSize(2.0);
        assertEquals(InteractionResult.FAIL, use(BroomTier.TWIG));
        world.getWorldBorder().setSize(100.0);
        // Placement also fails this high up. Afterwards the player is still the only entity, so
        // none of the three failures spawned a broom.
        player.setPos(0.0, 318.0, 0.0);
        assertEquals(InteractionResult.FAIL, use(BroomTier.TWIG));
        assertEquals(1, world.entities().size());
    }

    @Test
    void flyCarriesTheRiderForwardAndAScreenSendsNoInput() {
        BroomEntity broom = ride(BroomTier.TWIG);
        // While a screen is open no input is sent, so after 10 ticks the broom is still at its
        // deploy spot of z = 1.25.
        client.gui.setScreen(new net.minecraft.client.gui.Gui.Screen());
        client.options.keyUp.setDown(true);
        ticks(10);
        assertEquals(1.25, broom.getZ(), 1e-9);
        client.gui.setScreen(null);
        ticks(30);
        assertTrue(broom.getZ() > 10.0);
        // TWIG cruises at 0.6 blocks a tick, which is 12 blocks a second; 11.9 is within 0.5 of
        // that.
        assertEquals(11.9F, broom.flightSpeed(), 0.5F);
        // The rider sits 0.7 below the broom's position.
        assertEquals(broom.position().add(0.0, -0.7, 0.0).toString(), player.position().toString());
    }

    @Test
    void staminaIsSpentAloftAndRecoveredOnTheGround() {
        BroomEntity broom = ride(BroomTier.TWIG);
        client.options.keyUp.setDown(true);
        Game.key("boost").setDown(true);
        // Boosting costs 3 per tick. The check expects 200 − 3 × 10 = 170, so only ten of the
        // eleven ticks are charged.
        ticks(11);
        assertEquals(200 - 3 * 10, broom.stamina());
        // 170 at 3 per tick runs out well within 60 ticks, which leaves the broom exhausted.
        ticks(60);
        assertTrue(broom.exhausted());
        double speed = broom.getDeltaMovement().length();
        ticks(5);
        // An exhausted broom gets no thrust, so drag slows it.
        assertTrue(broom.getDeltaMovement().length() < speed);
        client.options.keyUp.setDown(false);
        Game.key("boost").setDown(false);
        ticks(30);
        // Once the keys are released the broom rests and recovers. At 58 it is past TWIG's
        // threshold of 50, so exhaustion has cleared.
        assertEquals(58, broom.stamina());
        assertFalse(broom.exhausted());

        player.stopRiding();
        player.setShiftKeyDown(true);
        // Sneaking and using the broom picks it up into the first inventory slot.
        broom.interact(player, InteractionHand.MAIN_HAND, broom.position());
        assertTrue(broom.isRemoved());
        // Stored as an item for 20 ticks, the reserve recovers 2 per tick, so redeploying gives 58
        // + 40 = 98.
        ticks(20);
        player.setShiftKeyDown(false);
        player.setItemInHand(InteractionHand.MAIN_HAND, player.getInventory().getItem(0));
        DravazaMod.item(BroomTier.TWIG).use(world, player, InteractionHand.MAIN_HAND);
        assertEquals(98, ((BroomEntity) player.getVehicle()).stamina());
    }

    @Test
    void bindingUpgradesAParkedBroomATier() {
        BroomEntity broom = parked(BroomTier.TWIG);
        // One tick lets the freshly placed broom settle before it is interacted with.
        ticks(1);
        ItemStack binding = new ItemStack(DravazaMod.binding(BroomTier.ENCHANTED), 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, binding);
        // A binding of the next tier upgrades the parked broom, consumes one of the two bindings
        // and shows a message.
        assertEquals(InteractionResult.SUCCESS, broom.interact(player, InteractionHand.MAIN_HAND, broom.position()));
        assertEquals(BroomTier.ENCHANTED, broom.tier());
        assertEquals(900, broom.stamina());
        assertEquals(1, binding.getCount());
        assertEquals(SoundEvents.ENCHANTMENT_TABLE_USE, world.sounds.getLast());
        assertEquals("Upgraded to Enchanted Broom", player.overlayMessage.getString());

        // The same ENCHANTED binding is now the wrong tier, so using it only names the binding
        // that is needed next.
        broom.interact(player, InteractionHand.MAIN_HAND, broom.position());
        assertEquals("Upgrade with: Swift Binding", player.overlayMessage.getString());
        player.setShiftKeyDown(true);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DravazaMod.item(BroomTier.TWIG)));
        // The message is cleared first, so the assertion below proves a new message was shown. A
        // sneaking use with a broom in hand shows that same hint instead of picking the broom up.
        player.overlayMessage = null;
        broom.interact(player, InteractionHand.MAIN_HAND, broom.position());
        assertEquals("Upgrade with: Swift Binding", player.overlayMessage.getString());
        assertFalse(broom.isRemoved());

        BroomEntity top = parked(BroomTier.CELESTIAL);
        player.setItemInHand(InteractionHand.MAIN_HAND, binding);
        top.interact(player, InteractionHand.MAIN_HAND, top.position());
        // A top-tier broom refuses any binding and consumes none.
        assertEquals("This broom is fully upgraded", player.overlayMessage.getString());
        assertEquals(1, binding.getCount());
    }

    @Test
    void pickUpDropsTheBroomWhenTheInventoryIsFull() {
        BroomEntity broom = parked(BroomTier.SWIFT);
        player.setShiftKeyDown(true);
        broom.interact(player, InteractionHand.MAIN_HAND, broom.position());
        // With space free, pickup puts the broom in slot 0.
        assertSame(DravazaMod.item(BroomTier.SWIFT), player.getInventory().getItem(0).getItem());
        broom = parked(BroomTier.SWIFT);
        // Slots 1 to 35 are filled and slot 0 holds the first broom, so the 36 main slots are all
        // taken.
        for (int slot = 1; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(DravazaMod.item(BroomTier.TWIG)));
        player.setShiftKeyDown(true);
        broom.interact(player, InteractionHand.MAIN_HAND, broom.position());
        // With no room, the broom drops as an item entity at its own position.
        ItemEntity drop = (ItemEntity) world.entities().getLast();
        assertEquals(broom.position().toString(), drop.position().toString());
        // The dropped item keeps SWIFT's full reserve of 2400.
        assertEquals(2400, BroomStaminaData.read(drop.getItem(), BroomTier.SWIFT, world.getGameTime()).remaining());
    }

    @Test
    void breakingDropsTheBroomUnlessCreativeOrRidden() {
        BroomEntity broom = parked(BroomTier.TWIG);
        // Damage with no source entity breaks a parked broom and drops it as an item.
        assertTrue(broom.hurtServer(world, new DamageSource(null), 1.0F));
        assertTrue(broom.isRemoved());
        assertTrue(world.entities().getLast() instanceof ItemEntity);
        BroomEntity other = parked(BroomTier.TWIG);
        // When a player in creative mode breaks the broom, it is removed but nothing drops, so the
        // entity count stays the same.
        player.getAbilities().instabuild = true;
        int count = world.entities().size();
        assertTrue(other.hurtServer(world, new DamageSource(player), 1.0F));
        assertEquals(count, world.entities().size());
        BroomEntity ridden = ride(BroomTier.TWIG);
        // A broom that is being ridden refuses damage.
        assertFalse(ridden.hurtServer(world, new DamageSource(null), 1.0F));
        assertFalse(ridden.isRemoved());
    }

    @Test
    void dismountingInTheAirGivesSlowFallingAndResetsFlight() {
        BroomEntity broom = ride(BroomTier.TWIG);
        client.options.keyUp.setDown(true);
        client.options.keyJump.setDown(true);
        ticks(20);
        // The fall distance is set by hand so the check below can prove that dismounting clears
        // it.
        player.fallDistance = 3.0;
        player.stopRiding();
        // Dismounting in the air gives 200 ticks (10 s) of slow falling. It also zeroes the
        // broom's motion, its flight speed and its bank.
        assertEquals(200, player.getEffect(MobEffects.SLOW_FALLING).duration());
        assertEquals(0.0, player.fallDistance);
        assertEquals(Vec3.ZERO, broom.getDeltaMovement());
        assertEquals(0.0F, broom.flightSpeed());
        assertEquals(0.0F, broom.bankAngle(1.0F));
    }

    @Test
    void saveAndLoadCarryTheBroomAndItsReserve() {
        BroomEntity broom = ride(BroomTier.ENCHANTED);
        client.options.keyUp.setDown(true);
        Game.key("boost").setDown(true);
        // 301 boosted ticks are enough to drain the ENCHANTED reserve to zero.
        ticks(301);
        CompoundTag tag = new CompoundTag();
        broom.saveWithoutId(new ValueOutput(tag));
        BroomEntity loaded = DravazaMod.BROOM.create(world);
        loaded.load(new ValueInput(tag));
        assertEquals(BroomTier.ENCHANTED, loaded.tier());
        assertEquals(0, loaded.stamina());
        assertTrue(loaded.exhausted());
        // The reserve written into the pick-result item matches the live state exactly.
        assertEquals(BroomStaminaData.read(loaded.getPickResult(), BroomTier.ENCHANTED, world.getGameTime()), broom.staminaState());
    }

    @Test
    void upgradedBroomsSendEnchantParticlesWhileRidden() {
        ride(BroomTier.TWIG);
        ticks(10);
        // TWIG sends no particles; the upgraded SWIFT sends 2 over 10 ticks, the first being
        // ENCHANT.
        assertTrue(world.sentParticles.isEmpty());
        player.stopRiding();
        ride(BroomTier.SWIFT);
        ticks(10);
        assertEquals(2, world.sentParticles.size());
        assertSame(ParticleTypes.ENCHANT, world.sentParticles.getFirst());
    }

    @Test
    void storedReserveDefaultsToFullAndRecoversOnlyForPastRest() {
        ItemStack stack = new ItemStack(DravazaMod.item(BroomTier.TWIG));
        // A stack with no stored data reads as a full, non-exhausted reserve.
        assertEquals(new BroomStamina.State(200, false), BroomStaminaData.read(stack, BroomTier.TWIG, 50L));
        // write returns a new stack and leaves the original without custom data.
        ItemStack stored = BroomStaminaData.write(stack, new BroomStamina.State(10, true), 100L);
        assertNull(stack.get(DataComponents.CUSTOM_DATA));
        // Ten ticks after being written at tick 100, the reserve has recovered 10 × 2 = 20 to
        // reach 30. That is still under 50, so it stays exhausted.
        assertEquals(new BroomStamina.State(30, true), BroomStaminaData.read(stored, BroomTier.TWIG, 110L));
        // A read time before the write time gives no recovery.
        assertEquals(new BroomStamina.State(10, true), BroomStaminaData.read(stored, BroomTier.TWIG, 90L));
    }
}
