// Stand-in for the game's humanoid avatar (players and mannequins).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
    protected Avatar(Level level, UUID uuid) {
        super(level, uuid);
    }
}
