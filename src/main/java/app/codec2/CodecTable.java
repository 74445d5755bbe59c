package app.codec2;
import app.ResourceLoader;
import java.io.DataInputStream;
import java.io.InputStream;

public final class CodecTable {

	/**
	 * Only index 1 of this table is read in this class, and it holds 0, so every loop and every
	 * bound below starts from zero.
	 */
	private static int[] indexTable;
	public Entry[] entries;
	public Group[] groups;
	public short[] offsets;
	public int widthX;
	public int widthY;

	static {
		indexTable = new int[] {16, 0, 201, 500, 1, -1, 4, 2, 7};
	}
	
	private void readFrom(DataInputStream stream)
	{
		int idx;
		int minX, minY, maxX, maxY;
		
		// The bounds start at zero, not at the first piece, so the measured box always includes
		// the origin; pieces spanning only x 5 to 30 still give widthX 30.
		minX = minY = indexTable[1];
		maxX = maxY = indexTable[1];
		try {
			// The entry count is one signed byte, so a negative value makes the array allocation
			// throw, and the catch below ends parsing.
			short entryCount = stream.readByte();
			
			entries = new Entry[entryCount];
			
			for (idx = indexTable[1]; idx < entryCount; ++idx)
			{
				entries[idx] = new Entry();
				entries[idx].tag = stream.readByte();
				entries[idx].regionX = (short) stream.readUnsignedByte();
				entries[idx].regionY = (short) stream.readUnsignedByte();
				entries[idx].regionWidth = (short) stream.readUnsignedByte();
				entries[idx].regionHeight = (short) stream.readUnsignedByte();
			}
			short groupCount = stream.readShort();
			groups = new Group[groupCount];
			
			for (idx = indexTable[1]; idx < groups.length; ++idx)
			{
				groups[idx] = new Group();
				
				// The piece count is also a single signed byte, so a group holds at most 127
				// pieces.
				short pieceCount = stream.readByte();
				
				groups[idx].ids = new short[pieceCount];
				groups[idx].lows = new short[pieceCount];
				groups[idx].flags = new byte[pieceCount];
				
				for (int pieceIndex = indexTable[1]; pieceIndex < pieceCount; ++pieceIndex)
				{
					groups[idx].ids[pieceIndex] = stream.readShort();
					groups[idx].lows[pieceIndex] = stream.readShort();
					groups[idx].flags[pieceIndex] = stream.readByte();
					
					// the overall size is taken from the bounds of the first group
					if (idx == 0)
					{
						if (minX > groups[idx].ids[pieceIndex]) {
							minX = groups[idx].ids[pieceIndex];
						}
						if (minY > groups[idx].lows[pieceIndex]) {
							minY = groups[idx].lows[pieceIndex];
						}
						// Each flag indexes entries; for id 10 and an entry with regionWidth 20, maxX
						// becomes at least 30.
						if (maxX < groups[idx].ids[pieceIndex] + entries[groups[idx].flags[pieceIndex]].regionWidth) {
							maxX = groups[idx].ids[pieceIndex] + entries[groups[idx].flags[pieceIndex]].regionWidth;
						}
						if (maxY < groups[idx].lows[pieceIndex] + entries[groups[idx].flags[pieceIndex]].regionHeight) {
							maxY = groups[idx].lows[pieceIndex] + entries[groups[idx].flags[pieceIndex]].regionHeight;
						}
						// The widths are recomputed after each piece of group 0, so they hold its
						// full extent once that group has been read.
						widthX = maxX - minX;
						widthY = maxY - minY;
					}
				}
			}
			offsets = new short[stream.readShort()];
			for (idx = indexTable[1]; idx < offsets.length; ++idx) {
				offsets[idx] = stream.readShort();
			}
			return;
		} catch (Exception e) {
			return;
		}
	}
	/**
	 * If the resource cannot be opened, the fields keep their previous values.
	 */
	public final void load(String sourceTag)
	{
		DataInputStream resourceStream;
		
		try {
			InputStream byteStream = ResourceLoader.open(sourceTag);
			resourceStream = new DataInputStream(byteStream);
		} catch (Exception e) {
			return;
		}
		readFrom(resourceStream);
		// Close errors are ignored because parsing has already finished.
		try {
			resourceStream.close();
		} catch (Exception e) {
		}
	}
	public static void clears() {}
}
