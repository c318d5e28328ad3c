// Stand-in for FML's marker of extension points a mod container holds.
package net.neoforged.fml;

public interface IExtensionPoint {}
