/*
 * Extends the player model with eight two-segment limbs that bend to a broom-riding pose. They are
 * baked onto either the skin mesh or, when given an armor slot, that slot's armor mesh. The
 * segments start hidden. setupAnim reads a BroomRiderPose from the avatar render state and, for a
 * non-spectator rider, hides the vanilla arms and legs. It then leans the torso forward, moves the
 * head to match, aims the arms at the shaft grips and places the legs in a fixed seated pose
 * through RiderLimbs. For armor layers, the slot decides which segments show and keeps the skin
 * overlay off.
 */
package dev.dravaza.fabric.client;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.EquipmentSlot;

import org.joml.Vector3f;

public final class BroomRiderModel extends PlayerModel {
	private final ModelPart rightUpperArm;
	private final ModelPart rightForearm;
	private final ModelPart leftUpperArm;
	private final ModelPart leftForearm;
	private final ModelPart rightThigh;
	private final ModelPart rightShin;
	private final ModelPart leftThigh;
	private final ModelPart leftShin;

	/**
	 * The eight segments in a fixed order, so setupAnim can toggle them together.
	 */
	private final ModelPart[] ridingLimbs;
	/**
	 * Null for the skin layer; otherwise the armor slot this instance draws.
	 */
	private final EquipmentSlot armorSlot;

	public BroomRiderModel(boolean slimModel) {
		this(slimModel, null);
	}

	public BroomRiderModel(boolean slimModel, EquipmentSlot armorSlot) {
		// bake runs before the superclass constructor, so it has to be static and cannot read
		// fields.
		super(bake(slimModel, armorSlot), slimModel);
		this.armorSlot = armorSlot;
		rightUpperArm = root().getChild("broom_right_upper_arm");
		rightForearm = root().getChild("broom_right_forearm");
		leftUpperArm = root().getChild("broom_left_upper_arm");
		leftForearm = root().getChild("broom_left_forearm");
		rightThigh = root().getChild("broom_right_thigh");
		rightShin = root().getChild("broom_right_shin");
		leftThigh = root().getChild("broom_left_thigh");
		leftShin = root().getChild("broom_left_shin");
		ridingLimbs = new ModelPart[] {
			rightUpperArm, rightForearm, leftUpperArm, leftForearm,
			rightThigh, rightShin, leftThigh, leftShin
		};
		// Hidden until setupAnim sees a riding pose.
		for (var limb : ridingLimbs) limb.visible = false;
	}

	private static ModelPart bake(boolean slimModel, EquipmentSlot armorSlot) {
		boolean armor = armorSlot != null;
		// Armor meshes come from a set baked with inflations of 0.5 and 1.0, picked by slot; the
		// skin mesh uses no inflation.
		MeshDefinition mesh = armor
			? createArmorMeshSet(new CubeDeformation(0.5F), new CubeDeformation(1.0F)).get(armorSlot)
			: createMesh(CubeDeformation.NONE, slimModel);
		PartDefinition root = mesh.getRoot();
		// Armor is always 4 wide. Only a slim skin gets 3-wide arms.
		float armWidth = slimModel && !armor ? 3.0F : 4.0F;
		// Legs grow by 0.5 and other slots by 1.0, matching the armor mesh set above.
		CubeDeformation grow = armor
			? new CubeDeformation(armorSlot == EquipmentSlot.LEGS ? 0.5F : 1.0F)
			: CubeDeformation.NONE;
		// Segments take their UVs from the vanilla arm and leg texture areas.
		RiderLimbs.addSegment(root, "broom_right_upper_arm", 40, 16, 40, 32, armWidth, grow);
		RiderLimbs.addSegment(root, "broom_right_forearm", 40, 22, 40, 38, armWidth, grow);
		// The 64x32 armor texture has no separate left limbs; they reuse the right ones.
		RiderLimbs.addSegment(root, "broom_left_upper_arm", armor ? 40 : 32, armor ? 16 : 48, 48, 48, armWidth, grow);
		RiderLimbs.addSegment(root, "broom_left_forearm", armor ? 40 : 32, armor ? 22 : 54, 48, 54, armWidth, grow);
		// Legs are 4 wide for every skin and armor layer.
		RiderLimbs.addSegment(root, "broom_right_thigh", 0, 16, 0, 32, 4.0F, grow);
		RiderLimbs.addSegment(root, "broom_right_shin", 0, 22, 0, 38, 4.0F, grow);
		RiderLimbs.addSegment(root, "broom_left_thigh", armor ? 0 : 16, armor ? 16 : 48, 0, 48, 4.0F, grow);
		RiderLimbs.addSegment(root, "broom_left_shin", armor ? 0 : 16, armor ? 22 : 54, 0, 54, 4.0F, grow);
		// Armor textures are 64x32, skins 64x64.
		return LayerDefinition.create(mesh, 64, armor ? 32 : 64).bakeRoot();
	}

