// Stand-in for the game's tooltip detail flag (a parameter type only).
package net.minecraft.world.item;

public interface TooltipFlag {}
