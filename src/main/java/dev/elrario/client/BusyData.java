package dev.elrario.client;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** Per-avatar render data carried on the render state. */
public record BusyData(
    UUID player,
    Remote.Entry entry,
    float cursorX, float cursorY,
    /** Arm tweaks resolved from the player's hands, either possibly absent. */
    ArmTweaks.@Nullable Tweak right, ArmTweaks.@Nullable Tweak left,
    @Nullable ItemStackRenderState icon,
    @Nullable Identifier screen,
    List<Flying> flights) {

    /**
     * One item drawn mid-flight, with its progress and whether it flies into a container.
     */
    public record Flying (ItemStackRenderState item, float progress, boolean intoContainer) {}
}
