/*
 * Keeps images in an in-memory table keyed by string, backed by record storage and by network
 * requests. getEntry checks the table, then falls back to loadEntry, which reads a record of one
 * kind byte followed by encoded image data, the layout saveEntry writes. A miss still stores an
 * empty entry, so later lookups can count down to a fresh request. Each lookup stamps the entry's
 * time in seconds, which pruneEntries compares to evict stale keys.
 */
package app;

import app.codec2.Static;

import app.codec.RecordStorage;
import app.codec.Source;
import app.main.Decoder;

import codec.BinaryBuffer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;

import javax.microedition.lcdui.Image;

public final class ImageStore
{
	public static ImageTable cache;
	/**
	 * Index 0 is 1 (header length and countdown step), 1 is the request type byte, 2 is the retry
	 * interval of 200 lookups, and 3 is 0 (loop start and kind offset).
	 */
	private static int[] constants;

	static
	{
		Static.regClass( 155 );
		initClass();
	}

	public static final void putImage( String s, Image i, byte b )
	{
		cache.put( s + "", new CacheEntry( i, b ) );
	}

	public static final void initClass()
	{
		initConstants();
		cache = new ImageTable();
	}

	public static final void clears()
	{}

	// Drops entries that have not been touched for more than 600 seconds.
	public static final void pruneEntries( ImageTable h )
	{
		// Keys are collected first and removed afterwards, so the table is not changed while its
		// keys are being enumerated.
		Table a = new Table( StringDecoder.decode( "0B1D0B045B70545C20141D0F" ) );
		Enumeration e = h.keys();
		while( e.hasMoreElements() )
		{
			String s = (String)e.nextElement();
			CacheEntry j = (CacheEntry)h.get( s );
			// Dividing by 1000 matches the seconds that getEntry stores in time.
			if( Decoder.clock / 1000L - j.time > 600L )
			{
				a.addElement( s );
			}
		}
		for( int i = constants[ 3 ]; i < a.size(); i++ )
			h.remove( (String)a.elementAt( i ) );
	}
	
	private static final void initConstants()
	{
		constants = new int[] { 1, 0x51 ^ 0x13, 200, 0 };
	}

	public static final void saveEntry( String s, byte b, byte[] b1 )
	{
		String s1 = Keys.prefix + "" + StringDecoder.decode( "21180925497A505D0D2A" ) + "" + s;
		ByteArrayOutputStream o = new ByteArrayOutputStream(  );
		DataOutputStream d = new DataOutputStream( o );
		try
		{
			d.writeByte( b );
			// Writing the kind byte before all image bytes gives the layout that loadEntry reads
			// back.
			for( int i = constants[ 3 ]; i < b1.length; i++ )
				d.writeByte( b1[ i ] );
			byte[] b2 = o.toByteArray();
			RecordStorage.writeRecord( s1, b2 );
			d.close();
		}
		catch( Exception exc )
		{
			exc.printStackTrace();
		}
	}

	private static final CacheEntry loadEntry( String s )
	{
		byte storedBytes[] = RecordStorage.readRecord( Keys.prefix + "" + StringDecoder.decode( "21180925497A505D0D2A" ) + "" + s );
		if( storedBytes == null )
			return null;
		try
		{
			// first byte is the kind, the rest is the encoded image
			CacheEntry m = new CacheEntry();
			m.kind = storedBytes[ constants[ 3 ] ];
			// Decoding skips the one-byte header; a decode failure returns null, which getEntry
			// treats like a missing record.
			m.image = Image.createImage( storedBytes, constants[ 0 ], storedBytes.length - constants[ 0 ] );
			return m;
		}
		catch( Exception e )
		{
			return null;
		}
	}

	public static final CacheEntry getEntry( String s, ImageTable h )
	{
		CacheEntry m;
		if( ( m = (CacheEntry)h.get( s + "" ) ) == null )
		{
			m = new CacheEntry();
			CacheEntry m1;
			if( ( m1 = loadEntry( s ) ) != null )
			{
				m.image = m1.image;
				m.kind = m1.kind;
			}
			// Stored even when nothing loaded, so the entry's cooldown carries over between
			// lookups.
			h.put( s + "", m );
		}
		m.time = Decoder.clock / 1000L;
		if( m.image == null )
		{
			// image still missing: request it again once the countdown runs out
			m.cooldown -= constants[ 0 ];
			if( m.cooldown <= 0 )
			{
				BinaryBuffer r = null;
				try
				{
					r = new BinaryBuffer( (byte)constants[ 1 ] );
					r.getDataOut().writeUTF( s );
					Journal.flush();
					Source.getInstance().send( r );
				}
				catch( Exception exc )
				{
					exc.printStackTrace();
				}
				finally
				{
					r.closeStreams();
				}
				// The next request for this key is sent only after 200 more lookups that still
				// find no image.
				m.cooldown = constants[ 2 ];
			}
		}
		return m;
	}
}
