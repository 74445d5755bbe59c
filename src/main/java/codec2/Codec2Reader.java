package codec2;

import app.StringDecoder;
import codec.Codes;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class Codec2Reader {


    /**
     * Reads straight from the given array, with no copy.
     */
    public final void parse(byte[] bArr) {
        read(new DataInputStream(new ByteArrayInputStream(bArr)));
    }

    public final void parse(byte[] bArr, byte b) {
        parse(new DataInputStream(new ByteArrayInputStream(bArr)), b);
    }

    public Codec2Reader() {
        // indexTable stays null until initClass() runs, so building a reader before that call
        // throws NullPointerException.
        this.index = indexTable[1];
    }

    private static int[] indexTable;

    // Constant table computed at class initialization
    private static void fillIndexTable() {
        indexTable = new int[9];
        indexTable[0] = 0x86 ^ 0x96;
        indexTable[1] = (0xc3 ^ 0x9a ^ (0x60 ^ 0x6e)) & (22 + 108 - 2 + 90 ^ 125 + 52 - 90 + 54 ^ -" ".length());
        indexTable[2] = (0x77 ^ 0x2a) + (0xe9 ^ 0xa2) - (0xbe ^ 0x89) + (0xeb ^ 0xb3);
        indexTable[3] = -(~0x1169 & 0x7f6b) & (~8 & 0x6ffd);
        indexTable[4] = " ".length();
        indexTable[5] = -" ".length();
        indexTable[6] = 0x7c ^ 0x78;
        indexTable[7] = "  ".length();
        indexTable[8] = 0x2e ^ 0x55 ^ (0x28 ^ 0x54);
    }

    /**
     * Must run before any Codec2Reader is constructed; each call replaces the table with a new
     * array.
     */
    public static void initClass() {
        fillIndexTable();
        numbers = indexTable;
    }

    static {
        initClass();
    }

    public int index;
    /** Level of the data; from 201 on the body holds animation rows closed by marker codes. */
    public int formatVersion;
    /** Read by parse(DataInputStream, byte). */
    public Entry[] entries;
    public Group[] groups;
    public short[] extras;
    public int boundsWidth;
    public int boundsHeight;
    /** Read by read(DataInputStream); entries too. */
    public Row[] values;
    public short[] body;
    public int tableWidth;
    public int tableHeight;
    public short[][] sequences = new short[indexTable[0]][];

    // Reads the entry table, the groups and the trailing short list; the bounds come from the first group.
    private void parse(DataInputStream input, byte extra) {
        // All four bounds start from the same indexTable[1] value; i and j only move down, and k
        // and l only move up.
        int i = indexTable[1];
        int j = indexTable[1];
        int k = indexTable[1];
        int l = indexTable[1];
        try {
            byte size = input.readByte();
            entries = new Entry[size];
            for (int i1 = indexTable[1]; i1 < size; i1++) {
                entries[i1] = new Entry();
                entries[i1].kind = input.readByte();

                // the format byte selects unsigned-byte or short values
                if (extra == indexTable[4]) {
                    entries[i1].regionX = (short) input.readUnsignedByte();
                    entries[i1].regionY = (short) input.readUnsignedByte();
                } else {
                    entries[i1].regionX = input.readShort();
                    entries[i1].regionY = input.readShort();
                }

                entries[i1].regionWidth = (short) input.readUnsignedByte();
                entries[i1].regionHeight = (short) input.readUnsignedByte();
            }

            // Groups are read after the entries because each item's byte is an index into entries,
            // so it must be below size.
            groups = new Group[input.readShort()];
            for (int i1 = indexTable[1]; i1 < groups.length; i1++) {
                groups[i1] = new Group();
                byte pieceCount = input.readByte();
                groups[i1].pieceX = new short[pieceCount];
                groups[i1].pieceY = new short[pieceCount];
                groups[i1].bytes = new byte[pieceCount];
                for (int j1 = indexTable[1]; j1 < pieceCount; j1++) {
                    groups[i1].pieceX[j1] = input.readShort();
                    groups[i1].pieceY[j1] = input.readShort();
                    groups[i1].bytes[j1] = input.readByte();
                    // Only the first group sets the bounds; for example, an item at 10 with an
                    // entry regionWidth of 20 pushes k to at least 30.
                    if (i1 == 0) {
                        if (i > groups[i1].pieceX[j1])
                            i = groups[i1].pieceX[j1];
                        if (j > groups[i1].pieceY[j1])
                            j = groups[i1].pieceY[j1];
                        if (k < groups[i1].pieceX[j1] + entries[groups[i1].bytes[j1]].regionWidth)
                            k = groups[i1].pieceX[j1] + entries[groups[i1].bytes[j1]].regionWidth;
                        if (l < groups[i1].pieceY[j1] + entries[groups[i1].bytes[j1]].regionHeight)
                            l = groups[i1].pieceY[j1] + entries[groups[i1].bytes[j1]].regionHeight;
                        // Width and height are rewritten on every item, so the last item of group
                        // 0 leaves the final values.
                        boundsWidth = k - i;
                        boundsHeight = l - j;
                    }
                }
            }

            extras = new short[input.readShort()];
            for (int i1 = indexTable[1]; i1 < extras.length; i1++) {
                extras[i1] = input.readShort();
            }
        } catch (Exception exception) {
        }
    }

	private static int[]		numbers;

	// Reads an index table from a DataInputStream: fills the entry and row arrays,
	// the bounds of the first row and the short tables that follow them.
	private void read(DataInputStream dis)
	{
		int i = numbers[1];
		int j = numbers[1], k = numbers[1], i4 = numbers[1];
		try
		{
			int i2, i3;

			short nEntries = dis.readByte();

			Codes.init();

			entries = new Entry[nEntries];

			for (i2=numbers[1]; i2<nEntries; i2++)
			{
				entries[i2]				= new Entry();

				entries[i2].kind		= dis.readByte();
				entries[i2].regionX	= (short)dis.readUnsignedByte();
				entries[i2].regionY	= (short)dis.readUnsignedByte();
				entries[i2].regionWidth	= (short)dis.readUnsignedByte();
				entries[i2].regionHeight	= (short)dis.readUnsignedByte();
			}

			nEntries = dis.readShort();

			values = new Row[nEntries];

			for (i2=numbers[1]; i2<nEntries; i2++)
			{
				values[i2] = new Row();
				short n = dis.readByte();

				values[i2].values	= new short[n];
				values[i2].offsets	= new short[n];
				values[i2].tags		= new byte[n];

				for (i3=numbers[1]; i3<n; i3++)
				{
					values[i2].values[i3]	= dis.readShort();
					values[i2].offsets[i3]	= dis.readShort();
					values[i2].tags[i3]		= dis.readByte();

					// only the first row defines the table bounds
					if (i2 == 0)
					{
						if (i > values[i2].values[i3])
							i = values[i2].values[i3];

						if (j > values[i2].offsets[i3])
							j = values[i2].offsets[i3];

						if (i4 < values[i2].values[i3]+entries[values[i2].tags[i3]].regionWidth)
							i4 = values[i2].values[i3]+entries[values[i2].tags[i3]].regionWidth;

						if (k < values[i2].offsets[i3]+entries[values[i2].tags[i3]].regionHeight)
							k = values[i2].offsets[i3]+entries[values[i2].tags[i3]].regionHeight;

						tableWidth	= i4-i;
						tableHeight	= k-j;
					}
				}
			}

			short	n		= dis.readShort();
			body	= new short[n];

			if (formatVersion >= numbers[2])
			{
				short[]	codeRun	= new short[n];
				int		index	= numbers[1];
				String  str		= "";
				i4 = numbers[1];

				for (i2=numbers[1]; i2<n; i2++)
				{
					short a	= dis.readShort();
					str		+= a+StringDecoder.decode("44");
					body[i2]= a;

					if (a+numbers[3] >= numbers[3])
					{
						codeRun[index++]	= a;
						i4				= numbers[4];
					}
					else
					{
						// a marker value closes the collected run and names its slot
						short markerRow	= (short)Codes.adjust(a+numbers[3]);
						sequences[markerRow] = new short[index];
						System.arraycopy(codeRun, numbers[1], sequences[markerRow], numbers[1], index);
						index = numbers[1];
					}
				}
				if (i4 == 0)
				{
					sequences[numbers[1]] = new short[index];
					System.arraycopy(codeRun, numbers[1], sequences[numbers[1]], numbers[1], index);
				}
			}
			else
			{
				for (i2=numbers[1]; i2<n; i2++)
					body[i2] = dis.readShort();
			}
		}
		catch (Exception e)
		{
			// a malformed table leaves the fields partly filled
		}
	}
}
