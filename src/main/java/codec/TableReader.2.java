package codec;

import app.StringDecoder;

import java.io.DataInputStream;

public final class TableReader {

    private static int[] indexTable;


    private void readTable(DataInputStream in) {
        int minX = indexTable[1];
        int minY = indexTable[1];
        int maxX = indexTable[1];
        int maxY = indexTable[1];

        try {
            byte numDatas;
            numDatas = in.readByte();

            Codes.init();

            entries = new Entry[numDatas];


            for ( int i = indexTable[1]; i < numDatas; i++ ) {
                entries[i] = new Entry();

                entries[i].type = in.readByte();
                entries[i].left = (short) in.readUnsignedByte();
                entries[i].top = (short) in.readUnsignedByte();
                entries[i].right = (short) in.readUnsignedByte();
                entries[i].bottom = (short) in.readUnsignedByte();
            }



            short numTables;
            numTables = in.readShort();

            groups = new Group[numTables];


            for ( int i = indexTable[1]; i < numTables; i++ ) {
                groups[i] = new Group();

                byte numDatas1;
                numDatas1 = in.readByte();

                groups[i].xs = new short[numDatas1];
                groups[i].ys = new short[numDatas1];
                groups[i].flags = new byte[numDatas1];

                for ( int j = indexTable[1]; j < numDatas1; j++ ) {
                    groups[i].xs[j] = in.readShort();

                    groups[i].ys[j] = in.readShort();

                    groups[i].flags[j] = in.readByte();


                    // bounds are measured on the first group only
                    if ( i == 0 ) {
                        if ( minX > groups[i].xs[j]) minX = groups[i].xs[j];
                        if ( minY > groups[i].ys[j]) minY = groups[i].ys[j];
                        if ( maxX < groups[i].xs[j] + entries[groups[i].flags[j]].right ) maxX = groups[i].xs[j] + entries[groups[i].flags[j]].right;
                        if ( maxY < groups[i].ys[j] + entries[groups[i].flags[j]].bottom ) maxY = groups[i].ys[j] + entries[groups[i].flags[j]].bottom;

                        spanA = maxX - minX;
                        spanB = maxY - minY;
                    }
                }

            }

            short numCodes;
            numCodes = in.readShort();

            ids = new short[numCodes];

            if ( level >= indexTable[2] ) {

                short[] tempArray = new short[numCodes];
                int count = indexTable[1];

                String extras = "";
                int backupPreviousCode = indexTable[1];

                for ( int i = indexTable[1]; i < numCodes; i++ ) {
                    short id = in.readShort();

                    extras += id + StringDecoder.decode("44");

                    ids[i] = id;

                    // a code below the threshold closes the collected run into a row
                    if ( id + indexTable[3] < indexTable[3] ) {
                        short myId = (short) Codes.adjust(id + indexTable[3]);
                        rows[myId] = new short[count];
                        System.arraycopy(tempArray, indexTable[1], rows[myId], indexTable[1], count);
                        count = indexTable[1];
                    } else {
                        tempArray[count++] = id;
                        backupPreviousCode = indexTable[4];
                    }
                }

                if (backupPreviousCode == 0 ) {
                    rows[indexTable[1]] = new short[count];
                    System.arraycopy(tempArray, indexTable[1], rows[indexTable[1]], indexTable[1], count);

                }
            } else {
                for ( int i = indexTable[1]; i < numCodes; i++ ) {
                    ids[i] = in.readShort();
                }
            }

        } catch ( Exception e ) {
            // malformed data is ignored
        }
    }



}
