// Stand-in for the game's font (an argument of text drawing only).
package net.minecraft.client.gui;

public final class Font {}
