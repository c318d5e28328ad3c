// Stand-in for a typed character of the window.
package net.minecraft.client.input;

public record CharacterEvent(int codepoint, int modifiers) {}
