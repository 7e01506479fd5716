// Stand-in for the game's basic packet codecs used by the mod.
package net.minecraft.network.codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * In this stub these codecs are typed to RegistryFriendlyByteBuf, while the game's basic codecs
 * accept any ByteBuf.
 */
public final class ByteBufCodecs {
	public static final StreamCodec<RegistryFriendlyByteBuf, Byte> BYTE = new StreamCodec<>() {
		@Override
		public Byte decode(RegistryFriendlyByteBuf buffer) { return buffer.readByte(); }

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, Byte value) { buffer.writeByte(value); }
	};
	public static final StreamCodec<RegistryFriendlyByteBuf, Boolean> BOOL = new StreamCodec<>() {
		@Override
		public Boolean decode(RegistryFriendlyByteBuf buffer) { return buffer.readByte() != 0; }

		@Override
		public void encode(RegistryFriendlyByteBuf buffer, Boolean value) { buffer.writeByte((byte) (value ? 1 : 0)); }
	};

	private ByteBufCodecs() {}
}
