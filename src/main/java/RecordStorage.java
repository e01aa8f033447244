/*
 * Stores the game's data as numbered records in the "GoldenBoot" record store, opening and closing
 * the store around every operation. saveScores lays the records out on first run: 1, 2 and 6 hold
 * scores as UTF text, 3 and 4 the sound and vibration choices, and 5 the saved game as raw bytes.
 * Later calls address them by these fixed ids. Reads report failure through return values ("", -1
 * or null) instead of exceptions.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class RecordStorage
{
	static RecordStore store;
	
	/**
	 * Keeps the largest value seen for records 1, 2 and 6. With 3 stored, a pl of 5 writes "5",
	 * while a pl of 2 leaves 3.
	 */
	public static final void saveScores (String name, int plev,int pl, int cp)
	{
		try
		{
			byte[] freshBytes = new byte[1];
			freshBytes[0] = 0;
			
			store = RecordStore.openRecordStore (name, true);
			
			// In a new store addRecord assigns ids 1, 2, 3 and so on in turn, so the records must
			// be added in exactly this order to get the ids used elsewhere.
			if (store.getNumRecords () <= 0)
			{
				writeString (String.valueOf(plev), 1, true);
				writeString (String.valueOf(pl), 2, true);
				writeString ("0", 3, true);
				writeString ("0", 4, true);	//Vib
				writeBytes (freshBytes, 5, true);
				writeString (String.valueOf(cp), 6, true);
			}
			
			else
			{
				int nPlev = Integer.parseInt (readString(1));
				
				if (plev > nPlev)
					writeString (String.valueOf(plev), 1, false);
				
				int nPl = Integer.parseInt (readString(2));	
					
				if (pl > nPl)
					writeString (String.valueOf(pl), 2, false);
				
				int nCp = Integer.parseInt (readString(6));
				
				
				if (cp > nCp)
					writeString (String.valueOf(cp), 6, false);
			
				
			}
			
			store.closeRecordStore();
		}
		
		catch (Exception e)
		{
			try
			{
				store.closeRecordStore ();
			}
			catch (Exception ex)
			{}
		}	
	}
	
	
	/**
	 * Returns "" when the record is missing or holds no UTF string, so callers that parse the
	 * result get a parse error instead.
	 */
	public static final String readString (int recordID)
	{
		String str = "";
		
		DataInputStream in;
		ByteArrayInputStream bin = null;
		RecordStore rs = null;
		
		try
		{
			rs = RecordStore.openRecordStore ("GoldenBoot", true);
			byte[] data;
			
			data = rs.getRecord (recordID);
			
			bin = new ByteArrayInputStream (data);
			in = new DataInputStream (bin);
			
			str = in.readUTF ();
		
			rs.closeRecordStore ();
			
			in.close();
			bin.close();
			
		}
		catch (Exception ex)
		{
			try
			{
				rs.closeRecordStore ();
			}
			catch (Exception e)
			{}
		}
		
		return str;
		
	}
	
	/**
	 * With firstTime set, the data is appended as a new record and recordID is ignored; otherwise
	 * record recordID is overwritten and must already exist.
	 */
	public static final void writeString (String info, int recordID, boolean firstTime)
	{
		
		try
		{
			ByteArrayOutputStream bout = new ByteArrayOutputStream ();
			DataOutputStream dout = new DataOutputStream (bout);
			dout.writeUTF (info);
			dout.flush ();
			
			RecordStore rs = RecordStore.openRecordStore("GoldenBoot", true );
			
			byte[] buffer = bout.toByteArray();
			
			if (firstTime)
			{
				
				rs.addRecord (buffer, 0, buffer.length);
				
			}
			else
			{
				rs.setRecord (recordID, buffer, 0, buffer.length);
			}
			rs.closeRecordStore();
			
			dout.flush();
			dout.close();
			bout.close();
		}
		catch (Exception ex)
		{
			
		}
	}
		
		/**
		 * Returns -1 when the store has fewer than two records or reading fails. readString opens
		 * the store again on its own, and each open is matched by its own close.
		 */
		public static final int readGoals (String rc)
	{
	
		try 
			{
				store = RecordStore.openRecordStore (rc, true);
				
				int nRcs = store.getNumRecords();
				
				if (nRcs > 1)
				{
					String strG = readString (2);
					
					store.closeRecordStore();
					
					int iG = Integer.parseInt (strG);
					
					
					return iG;
				}
				
				store.closeRecordStore();
				
				return -1;
			}
			catch (Exception ex)
			{
				return -1;
			}
			
	}	
	
	public static final int readConceded (String rc)
	{
	
		try 
			{
				store = RecordStore.openRecordStore (rc, true);
				
				int nRcs = store.getNumRecords();
				
				if (nRcs > 1)
				{
					String strG = readString (6);
					
					store.closeRecordStore();
					
					int iG = Integer.parseInt (strG);
					
					
					return iG;
				}
				
				store.closeRecordStore();
				
				return -1;
			}
			catch (Exception ex)
			{
				return -1;
			}
			
	}
	
	public static final void writeBytes (byte[] data, int index, boolean first)
	{
		try
		{
			store = RecordStore.openRecordStore("GoldenBoot", true);
		
			if (first)
				store.addRecord (data, 0, data.length);
			else
				store.setRecord (index, data, 0, data.length);
			
			store.closeRecordStore();
		}
		catch (Exception ex)
		{

		}
	}
	
	/**
	 * Opens without creating, so it returns null when the store or record does not exist.
	 */
	public static final byte[] readBytes (int index)
	{
		byte[] data = null;
		try
		{
			store = RecordStore.openRecordStore("GoldenBoot", false);
			
			int size = store.getRecordSize (index);
			
			data = new byte[size];
			
			
			data = store.getRecord (index);
			
			
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			//nothing written
		}
		
		return data;
	}
	
}
