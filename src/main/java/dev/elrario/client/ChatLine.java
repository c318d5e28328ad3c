package dev.elrario.client;

import dev.elrario.Rules;
import dev.elrario.Status;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Util;

/** The "X is typing" line drawn above the chat. Purely local presentation. */
public final class ChatLine {
    private ChatLine() {}

    public static void draw(GuiGraphicsExtractor g) {
        Minecraft mc = Minecraft.getInstance();
        Config cfg = Config.INSTANCE;
        if (!cfg.showChatLine || !Rules.allows(Rules.CHAT_LINE) || mc.player == null || mc.getConnection() == null) return;

        // other players typing with some heat, by their profile names
        List<String> names = new ArrayList<>();
        Remote.all().forEach((id, e) -> {
            Status s = e.status();
            // Only chat typing with heat above zero counts, never the own player; players
            // missing from the tab list are skipped.
            if (s.activity() != Status.CHAT || s.heat() == 0 || id.equals(mc.player.getUUID())) return;
            PlayerInfo info = mc.getConnection().getPlayerInfo(id);
            if (info != null) names.add(info.getProfile().name());
        });
        if (names.isEmpty()) return;
        // Case-insensitive sort keeps the order steady regardless of map iteration order.
        names.sort(String.CASE_INSENSITIVE_ORDER);

        // Past the character limit the line falls back to the third built-in form,
        // also when a custom format is set.
        boolean tooLong = String.join(", ", names).length() > cfg.chatLineCharLimit;
        // One name uses form 1, two use form 2, three or more use form 3; e.g. names joined to 51
        // characters against a limit of 50 use form 3.
        int form = tooLong ? 3 : Math.min(names.size(), 3);
        MutableComponent line = !cfg.chatLineFormat.isEmpty() && !tooLong
                ? Component.literal(cfg.chatLineFormat.replace("%s", String.join(", ", names)))
                : Component.translatable("elrario.typing." + form, names.toArray());

        line.append(".".repeat(1 + (int) (Util.getMillis() / 400 % 3))); // one to three dots, cycling every 1200ms
        int h = mc.getWindow().getGuiScaledHeight();
        // Drawn 26 scaled pixels above the bottom edge, shifted by the configured offsets.
        g.text(mc.font, line, 4 + cfg.chatLineX, h - 26 + cfg.chatLineY, 0xFFB8C0CF);
    }
}
