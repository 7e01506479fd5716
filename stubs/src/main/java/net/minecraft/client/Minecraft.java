// Stand-in for the game's client: one single-player world, its tick and a recorded frame.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.FirstPersonHandsAndItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;

public final class Minecraft {
	private static Minecraft instance;
	public LocalPlayer player;
	public ClientLevel level;
	public final Options options = new Options();
	public final Gui gui = new Gui();
	public final Font font = new Font();
	private final ItemModelResolver itemModelResolver = new ItemModelResolver();
	private final Map<Object, EntityRenderer<?, ?>> renderers = new HashMap<>();
	private FirstPersonHandsAndItems hands;
	private FirstPersonHandsAndItemsRenderer handsRenderer;
	private Entity cameraEntity;
	/** What the last frame drew on the HUD and submitted for the world. */
	public GuiGraphicsExtractor lastGui;
	public SubmitNodeCollector lastSubmissions;

	/**
	 * The game sets its instance in its constructor at startup; here the first call creates it.
	 */
	public static Minecraft getInstance() {
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	/** Joins the single-player world as a new player at its origin. */
	public void join(ServerLevel world) {
		player = new LocalPlayer(world);
		world.addFreshEntity(player);
		level = new ClientLevel(world);
		cameraEntity = player;
	}

	public Entity getCameraEntity() { return cameraEntity; }
	public void setCameraEntity(Entity entity) { cameraEntity = entity; }
	public ItemModelResolver getItemModelResolver() { return itemModelResolver; }

	/** One game tick: the world's server tick, then the client's end-of-tick callbacks. */
	public void tick() {
		// The game runs the single-player server on its own thread; here it ticks in step with the
		// client.
		level.server.tick();
		ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	/** One frame: the world's entities through their renderers, first-person hands, then the HUD. */
	public void render(float partialTick) {
		// Renderers are built once, on the first frame; the game rebuilds them on each resource
		// reload.
		if (hands == null) {
			EntityRendererProvider.Context context = new EntityRendererProvider.Context(itemModelResolver);
			EntityRendererRegistry.PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.create(context)));
			renderers.put(PlayerModelType.WIDE, new AvatarRenderer(context, false));
			renderers.put(PlayerModelType.SLIM, new AvatarRenderer(context, true));
			hands = new FirstPersonHandsAndItems();
			handsRenderer = new FirstPersonHandsAndItemsRenderer();
		}
		SubmitNodeCollector collector = new SubmitNodeCollector();
		boolean firstPerson = options.getCameraType().isFirstPerson();
		for (Entity entity : level.entitiesForRendering()) {
			if (entity == cameraEntity && firstPerson) continue;
			EntityRenderState state = extract(entity, partialTick);
			if (state == null) continue;
			PoseStack poses = new PoseStack();
			// Offsets use current positions, not ones interpolated by partialTick as the game
			// does.
			poses.translate(entity.getX() - cameraEntity.getX(), entity.getY() - cameraEntity.getY(), entity.getZ() - cameraEntity.getZ());
			renderer(entity).submit(state, poses, collector, new CameraRenderState());
		}
		if (firstPerson && cameraEntity == player) {
			PlayerRenderState playerState = new PlayerRenderState();
			playerState.avatarRenderState = (AvatarRenderState) extract(player, partialTick);
			FirstPersonHandsAndItemsRenderState handsState = new FirstPersonHandsAndItemsRenderState();
			hands.extractRenderState(player, partialTick, handsState);
			handsRenderer.submitHandsWithItems(partialTick, new PoseStack(), collector, playerState, handsState);
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		DeltaTracker delta = new DeltaTracker(partialTick);
		// Unlike the game, the hidden HUD flag is not checked, so every element draws.
		HudElementRegistry.ELEMENTS.forEach(element -> element.getValue().render(graphics, delta));
		lastGui = graphics;
		lastSubmissions = collector;
	}

	@SuppressWarnings("unchecked")
	private <S extends EntityRenderState> EntityRenderer<Entity, S> renderer(Entity entity) {
		Object key = entity instanceof Player avatar ? avatar.getSkin().model() : entity.getType();
		return (EntityRenderer<Entity, S>) renderers.get(key);
	}

	private EntityRenderState extract(Entity entity, float partialTick) {
		EntityRenderer<Entity, EntityRenderState> renderer = renderer(entity);
		if (renderer == null) return null;
		EntityRenderState state = renderer.createRenderState();
		renderer.extractRenderState(entity, state, partialTick);
		return state;
	}
}
