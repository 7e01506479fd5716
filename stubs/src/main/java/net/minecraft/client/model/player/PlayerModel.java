// Stand-in for the game's player model: head, body, arms and legs, and the armour meshes.
package net.minecraft.client.model.player;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.EquipmentSlot;

public class PlayerModel {
	private final ModelPart root;
	public final ModelPart head;
	public final ModelPart body;
	public final ModelPart rightArm;
	public final ModelPart leftArm;
	public final ModelPart rightLeg;
	public final ModelPart leftLeg;

	public PlayerModel(ModelPart root, boolean slim) {
		this.root = root;
		head = root.getChild("head");
		body = root.getChild("body");
		rightArm = root.getChild("right_arm");
		leftArm = root.getChild("left_arm");
		rightLeg = root.getChild("right_leg");
		leftLeg = root.getChild("left_leg");
	}

	public ModelPart root() {
		return root;
	}

	/** Starts from the built pose with every limb shown. */
	public void setupAnim(AvatarRenderState state) {
		// The render state is not read here, so the head and limbs keep their built pose, whereas
		// the game's version turns them from the state's head rotation and walk animation.
		root.resetPose();
		head.visible = body.visible = rightArm.visible = leftArm.visible = rightLeg.visible = leftLeg.visible = true;
	}

	public static MeshDefinition createMesh(CubeDeformation deformation, boolean slim) {
		// Builds only the six base parts, whereas the game's player mesh also has the outer hat,
		// jacket, sleeve and pants layers.
		MeshDefinition mesh = new MeshDefinition();
		PartDefinition root = mesh.getRoot();
		float arm = slim ? 3.0F : 4.0F;
		root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), PartPose.ZERO);
		root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(16, 16).addBox(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), PartPose.ZERO);
		root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(1.0F - arm, -2.0F, -2.0F, arm, 12.0F, 4.0F, deformation), PartPose.offset(-5.0F, 2.0F, 0.0F));
		root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(32, 48).addBox(-1.0F, -2.0F, -2.0F, arm, 12.0F, 4.0F, deformation), PartPose.offset(5.0F, 2.0F, 0.0F));
		root.addOrReplaceChild("right_leg", CubeListBuilder.create().texOffs(0, 16).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(-1.9F, 12.0F, 0.0F));
		root.addOrReplaceChild("left_leg", CubeListBuilder.create().texOffs(16, 48).addBox(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), PartPose.offset(1.9F, 12.0F, 0.0F));
		return mesh;
	}

	/** The leggings use the inner deformation; the other pieces the outer one. */
	public static Map<EquipmentSlot, MeshDefinition> createArmorMeshSet(CubeDeformation inner, CubeDeformation outer) {
		return Map.of(EquipmentSlot.HEAD, createMesh(outer, false), EquipmentSlot.CHEST, createMesh(outer, false),
			EquipmentSlot.LEGS, createMesh(inner, false), EquipmentSlot.FEET, createMesh(outer, false));
	}
}
