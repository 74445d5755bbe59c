package codec;
import java.io.DataInputStream;

public final class TableReader {
    private static int[] indexTable;

private void readTables(DataInputStream inStream, byte version) {
        int minX = indexTable[1], minY = indexTable[1];
        int maxX = indexTable[1], maxY = indexTable[1];
        try {
            byte encCount = inStream.readByte();
            encoders = new Encoder[encCount];
            for (int i = indexTable[1]; i < encCount; i++) {
                encoders[i] = new Encoder();
                encoders[i].count = inStream.readByte();
                if (version == indexTable[4]) {
                    encoders[i].mode = (short) inStream.readUnsignedByte();
                    encoders[i].span = (short) inStream.readUnsignedByte();
                } else {
                    encoders[i].mode = inStream.readShort();
                    encoders[i].span = inStream.readShort();
                }
                encoders[i].extra = (short) inStream.readUnsignedByte();
                encoders[i].tail = (short) inStream.readUnsignedByte();
            }
            tables = new Table[inStream.readShort()];
            for (int i = indexTable[1]; i < tables.length; i++) {
                tables[i] = new Table();
                byte tLen = inStream.readByte();
                tables[i].keys = new short[tLen];
                tables[i].offsets = new short[tLen];
                tables[i].flags = new byte[tLen];
                for (int j = indexTable[1]; j < tLen; j++) {
                    tables[i].keys[j] = inStream.readShort();
                    tables[i].offsets[j] = inStream.readShort();
                    tables[i].flags[j] = inStream.readByte();
                    // the extent of the first table gives the overall spans
                    if (i == 0) {
                        if (minX > tables[i].keys[j]) minX = tables[i].keys[j];
                        if (minY > tables[i].offsets[j]) minY = tables[i].offsets[j];
                        if (maxX < tables[i].keys[j] + encoders[tables[i].flags[j]].extra)
                            maxX = tables[i].keys[j] + encoders[tables[i].flags[j]].extra;
                        if (maxY < tables[i].offsets[j] + encoders[tables[i].flags[j]].tail)
                            maxY = tables[i].offsets[j] + encoders[tables[i].flags[j]].tail;
                        spanA = maxX - minX;
                        spanB = maxY - minY;
                    }
                }
            }
            codes = new short[inStream.readShort()];
            for (int i = indexTable[1]; i < codes.length; i++) {
                codes[i] = inStream.readShort();
            }
        } catch (Exception ex) {
            // unreadable data leaves what was read so far
        }
    }

}
