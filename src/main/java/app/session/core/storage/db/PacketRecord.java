/*
 * Mirrors one row of the packets table: the start and end ids are Packet.sequenceIds[0] and [1],
 * and sessionId is the session the row was stored under.
 */
package app.session.core.storage.db;

/** A row of the {@code packets} table. */
public final class PacketRecord {
    public final int startSequenceId, endSequenceId, sessionId;
    public final long realSize;
    public final byte compressionType;
    public final byte[] data;

    public PacketRecord(int startSequenceId, int endSequenceId, int sessionId, long realSize,
                        byte compressionType, byte[] data) {
        this.startSequenceId = startSequenceId;
        this.endSequenceId = endSequenceId;
        this.sessionId = sessionId;
        this.realSize = realSize;
        this.compressionType = compressionType;
        this.data = data;
    }
}