	@Override
	public void setupAnim(AvatarRenderState state) {
		super.setupAnim(state);
		// With no pose attached, NONE applies, so riding is false and vanilla limbs stay.
		BroomRiderPose pose = state.getDataOrDefault(BroomRiderPose.KEY, BroomRiderPose.NONE);
		// Spectators keep vanilla's limbs.
		boolean ridingPose = pose.riding() && !state.isSpectator;
		// Reset on every frame, so after a rider dismounts the segments hide and the vanilla limbs
		// return.
		for (var limb : ridingLimbs) limb.visible = ridingPose;
		if (!ridingPose) return;
		if (armorSlot != null) {
			// Armor layers show only the limbs their slot covers.
			rightUpperArm.visible = rightForearm.visible = leftUpperArm.visible = leftForearm.visible = armorSlot == EquipmentSlot.CHEST;
			rightThigh.visible = leftThigh.visible = armorSlot == EquipmentSlot.LEGS;
			rightShin.visible = leftShin.visible = armorSlot == EquipmentSlot.LEGS || armorSlot == EquipmentSlot.FEET;
		}
		// Vanilla limbs are hidden every riding frame because the segments replace them.
		rightArm.visible = leftArm.visible = rightLeg.visible = leftLeg.visible = false;

		// Lean the torso forward over the shaft.
		float lean = 0.85F;
		// Leans the torso 0.85 radians about its lower end, which stays at y 12, z 0. body.y
		// becomes 12 - 7.92 = 4.08 and body.z becomes -9.02.
		body.xRot = lean;
		body.yRot = body.zRot = 0.0F;
		body.y = 12.0F - (float) Math.cos(lean) * 12.0F;
		body.z = -(float) Math.sin(lean) * 12.0F;
		// The head sits at the top of the leaned torso with its look rotation cleared.
		head.setPos(0.0F, body.y, body.z);
		head.setRotation(0.0F, 0.0F, 0.0F);
		// Shoulders sit 2 pixels along the leaned torso, at about y 5.40 and z -7.52.
		float shoulderY = body.y + (float) Math.cos(lean) * 2.0F;
		float shoulderZ = body.z + (float) Math.sin(lean) * 2.0F;
		// Hands reach for the grips on the shaft; legs keep a fixed seated pose.
		RiderLimbs.grip(rightUpperArm, rightForearm, new Vector3f(-4.8F, shoulderY, shoulderZ), BroomRidingGeometry.rightGrip(), -1.0F, BroomRidingGeometry.PALM_DISTANCE);
		RiderLimbs.grip(leftUpperArm, leftForearm, new Vector3f(4.8F, shoulderY, shoulderZ), BroomRidingGeometry.leftGrip(), 1.0F, BroomRidingGeometry.PALM_DISTANCE);
		// Hip, knee and foot points are fixed, so the seated legs do not change with the pose.
		RiderLimbs.bone(rightThigh, new Vector3f(-1.9F, 12.0F, 0.0F), new Vector3f(-2.5F, 17.9F, 0.9F));
		RiderLimbs.bone(rightShin, new Vector3f(-2.5F, 17.9F, 0.9F), new Vector3f(-2.8F, 18.7F, 6.84F));
		RiderLimbs.bone(leftThigh, new Vector3f(1.9F, 12.0F, 0.0F), new Vector3f(2.5F, 17.9F, 0.9F));
		RiderLimbs.bone(leftShin, new Vector3f(2.5F, 17.9F, 0.9F), new Vector3f(2.8F, 18.7F, 6.84F));

		// Only the skin layer draws sleeve and pants overlays; armor layers never do.
		RiderLimbs.wear(rightUpperArm, armorSlot == null && state.showRightSleeve);
		RiderLimbs.wear(rightForearm, armorSlot == null && state.showRightSleeve);
		RiderLimbs.wear(leftUpperArm, armorSlot == null && state.showLeftSleeve);
		RiderLimbs.wear(leftForearm, armorSlot == null && state.showLeftSleeve);
		RiderLimbs.wear(rightThigh, armorSlot == null && state.showRightPants);
		RiderLimbs.wear(rightShin, armorSlot == null && state.showRightPants);
		RiderLimbs.wear(leftThigh, armorSlot == null && state.showLeftPants);
		RiderLimbs.wear(leftShin, armorSlot == null && state.showLeftPants);
	}
}
