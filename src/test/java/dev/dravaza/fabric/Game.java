package dev.dravaza.fabric;

import dev.dravaza.core.BroomTier;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import standin.Loader;

/** Starts the mod once through the stand-in loader and joins each test to a fresh world. */
public final class Game {
    public static Minecraft client;
    public static ServerLevel world;

    private Game() {}

    public static Minecraft start() throws Exception {
        Loader.start();
        world = new ServerLevel();
        client = Minecraft.getInstance();
        client.join(world);
        for (KeyMapping key : new KeyMapping[] {client.options.keyUp, client.options.keyDown, client.options.keyJump, key("boost"), key("descend")}) key.setDown(false);
        client.options.setCameraType(CameraType.FIRST_PERSON);
        client.gui.setScreen(null);
        client.gui.hud.setHidden(false);
        return client;
    }

    /** The player uses a broom of the tier in the air, which deploys and mounts it. */
    public static BroomEntity ride(BroomTier tier) {
        client.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(DravazaMod.item(tier)));
        client.player.getItemInHand(InteractionHand.MAIN_HAND).getItem().use(world, client.player, InteractionHand.MAIN_HAND);
        return (BroomEntity) client.player.getVehicle();
    }

    /** One of the mod's own key mappings, by the last part of its name. */
    public static KeyMapping key(String name) {
        return KeyMappingHelper.REGISTERED.stream().filter(key -> key.getName().endsWith("." + name)).findFirst().orElseThrow();
    }

    public static void ticks(int count) {
        for (int i = 0; i < count; i++) client.tick();
    }
}
