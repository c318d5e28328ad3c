package dev.elrario;

import java.nio.file.Files;
import java.nio.file.Path;

import standin.host.FabricLauncher;
import standin.host.Host;
import standin.host.NeoForgeLauncher;

/** Starts the stand-in game once per test JVM, through the launcher of the loader whose jar is tested. */
public final class Game {
    public static final boolean FABRIC = Game.class.getClassLoader().getResource("fabric.mod.json") != null;
    public static final Path DIR;
    public static final Host HOST;

    static {
        try {
            DIR = Files.createTempDirectory("elrario");
            Path jar = Path.of(System.getProperty("modJar"));
            HOST = FABRIC ? FabricLauncher.launch(jar, DIR) : NeoForgeLauncher.launch(jar, DIR);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private Game() {}
}
