// Stand-in for the game's tooltip display settings (a parameter type only).
package net.minecraft.world.item.component;

public final class TooltipDisplay {}
