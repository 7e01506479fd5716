// Stand-in for the game's player render state: skin, shown layers and worn armour.
package net.minecraft.client.renderer.entity.state;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.PlayerSkin;
import net.minecraft.world.item.ItemStack;

public class AvatarRenderState extends EntityRenderState {
	public PlayerSkin skin = PlayerSkin.WIDE;
	public boolean isSpectator;
	public boolean showRightSleeve = true;
	public boolean showLeftSleeve = true;
	public boolean showRightPants = true;
	public boolean showLeftPants = true;
	public final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
}
