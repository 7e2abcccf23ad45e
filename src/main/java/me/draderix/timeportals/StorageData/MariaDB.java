/*
 * Declares an empty public class in the storage package, with no fields or methods.
 */
package me.draderix.timeportals.StorageData;

public class MariaDB
{
}
