import javax.microedition.rms.RecordStore;

/**
 * The class is used for control settings in the game.
 */

public class SoundSettings
{
    /**
     * Static, so each new SoundSettings replaces the one canvas reference that all instances
     * share.
     */
    public static BattleCanvas gameScreen;

	public SoundSettings( BattleCanvas gameScreen )
	{
	    this.gameScreen = gameScreen;
        RecordStore recordStore = null;

		try
		{
		    recordStore = RecordStore.openRecordStore( "XWar", true );

		    // First run creates record 1 with byte 0 set to 1, the value loadSound reads as
		    // soundOn true, and sets soundOn to match.
		    if( recordStore.getNumRecords() < 1 )
			{
			    BattleCanvas.soundOn = true;
		        byte[] data = new byte[ 10 ];
			    data[ 0 ] = 1;
			    recordStore.addRecord( data, 0, data.length );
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

	public boolean saveSound()
	{
		RecordStore recordStore = null;
		byte[] data;
		boolean saved = false;

		// Errors are caught as well as exceptions, so the method returns false instead of
		// throwing.
		try
		{
			recordStore = RecordStore.openRecordStore( "XWar", true );

			// Only byte 0 carries the flag; the other nine bytes are zero. setRecord(1) relies on
			// the record that the constructor creates.
			data = new byte[ 10 ];

			if( BattleCanvas.soundOn )
			{
				data[ 0 ] = 1;
			}
			else
			{
				data[ 0 ] = 0;
			}

			recordStore.setRecord( 1, data, 0, data.length );
			saved = true;
		}
		catch( Exception e )
		{
		    e.printStackTrace();
		}
		catch( Throwable t )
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
		return saved;
	}

	/**
	 * Always returns true, even when nothing was read. Any byte 0 other than 1 clears soundOn.
	 */
	public boolean loadSound()
	{
		RecordStore recordStore = null;
		byte[] data = null;

		try
		{
			recordStore = RecordStore.openRecordStore( "XWar", true );
			data = new byte[ 10 ];

			if( recordStore.getNumRecords() >= 1 )
			{
			    // Copies into the 10-byte buffer. A longer record throws, and soundOn then keeps
			    // its current value.
			    recordStore.getRecord( 1, data, 0 );

				if( data[ 0 ] == 1 )
				{
		            BattleCanvas.soundOn = true;
				}
				else
				{
		            BattleCanvas.soundOn = false;
				}
				recordStore.closeRecordStore();
			}
			else
			{
				recordStore.closeRecordStore();
				return true;
			}
		}
		catch( Exception e )
		{
			return true;
		}
		return true;
	}
}
