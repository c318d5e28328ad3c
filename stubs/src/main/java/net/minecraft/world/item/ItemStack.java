// Stand-in for the game's item stack (an item and a count) and its codecs, written from the mod's calls.
package net.minecraft.world.item;

import io.netty.buffer.ByteBuf;
import java.util.Objects;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    /** Count as a VAR_INT (0 for the empty stack), then the item id; an unknown id reads as empty. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = codec(false);
    /** The same, but an unknown id or a count outside 1..99 fails to decode. */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_UNTRUSTED_STREAM_CODEC = codec(true);

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    /** Air for an empty stack. */
    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }

    private static StreamCodec<RegistryFriendlyByteBuf, ItemStack> codec(boolean untrusted) {
        StreamCodec<ByteBuf, String> ids = ByteBufCodecs.stringUtf8(256);
        return StreamCodec.of((b, s) -> {
            ByteBufCodecs.VAR_INT.encode(b, s.getCount());
            if (!s.isEmpty()) ids.encode(b, Objects.requireNonNull(BuiltInRegistries.ITEM.getKey(s.item), "unregistered").toString());
        }, b -> {
            int count = ByteBufCodecs.VAR_INT.decode(b);
            if (count == 0 || count < 0 && !untrusted) return EMPTY;
            if (untrusted && count > 99 || count < 0) throw new IllegalArgumentException("Bad item count " + count);
            String raw = ids.decode(b);
            Identifier id = Identifier.tryParse(raw);
            Item item = id == null ? null : BuiltInRegistries.ITEM.getValue(id);
            if (item == null && untrusted) throw new IllegalArgumentException("Unknown item " + raw);
            return item == null ? EMPTY : new ItemStack(item, count);
        });
    }
}
