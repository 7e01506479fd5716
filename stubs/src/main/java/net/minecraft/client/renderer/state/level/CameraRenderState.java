// Stand-in for the game's camera render state (passed through only).
package net.minecraft.client.renderer.state.level;

public final class CameraRenderState {}
