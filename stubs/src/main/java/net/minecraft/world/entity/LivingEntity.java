// Stand-in for a living entity: health, hands and main arm.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private float health = 20;
    private ItemStack mainHand = ItemStack.EMPTY, offHand = ItemStack.EMPTY;
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }

    /**
     * This stores any value, while the game clamps health between 0 and the maximum health.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offHand;
    }

    public void setItems(ItemStack main, ItemStack off) {
        mainHand = main;
        offHand = off;
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm arm) {
        mainArm = arm;
    }
}
