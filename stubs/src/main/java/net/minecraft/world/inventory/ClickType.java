// Stand-in for the kind of a slot click.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
