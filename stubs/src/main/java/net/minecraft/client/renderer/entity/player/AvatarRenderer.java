// Stand-in for the game's player renderer: a body model and an armour layer with one model a slot.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AvatarRenderer extends EntityRenderer<Player, AvatarRenderState> {
	private static final Identifier ARMOR_TEXTURE = Identifier.withDefaultNamespace("textures/entity/equipment/armor.png");
	protected PlayerModel model;
	protected final Map<EquipmentSlot, PlayerModel> armorModels = new EnumMap<>(EquipmentSlot.class);

	public AvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
		super(context);
		model = new PlayerModel(LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, slim), 64, 64).bakeRoot(), slim);
		Map<EquipmentSlot, MeshDefinition> armor = PlayerModel.createArmorMeshSet(new CubeDeformation(0.5F), new CubeDeformation(1.0F));
		// Only chest, legs and feet get models, so a worn helmet is neither extracted nor drawn,
		// whereas the game's armour layer also draws the head slot.
		for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
			armorModels.put(slot, new PlayerModel(LayerDefinition.create(armor.get(slot), 64, 32).bakeRoot(), slim));
		}
	}

	@Override
	public AvatarRenderState createRenderState() {
		return new AvatarRenderState();
	}

	@Override
	public void extractRenderState(Player player, AvatarRenderState state, float partialTicks) {
		super.extractRenderState(player, state, partialTicks);
		state.yRot = player.getViewYRot(partialTicks);
		state.skin = player.getSkin();
		state.isSpectator = player.isSpectator();
		for (EquipmentSlot slot : armorModels.keySet()) state.equipment.put(slot, player.getItemBySlot(slot));
	}

	/** Turns the player to face its yaw. */
	protected void setupRotations(AvatarRenderState state, PoseStack poses) {
		poses.rotateDegrees(Axis.YP, 180.0F - state.yRot);
	}

	@Override
	public void submit(AvatarRenderState state, PoseStack poses, SubmitNodeCollector collector, CameraRenderState camera) {
		poses.pushPose();
		setupRotations(state, poses);
		// Model space has y pointing down, with the feet 24 pixels below the origin.
		poses.scale(-1.0F, -1.0F, 1.0F);
		poses.translate(0.0F, -1.501F, 0.0F);
		model.setupAnim(state);
		collector.submitModelPart(model.root(), poses, RenderTypes.entityTranslucent(state.skin.body().texturePath()), state.lightCoords, OverlayTexture.NO_OVERLAY, null);
		armorModels.forEach((slot, armor) -> {
			if (state.equipment.getOrDefault(slot, ItemStack.EMPTY).isEmpty()) return;
			armor.setupAnim(state);
			// Every armour piece uses this one fixed texture, whereas the game picks the texture
			// from the item's equipment asset.
			collector.submitModelPart(armor.root(), poses, RenderTypes.entityTranslucent(ARMOR_TEXTURE), state.lightCoords, OverlayTexture.NO_OVERLAY, null);
		});
		poses.popPose();
		super.submit(state, poses, collector, camera);
	}
}
