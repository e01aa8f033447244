/*
 * Static helpers over the "GoldenBoot" record store, in which record ids 1 to 5 hold two score
 * counters, the sound setting, the vibration setting and the saved game bytes. Strings are stored
 * in writeUTF form. Each call opens and closes the store itself, and every exception is caught, so
 * failures show only as default return values or skipped writes.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class ScoreStore
{
	static RecordStore store;
	
	public static final void initScores(String name, int highscores, int score)
	{
	    byte[]	buf = {0};
		try
		{
		    store = RecordStore.openRecordStore(name, true);		// Opens record store. If no record store matching the parameters exists, this method will create it when createIfNecessary==true.   
		    // In an empty store, addRecord hands out ids from 1 upward, so the order of these five
		    // calls fixes the record numbers used everywhere else.
		    if(store.getNumRecords() <= 0)
		    {
		    	writeString(String.valueOf(highscores),1, true);
		        writeString(String.valueOf(score),2, true);
		        writeString("0",3, true);
		        writeString("0",4, true);
		        writeBytes(buf,5,true);
		    }
		    else
		    {
		    	// Otherwise each stored counter keeps the larger value. Example: with "12" stored,
		    	// a score of 15 writes 15, and a score of 9 changes nothing.
		    	if(highscores > Integer.parseInt(ScoreStore.readString(1)))
		            writeString(String.valueOf(highscores),1, false);
		        if (score > Integer.parseInt(ScoreStore.readString(2)))
		            writeString(String.valueOf(score),2, false);
	
		    }
		    store.closeRecordStore();
		}
		catch (Exception rse)
		{}
	}

 	/**
 	 * Returns an empty string when the record cannot be opened or decoded.
 	 */
 	public static final String readString(int recordNum)
	{
	    String    str = "";
	    RecordStore store = null;
	    try
	    {
	        store                       = RecordStore.openRecordStore("GoldenBoot", true);
	        byte dataBytes[]            = null;
	        ByteArrayInputStream bais   = null;
	        DataInputStream dis 		= null;

	        int maxSize = store.getRecordSize(recordNum);
	        dataBytes   = new byte[maxSize];
	        dataBytes   = store.getRecord(recordNum);
	        bais        = new ByteArrayInputStream(dataBytes);	//create input stream
	        dis         = new DataInputStream(bais);			//create a DataInputStream
	        str         = dis.readUTF();

	        store.closeRecordStore();
	        dis.close();
	        bais.close();
	    }
	    catch (Exception rse)
	    {
	        try
	        {
	            store.closeRecordStore();
	        }
	        catch (Exception e)
	        {}
	    }
	    
	    return str;
	}

	/**
	 * With flag true the string is added as a new record and recordNum is not used; with flag
	 * false record recordNum is overwritten.
	 */
	public static final void writeString(String str, int recordNum,boolean flag)
	{
	    try
	    {
	        ByteArrayOutputStream boas  = new ByteArrayOutputStream();
	        DataOutputStream dos        = new DataOutputStream(boas);

	        dos.writeUTF(str);
	        dos.flush();

	        RecordStore store    = RecordStore.openRecordStore("GoldenBoot", true);
	        byte[] dataBytes     = boas.toByteArray();
	        
	        if(flag)
	        	store.addRecord(dataBytes, 0, dataBytes.length);
	        else	
	        	store.setRecord(recordNum, dataBytes, 0, dataBytes.length);
	        store.closeRecordStore();
	        dos.flush();
	        dos.close();
	        boas.close();
	    }
	    catch (Exception rse)
	    {}
	}
	
	/**
	 * Needs at least two records and returns record 2 as a number; any failure, or a store with
	 * fewer records, gives -1.
	 */
	public static final int readScore(String storeName)
	{
	    try
	    {
	        store = RecordStore.openRecordStore(storeName, true);

	        if(store.getNumRecords() > 1)
	        {
	        	String str = ScoreStore.readString(2);
	        	store.closeRecordStore();
	        	return Integer.parseInt(str);
	        }
	        store.closeRecordStore();
	    }
	    catch (Exception e)
	    {}
	    
	    return -1;
	}

	public static final void writeBytes(byte[] buf, int recordNum, boolean isNew)
	{
	    try
	    {
	        store = RecordStore.openRecordStore("GoldenBoot", true);
	        
	    	if(isNew)
	        	store.addRecord(buf, 0, buf.length);
	        else	
	        	store.setRecord(recordNum, buf, 0, buf.length);
	        store.closeRecordStore();
	    }
	    catch (Exception e)
	    {}
	}
	
	/**
	 * Opens the store without creating it and returns null if that fails or the record cannot be
	 * read.
	 */
	public static final byte[] readBytes(int recordNum)
	{
		byte[] serializedArr = null;
		
	    try
	    {
	        store = RecordStore.openRecordStore("GoldenBoot", false);
	        serializedArr = new byte[store.getRecordSize(recordNum)];
	        serializedArr  = store.getRecord(recordNum);
	        store.closeRecordStore();
	    }
	    catch (Exception e)
	    {}

	    return serializedArr;
	}
}
