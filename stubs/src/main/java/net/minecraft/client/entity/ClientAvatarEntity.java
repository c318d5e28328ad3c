// Stand-in for the marker of avatars the client draws.
package net.minecraft.client.entity;

public interface ClientAvatarEntity {}
