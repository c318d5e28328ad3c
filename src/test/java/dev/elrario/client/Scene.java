package dev.elrario.client;

import dev.elrario.Game;
import dev.elrario.Net;
import dev.elrario.Status;

import net.minecraft.client.CameraType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.host.Host;
import standin.host.RemoteClient;

/** Dev (this client) and Alex (modded, 2 blocks away) on a fresh server, with default settings. */
abstract class Scene {
    final Host h = Game.HOST;
    Config saved;
    RemoteClient alex;

    @BeforeEach
    void start() {
        saved = Config.INSTANCE;
        Config.INSTANCE = new Config();
        h.startServer(true);
        h.mc.options.setCameraType(CameraType.FIRST_PERSON);
        h.joinLocal("Dev", 0, 64, 0);
        alex = h.join("Alex", true, 2, 64, 0);
        h.ticks(2);
    }

    @AfterEach
    void restore() {
        h.leave(h.local);
        h.mc.gui.showTabList = false;
        Config.INSTANCE = saved;
        saved.save();
    }

    /** The player sends this status, six ticks run and a frame is rendered. */
    void show(RemoteClient r, int activity, int idle, int heat, boolean click, String menu) {
        r.send(new Net.Update(new Status((byte) activity, (byte) idle, (byte) heat, (byte) 50, (byte) 50, click, menu)));
        h.ticks(6);
        h.frame();
    }
}
