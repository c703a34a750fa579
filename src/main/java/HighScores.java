/*
 * Keeps a five-entry high-score table in memory and mirrors it in the record store "XWarScore",
 * one record per rank with IDs 1 to 5. The constructor loads the table, or seeds the store with
 * the defaults when the store is empty. addHighScore inserts a score in rank order and rewrites
 * all five records. Store errors are swallowed, so the in-memory arrays keep whatever values they
 * hold at that point.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class HighScores
{
	/**
	 * Parallel arrays indexed by rank, highest first; names[i] belongs to scores[i].
	 */
	public String[] names = { "AAA", "BBB", "CCC", "DDD", "EEE" };
	public int[] scores = { 0, 0, 0, 0, 0 };

	public HighScores()
	{
		super();
		RecordStore recordStore = null;
		try
		{
		    recordStore = RecordStore.openRecordStore( "XWarScore", true );

		    // Any existing record means records 1 to 5 are read back; a store with fewer than five
		    // records throws partway through, and the slots already loaded keep their new values.
		    if( recordStore.getNumRecords() > 0 )
				{
				    for( int i = 0; i < names.length; ++i )
					{
					    byte[] recordData = recordStore.getRecord( i + 1 );
					    DataInputStream dataInputStream = new DataInputStream( new ByteArrayInputStream( recordData, 0, recordData.length ) );
					    scores[ i ] = dataInputStream.readInt();
					    names[ i ] = dataInputStream.readUTF();
					}
				}
		    else
				{
				    for( int i = 0; i < names.length; ++i )
					{
					    // Each record is a 4-byte int followed by a UTF string with a 2-byte
					    // length prefix, so "AAA" takes 9 bytes; 12 is only the starting buffer
					    // size.
					    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream( 12 );
					    DataOutputStream dataOutputStream = new DataOutputStream( byteArrayOutputStream );
					    dataOutputStream.writeInt( scores[ i ] );
					    dataOutputStream.writeUTF( names[ i ] );
					    dataOutputStream.flush();
					    dataOutputStream.close();
					    byte[] recordData = byteArrayOutputStream.toByteArray();
					    recordStore.addRecord( recordData, 0, recordData.length );
					}
				}
		}
		catch( Exception e )
		{
		}
		finally
		{
		    if( recordStore != null )
			{
			    try
				{
				    recordStore.closeRecordStore();
				}
		        catch( Exception e )
				{
				}
			}
		}
	}

	/**
	 * 
	 * @param score int
	 * @return boolean
	 */

	public boolean isHighScore( int score )
	{
		boolean result = false;
		// A zero score never qualifies, even while the table still holds only zeros.
		if( score == 0 )
		{
		    return false;
		}
		for( int i = 0; i < names.length; ++i )
		{
			if( score >= scores[ i ] )
			{
			    result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param score int
	 * @param name String
	 */

	public void addHighScore( int score, String name )
	{
		for( int i = 0; i < names.length; ++i )
		{
			// Stops at the first rank the score equals or beats. Example: with
			// {900,500,300,200,100}, adding 400 stops at i=2 and gives {900,500,400,300,200},
			// dropping 100.
			if( score >= scores[ i ] )
			{
				for( int j = names.length - 1; j > i; --j )
				{
					scores[ j ] = scores[ j - 1 ];
					names[ j ] = names[ j - 1 ];
				}
				scores[ i ] = score;
				names[ i ] = name;
				RecordStore recordStore = null;
 				try
				{
				    recordStore = RecordStore.openRecordStore( "XWarScore", true );
					for( int k = 0; k < names.length; ++k )
					{
					    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream( 12 );
					    DataOutputStream dataOutputStream = new DataOutputStream( byteArrayOutputStream );
					    dataOutputStream.writeInt( scores[ k ] );
					    dataOutputStream.writeUTF( names[ k ] );
					    dataOutputStream.flush();
					    dataOutputStream.close();
					    byte[] recordData = byteArrayOutputStream.toByteArray();
					    recordStore.setRecord( k + 1, recordData, 0, recordData.length );
					}
				}
				catch( Exception e )
				{
				}
				finally
				{
				    if( recordStore != null )
					{
					    try
						{
						    recordStore.closeRecordStore();
						}
				        catch( Exception e )
						{
						}
					}
				}
				break;
			}
		}
	}
}
