package com.dratatia.btb.protocol;

/**
 * Commands exchanged with the streamer, each with its byte on the wire.
 */
public enum Command {
    CONFIRM_COMMAND(0x01),
    MCU_GET_BEACON(0x02),
    PROGRAM_NAME_COMPLETE(0x03),
    GET_PAIRING_INFORMATION(0x04),
    MCU_SET_VOLUME(0x10),
    MCU_SET_STREAMER_VOLUME(0x11),
    MCU_SET_MUTE(0x12),
    MCU_SET_PROGRAM(0x13),
    MCU_FACTORY_RESET(0x14),
    APP_SPECIFIC_INVALID_COMMAND(0x7f);

    private final byte value;

    Command(int value) {
        this.value = (byte) value;
    }

    /**
     * Never returns null: unknown bytes give APP_SPECIFIC_INVALID_COMMAND.
     */
    public static Command fromByte(byte b) {
        for (Command c : values()) {
            if (c.value == b) {
                return c;
            }
        }
        return APP_SPECIFIC_INVALID_COMMAND;
    }

    public byte toByte() {
        return value;
    }
}
