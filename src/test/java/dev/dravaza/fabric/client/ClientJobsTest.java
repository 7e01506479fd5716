/*
 * Renders frames and advances ticks to check what the client shows for brooms. This covers
 * tooltips, whether the broom is drawn in first and third person, the stamina HUD, speed lines and
 * their toggle, the particle trail and its per-tick budget, the rider's limb and armor parts, and
 * the RiderLimbs bone and grip math. Each test starts from Game.start, and frame() records what
 * one render submits.
 */
package dev.dravaza.fabric.client;

import static dev.dravaza.fabric.Game.ride;
import static dev.dravaza.fabric.Game.ticks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.dravaza.core.BroomTier;
import dev.dravaza.fabric.BroomEntity;
import dev.dravaza.fabric.DravazaMod;
import dev.dravaza.fabric.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector.Submission;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    private Minecraft client;

    @BeforeEach
    void start() throws Exception {
        client = Game.start();
    }

    /**
     * Renders with a partial tick of 1.0 and returns what that render submitted.
     */
    private List<Submission> frame() {
        client.render(1.0F);
        return client.lastSubmissions.submissions;
    }

    /**
     * Returns the first submission with the given name, or null if there is none.
     */
    private static Submission find(List<Submission> submissions, String what) {
        return submissions.stream().filter(s -> s.what().equals(what)).findFirst().orElse(null);
    }

    /**
     * Collects each tooltip line as a plain string, in order.
     */
    private static List<String> tooltip(Item item) {
        List<String> lines = new ArrayList<>();
        item.appendHoverText(item.getDefaultInstance(), null, null, line -> lines.add(line.getString()), null);
        return lines;
    }

    @Test
    void tooltipsReadAsPlainText() {
        // TWIG's reserve is 200 ticks, which is 10 s at 20 ticks a second; boosting at 3 per tick
        // makes that 3.3 s. The dive limit is 1.2 blocks a tick, which is 24 blocks a second.
        assertEquals(List.of("Cruise speed: 12 blocks/s", "Bound with plain twine", "Flight reserve: 10 s (3.3 s boosting)",
                "Dive speed limit: 24 blocks/s", "Jump to climb, Descend to sink, Boost to speed up",
                "Sneak and use with an empty hand to pick it up", "Upgrade with: Enchanted Binding"), tooltip(DravazaMod.item(BroomTier.TWIG)));
        List<String> celestial = tooltip(DravazaMod.item(BroomTier.CELESTIAL));
        // CELESTIAL states it has no dive limit and has no upgrade line, so it has 6 lines.
        assertEquals("No dive speed limit", celestial.get(3));
        assertEquals(6, celestial.size());
        assertEquals(List.of("Use on a parked Enchanted Broom to upgrade it", "The broom keeps its flight reserve"),
                tooltip(DravazaMod.binding(BroomTier.SWIFT)));
        for (BroomTier tier : BroomTier.values()) {
            // No line may show the mod's raw namespace.
            assertFalse(tooltip(DravazaMod.item(tier)).toString().contains("witches_dravaza"));
            if (tier != BroomTier.TWIG) assertFalse(tooltip(DravazaMod.binding(tier)).toString().contains("witches_dravaza"));
        }
    }

    @Test
    void broomIsDrawnPosedButNotForItsFirstPersonRider() {
        client.player.setYRot(90.0F);
        ride(BroomTier.ENCHANTED);
        ticks(1);
        // In first person the rider's own broom is not drawn.
        assertEquals(null, find(frame(), "witches_dravaza:item/enchanted_broom"));
        client.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        Submission broom = find(frame(), "witches_dravaza:item/enchanted_broom");
        // The tail, +z in the broom model, points away from the rider's yaw of 90 degrees: along +x.
        Vector3f tail = broom.pose().transformDirection(new Vector3f(0.0F, 0.0F, 1.0F));
        // The pose also scales, so the unit tail vector comes out 1.15 long, all of it along +x.
        assertEquals(1.15F, tail.x, 1e-4F);
        assertEquals(0.0F, tail.z, 1e-4F);
    }

    @Test
    void staminaHudShowsReserveSpeedAndExhaustion() {
        BroomEntity broom = ride(BroomTier.TWIG);
        frame();
        // Before flying, the HUD shows the full 10 s and a speed of 0 against the 24 limit.
        assertEquals(List.of("Stamina: 10 s", "0 / 24 blocks/s"), client.lastGui.texts);
        client.options.keyUp.setDown(true);
        Game.key("boost").setDown(true);
        // 70 boosted ticks use up the 200 reserve at 3 per tick.
        ticks(70);
        frame();
        assertEquals("Exhausted", client.lastGui.texts.get(0));
        client.options.keyUp.setDown(false);
        Game.key("boost").setDown(false);
        ticks(5);
        frame();
        // Resting but still below the threshold, the HUD reads Recovering.
        assertEquals("Recovering", client.lastGui.texts.get(0));
        assertEquals(3 + 1, client.lastGui.fills.size());
        // The HUD draws no text when it is hidden or while a screen is open.
        client.gui.hud.setHidden(true);
        frame();
        assertTrue(client.lastGui.texts.isEmpty());
        client.gui.hud.setHidden(false);
        client.gui.setScreen(new Gui.Screen());
        frame();
        assertTrue(client.lastGui.texts.isEmpty());
        // The broom went on recovering during the frames with no HUD.
        assertTrue(broom.stamina() > 0);
    }

    @Test
    void speedLinesShowWhileDivingUntilToggledOff() {
        // A high start, pitched 80 down, lets the CELESTIAL broom dive for 40 ticks.
        client.player.setPos(0.0, 250.0, 0.0);
        client.player.setXRot(80.0F);
        ride(BroomTier.CELESTIAL);
        client.options.keyUp.setDown(true);
        ticks(40);
        frame();
        // A steep dive draws many speed-line fills.
        assertTrue(client.lastGui.fills.size() > 10);
        Game.key("speed_lines").setDown(true);
        float before = SpeedLinesHud.intensity();
        ticks(1);
        Game.key("speed_lines").setDown(false);
        assertFalse(SpeedLinesHud.isEnabled());
        // Disabled, the intensity eases toward zero by a fifth each tick rather than dropping.
        assertEquals(before * 0.8F, SpeedLinesHud.intensity(), 1e-6F);
        frame();
        // With the lines off, only the stamina HUD's fills are left.
        assertEquals(1 + 3, client.lastGui.fills.size());
        // Turns the lines back on, because the toggle lives on the class and would carry into
        // other tests.
        SpeedLinesHud.toggle();
    }

    @Test
    void trailFollowsFastBroomsOnly() {
        ride(BroomTier.TWIG);
        client.options.keyUp.setDown(true);
        ticks(6);
        // After 6 ticks TWIG is not yet fast enough for a trail; 30 more ticks produce dust and
        // end rod particles.
        assertTrue(client.level.particles.isEmpty());
        ticks(30);
        List<Object> kinds = client.level.particles.stream().map(p -> (Object) p.options().getClass()).distinct().toList();
        assertEquals(List.of(DustParticleOptions.class, ParticleTypes.END_ROD.getClass()), kinds);
    }

    @Test
    void firstPersonGripReplacesTheVanillaHands() {
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DravazaMod.item(BroomTier.SWIFT)));
        // Holding a broom without riding it draws the vanilla arms.
        assertEquals(Set.of("right_arm", "left_arm"), find(frame(), "minecraft:textures/entity/player/wide.png").parts());
        assertTrue(find(frame(), "witches_dravaza:item/swift_broom") != null);
        ride(BroomTier.SWIFT);
        List<Submission> grip = frame();
        // While riding, the grip model and the split arm segments replace them.
        assertTrue(find(grip, "witches_dravaza:item/swift_broom_grip") != null);
        assertEquals(Set.of("right_upper", "wear", "right_forearm", "left_upper", "left_forearm"),
                find(grip, "minecraft:textures/entity/player/wide.png").parts());
    }

    @Test
    void thirdPersonRiderGripsTheBroomInBodyAndArmor() {
        // A plain item in each armor slot is enough to make the armor layers render.
        Item armor = new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace("armor"))));
        for (EquipmentSlot slot : List.of(EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) client.player.setItemSlot(slot, new ItemStack(armor));
        client.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        Set<String> vanilla = Set.of("head", "body", "right_arm", "left_arm", "right_leg", "left_leg");
        assertEquals(vanilla, find(frame(), "minecraft:textures/entity/player/wide.png").parts());
        client.player.setXRot(30.0F);
        ride(BroomTier.TWIG);
        ticks(1);
        List<Submission> submissions = frame().stream().filter(s -> !s.parts().isEmpty()).toList();
        // The first submission is the body, followed by the chest, legs and feet armor. Each armor
        // layer carries only the rider parts for its slot.
        assertEquals(Set.of("head", "body", "broom_right_upper_arm", "wear", "broom_right_forearm", "broom_left_upper_arm", "broom_left_forearm",
                "broom_right_thigh", "broom_right_shin", "broom_left_thigh", "broom_left_shin"), submissions.get(0).parts());
        assertEquals(Set.of("head", "body", "broom_right_upper_arm", "broom_right_forearm", "broom_left_upper_arm", "broom_left_forearm"),
                submissions.get(1).parts());
        assertEquals(Set.of("head", "body", "broom_right_thigh", "broom_right_shin", "broom_left_thigh", "broom_left_shin"), submissions.get(2).parts());
        assertEquals(Set.of("head", "body", "broom_right_shin", "broom_left_shin"), submissions.get(3).parts());
        // Model space points y down, so the body's up is -y; the pose tips it forward by the pitch.
        Vector3f up = submissions.get(0).pose().transformDirection(new Vector3f(0.0F, -1.0F, 0.0F)).normalize();
        assertEquals(Math.cos(Math.toRadians(30.0)), up.y, 1e-4);
    }

    @Test
    void trailKeepsToItsBudgetAndBridgesNoGaps() {
        // Thirty ridden brooms, 2 apart, each moving 1.2 a tick, are fast enough to leave trails.
        for (int i = 0; i < 30; i++) {
            BroomEntity broom = DravazaMod.BROOM.create(Game.world);
            broom.setPos(i * 2.0, 10.0, 0.0);
            Player rider = new Player(Game.world);
            Game.world.addFreshEntity(broom);
            Game.world.addFreshEntity(rider);
            rider.startRiding(broom);
            broom.setDeltaMovement(0.0, 0.0, 1.2);
        }
        // Two ticks let the trails start; the particles are cleared so that only the next two
        // ticks are counted.
        ticks(2);
        client.level.particles.clear();
        ticks(2);
        // Broom ids share a parity, so all thirty spawn on one of these ticks, four samples each: far
        // more than the 64 particles a tick may use.
        assertEquals(64, client.level.particles.size(), 1);

        // The world is emptied apart from the player before the gap test.
        client.level.server.entities().clear();
        client.level.server.addFreshEntity(client.player);
        BroomEntity broom = ride(BroomTier.TWIG);
        client.options.keyUp.setDown(true);
        ticks(30);
        // Steps one more tick if needed, so that the next tick is one where this broom's id and
        // the game time together allow a trail.
        if (((client.level.getGameTime() + 1 + broom.getId()) & 1) != 0) ticks(1);
        client.level.particles.clear();
        // A 20-block jump in one tick still yields only 2 dust particles, so no trail is drawn
        // across the gap.
        broom.setPos(broom.position().add(20.0, 0.0, 0.0));
        ticks(1);
        assertEquals(2, client.level.particles.stream().filter(p -> p.options() instanceof DustParticleOptions).count());
    }

    @Test
    void limbsPointFromRootToTipAndGripTheTarget() {
        MeshDefinition mesh = new MeshDefinition();
        // Two segments of length 4 from the origin stand for an upper limb and a lower limb.
        RiderLimbs.addSegment(mesh.getRoot(), "upper", 0, 0, 0, 0, 4.0F);
        RiderLimbs.addSegment(mesh.getRoot(), "lower", 0, 0, 0, 0, 4.0F);
        ModelPart root = LayerDefinition.create(mesh, 64, 64).bakeRoot();
        ModelPart upper = root.getChild("upper");
        ModelPart lower = root.getChild("lower");
        // Pointing along +y needs no rotation; +z gives an xRot of π/2, and +x gives a zRot of
        // −π/2.
        RiderLimbs.bone(upper, new Vector3f(), new Vector3f(0.0F, 1.0F, 0.0F));
        assertEquals(0.0F, upper.xRot + upper.zRot);
        RiderLimbs.bone(upper, new Vector3f(), new Vector3f(0.0F, 0.0F, 2.0F));
        assertEquals((float) Math.PI / 2, upper.xRot, 1e-6F);
        RiderLimbs.bone(upper, new Vector3f(), new Vector3f(2.0F, 0.0F, 0.0F));
        assertEquals((float) -Math.PI / 2, upper.zRot, 1e-6F);

        Vector3f target = new Vector3f(0.0F, 8.0F, 0.0F);
        // The elbow lands 6 from the root and 5 from the target 8 away, bent toward +x.
        RiderLimbs.grip(upper, lower, new Vector3f(), target, 1.0F, 5.0F);
        Vector3f elbow = new Vector3f(lower.x, lower.y, lower.z);
        assertEquals(6.0F, elbow.length(), 1e-4F);
        assertEquals(5.0F, new Vector3f(target).sub(elbow).length(), 1e-4F);
        assertTrue(elbow.x > 0.0F);
        // Out of reach, the elbow stays on the shoulder-target line.
        RiderLimbs.arm(upper, lower, new Vector3f(), new Vector3f(0.0F, 20.0F, 0.0F), 1.0F);
        assertEquals(0.0F, Math.abs(lower.x) + Math.abs(lower.z), 1e-6F);
    }
}
