package app.session.core.packets;

/** A packet for the session socket: type, uncompressed size, compression, payload, sequence ids. */
public final class Packet {
    public final int type;
    public final long realSize;
    public final byte compressionType;
    public final byte[] data;
    /**
     * This holds the first and last sequence id, stored as startSequenceId and endSequenceId.
     */
    public final int[] sequenceIds;

    public Packet(int type, long realSize, byte compressionType, byte[] data, int[] sequenceIds) {
        this.type = type;
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.data = data;
        this.sequenceIds = sequenceIds;
    }
}
