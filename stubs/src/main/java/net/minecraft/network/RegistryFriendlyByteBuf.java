// Stand-in for the game's packet buffer: bytes written in order and read back in order.
package net.minecraft.network;

import java.util.Arrays;

public final class RegistryFriendlyByteBuf {
	private byte[] bytes = new byte[16];
	private int writer;
	private int reader;

	public void writeByte(byte value) {
		if (writer == bytes.length) bytes = Arrays.copyOf(bytes, writer * 2);
		bytes[writer++] = value;
	}

	public byte readByte() {
		if (reader >= writer) throw new IndexOutOfBoundsException("Read past the end of the buffer");
		return bytes[reader++];
	}

	public int readableBytes() {
		return writer - reader;
	}
}
