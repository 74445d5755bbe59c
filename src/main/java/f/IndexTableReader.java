package f;

import app.StringDecoder;
import java.io.DataInputStream;

// Reads an index table from a DataInputStream: fills the entry and row arrays,
// the bounds of the first row and the short tables that follow them.
public final class IndexTableReader
{
	private static int[]		numbers;
	private void readTable(DataInputStream dis)
	{
		int i = numbers[1];
		int j = numbers[1], k = numbers[1], i4 = numbers[1];
		try
		{
			int i2, i3;

			short nEntries = (byte)dis.readByte();

			Bytes.skipHeader();

			entries = new Entry[nEntries];

			for (i2=numbers[1]; i2<nEntries; i2++)
			{
				entries[i2]				= new Entry();

				entries[i2].kind		= (byte)dis.readByte();
				entries[i2].frameWidth	= (short)dis.readUnsignedByte();
				entries[i2].frameHeight	= (short)dis.readUnsignedByte();
				entries[i2].frameCount	= (short)dis.readUnsignedByte();
				entries[i2].frameStep	= (short)dis.readUnsignedByte();
			}

			nEntries = (short)dis.readShort();

			values = new Row[nEntries];

			for (i2=numbers[1]; i2<nEntries; i2++)
			{
				values[i2] = new Row();
				short n = (byte)dis.readByte();

				values[i2].values	= new short[n];
				values[i2].offsets	= new short[n];
				values[i2].tags		= new byte[n];

				for (i3=numbers[1]; i3<n; i3++)
				{
					values[i2].values[i3]	= (short)dis.readShort();
					values[i2].offsets[i3]	= (short)dis.readShort();
					values[i2].tags[i3]		= (byte)dis.readByte();

					// only the first row defines the table bounds
					if (i2 == 0)
					{
						if (i > values[i2].values[i3])
							i = values[i2].values[i3];

						if (j > values[i2].offsets[i3])
							j = values[i2].offsets[i3];

						if (i4 < values[i2].values[i3]+entries[values[i2].tags[i3]].frameCount)
							i4 = values[i2].values[i3]+entries[values[i2].tags[i3]].frameCount;

						if (k < values[i2].offsets[i3]+entries[values[i2].tags[i3]].frameStep)
							k = values[i2].offsets[i3]+entries[values[i2].tags[i3]].frameStep;

						tableWidth	= i4-i;
						tableHeight	= k-j;
					}
				}
			}

			short	n		= (short)dis.readShort();
			body	= new short[n];

			if (formatVersion >= numbers[2])
			{
				short[]	hash	= new short[n];
				int		index	= numbers[1];
				String  str		= "";
				i4 = numbers[1];

				for (i2=numbers[1]; i2<n; i2++)
				{
					short a	= (short)dis.readShort();
					str		+= a+StringDecoder.decode("44");
					body[i2]= a;

					if (a+numbers[3] >= numbers[3])
					{
						hash[index++]	= a;
						i4				= numbers[4];
					}
					else
					{
						// a marker value closes the collected run and names its slot
						short atA	= (short)Bytes.fold(a+numbers[3]);
						sequences[atA] = new short[index];
						System.arraycopy(hash, numbers[1], sequences[atA], numbers[1], index);
						index = numbers[1];
					}
				}
				if (i4 == 0)
				{
					sequences[numbers[1]] = new short[index];
					System.arraycopy(hash, numbers[1], sequences[numbers[1]], numbers[1], index);
				}
			}
			else
			{
				for (i2=numbers[1]; i2<n; i2++)
					body[i2] = (short)dis.readShort();
			}
		}
		catch (Exception e)
		{
			// a malformed table leaves the fields partly filled
		}
	}
}
