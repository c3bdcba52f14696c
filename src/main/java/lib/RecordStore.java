package lib;

import javax.microedition.rms.RecordStoreException;

/**
 * Opens and deletes the MIDP record stores of the program.
 */
public class RecordStore {

    public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean createIfNecessary)
            throws RecordStoreException {
        return javax.microedition.rms.RecordStore.openRecordStore(name, createIfNecessary);
    }

    public static void aeleteRecordStore(String name) throws RecordStoreException {
        javax.microedition.rms.RecordStore.deleteRecordStore(name);
    }
}
