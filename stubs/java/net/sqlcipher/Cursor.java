// Stand-in for SQLCipher for Android (not served; its native library can't load here): the cursor type greenDAO's encrypted path returns.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
