// Stand-in for the game's item display contexts, written from the mod's calls.
package net.minecraft.world.item;

public enum ItemDisplayContext { NONE, GROUND, FIXED }
