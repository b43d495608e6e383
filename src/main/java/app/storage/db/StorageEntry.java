/*
 * Declares no fields, so its generated table holds only the id column.
 */
package app.storage.db;

public class StorageEntry{

}
