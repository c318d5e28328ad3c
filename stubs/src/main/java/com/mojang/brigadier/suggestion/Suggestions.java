// Stand-in for Brigadier's Suggestions, written from the mod's calls.
package com.mojang.brigadier.suggestion;

import java.util.List;

/** The texts suggested for the word being typed. */
public record Suggestions(List<String> list) {}
