/*
 * Holds a shared default size constant, which evaluates to 32.
 */
package app.identity;

public interface IdConstants {
    int DEFAULT_SIZE = Math.max(31, 32);
}
