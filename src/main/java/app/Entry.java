/*
 * Keeps a static table of text and one-byte code entries and stores it as a single record. save
 * writes a short count followed by each entry's UTF text and code byte. load reads the same layout
 * and appends the entries. Both loops begin at start[0], so initClass must run before either is
 * called.
 */
package app;

import app.codec.RecordStorage;
import app.codec2.Static;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Entry {

	public String text;
	private byte code;

	public static Table entries;
	private static Table loaded;

	static {
		Static.regClass(158);
		// This sets start, entries and loaded before any static method can use them.
		initClass();
	}
	
	public Entry(String text,byte code){
		this.text=text;
		this.code=code;
	}
	
	private static int[] start;
	
	private static void initStart() {
		start = new int[1];
		// evaluates to 0
		start[0] = (0x5f ^ 0x60) & ~(0x3b ^ 4);
	}
	
	public static void initClass(){
		initStart();
		entries=new Table("");
		loaded=new Table("");
	}
	
	public static void clears(){
		
	}
	public static void save(){
		ByteArrayOutputStream byteOut=new ByteArrayOutputStream();
		DataOutputStream dataOut=new DataOutputStream(byteOut);
		// Any exception, such as a null text or one over 65535 UTF bytes, happens before
		// RecordStorage.writeRecord, so nothing is stored.
		try{
			// The count is stored as two bytes, matching load's readShort.
			dataOut.writeShort(entries.size());
			for(int i = start[0];i<entries.size();i++){
				dataOut.writeUTF(((Entry)entries.elementAt(i)).text);
				dataOut.writeByte(((Entry)entries.elementAt(i)).code);
			}
			// The same key is read back by load.
			RecordStorage.writeRecord(StringDecoder.decode("21180F0055675E451A160B"),byteOut.toByteArray());
			dataOut.close();
		}catch(Exception e){
			e.printStackTrace();	
		}
	}
	
	public static void load(){
		Table fallback=new Table("");
		byte bytes[];
		// With no stored record, UI.refresh is skipped.
		if((bytes=RecordStorage.readRecord(StringDecoder.decode("21180F0055675E451A160B")))==null){
			Convertor.getInstance().createInstances(fallback);
			return;
		}
		loaded=new Table("");
		ByteArrayInputStream byteIn=new ByteArrayInputStream(bytes);
		DataInputStream dataIn=new DataInputStream(byteIn);
		try{
			short count;
			// The signed short count sets the size of both arrays.
			String[] texts=new String[count=dataIn.readShort()];
			byte[] codes=new byte[count];
			for(int i = start[0];i<count;i++){
				texts[i]=dataIn.readUTF();
				codes[i]=dataIn.readByte();
				// Entries are added to the existing table rather than replacing it, so two loads
				// hold each entry twice.
				entries.addElement(new Entry(texts[i],codes[i]));
			}
			dataIn.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		// the built summary is not used further
		StringBuffer buff=new StringBuffer(StringDecoder.decode("1E264E14594E540D48"));
		buff.append(entries.size());
		buff.append(StringDecoder.decode("48033C2A6314425912105347"));
		buff.append(loaded.size());
		UI.refresh();
		// Both paths pass the same empty fallback table to createInstances.
		Convertor.getInstance().createInstances(fallback);
	}

}
