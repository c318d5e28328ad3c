// Stand-in for a player: profile, display name, inventory and open menu.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.level.Level;

public abstract class Player extends Avatar {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();
    public boolean spectator;

    protected Player(Level level, GameProfile profile) {
        super(level, profile.id());
        this.profile = profile;
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    /**
     * This is the plain name only; the game adds team formatting and a hover event.
     */
    public Component getDisplayName() {
        return Component.literal(profile.name());
    }

    public Inventory getInventory() {
        return inventory;
    }
}
