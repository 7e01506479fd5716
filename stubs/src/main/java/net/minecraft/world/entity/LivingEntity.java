// Stand-in for the game's living entity: status effects, armour and interpolated view.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stores effects and armour in plain maps; effects never tick down or expire, and addEffect
 * replaces any existing one.
 */
public abstract class LivingEntity extends Entity {
	private final Map<Identifier, MobEffectInstance> effects = new HashMap<>();
	private final Map<EquipmentSlot, ItemStack> armor = new EnumMap<>(EquipmentSlot.class);

	protected LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
	}

	public boolean addEffect(MobEffectInstance effect) {
		effects.put(effect.effect(), effect);
		return true;
	}

	public MobEffectInstance getEffect(Identifier effect) { return effects.get(effect); }

	public ItemStack getItemBySlot(EquipmentSlot slot) { return armor.getOrDefault(slot, ItemStack.EMPTY); }
	public void setItemSlot(EquipmentSlot slot, ItemStack stack) { armor.put(slot, stack); }

	public float getViewYRot(float partialTick) { return Mth.lerp(partialTick, yRotO, getYRot()); }
	public float getViewXRot(float partialTick) { return Mth.lerp(partialTick, xRotO, getXRot()); }
}
