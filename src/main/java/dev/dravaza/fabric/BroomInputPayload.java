/*
 * Client-to-server pilot input, registered under the flight_input id, which
 * BroomEntity.acceptInput stores. The codec writes three signed bytes and then a boolean, in the
 * same order the constructor takes them. BroomEntity treats a positive forward value as thrust and
 * a negative one as braking.
 */
package dev.dravaza.fabric;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Pilot input sent from the client to the server. */
public record BroomInputPayload(byte forward, byte strafe, byte vertical, boolean boost)
    implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BroomInputPayload> TYPE =
        new CustomPacketPayload.Type<>(DravazaMod.id("flight_input"));
    /**
     * The encode order must match the constructor's field order, or fields swap on decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BroomInputPayload> CODEC = StreamCodec.composite(
        ByteBufCodecs.BYTE, BroomInputPayload::forward,
        ByteBufCodecs.BYTE, BroomInputPayload::strafe,
        ByteBufCodecs.BYTE, BroomInputPayload::vertical,
        ByteBufCodecs.BOOL, BroomInputPayload::boost,
        BroomInputPayload::new
    );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
