// Stand-in for the game's player skin: texture and arm shape.
package net.minecraft.world.entity.player;

import net.minecraft.resources.Identifier;

/**
 * Only body and model; no cape or elytra.
 */
public record PlayerSkin(Texture body, PlayerModelType model) {
	public static final PlayerSkin WIDE = new PlayerSkin(new Texture(Identifier.withDefaultNamespace("textures/entity/player/wide.png")), PlayerModelType.WIDE);
	public static final PlayerSkin SLIM = new PlayerSkin(new Texture(Identifier.withDefaultNamespace("textures/entity/player/slim.png")), PlayerModelType.SLIM);

	public record Texture(Identifier texturePath) {}
}
