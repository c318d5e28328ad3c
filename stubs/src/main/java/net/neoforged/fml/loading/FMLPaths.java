// Stand-in for FML's folders, under the game folder the launcher names.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir = Path.of("run");
    private final String sub;

    FMLPaths(String sub) {
        this.sub = sub;
    }

    public static void loadAbsolutePaths(Path gameDir) {
        FMLPaths.gameDir = gameDir;
    }

    public Path get() {
        return sub.isEmpty() ? gameDir : gameDir.resolve(sub);
    }
}
