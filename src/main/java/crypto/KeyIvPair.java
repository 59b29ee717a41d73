/*
 * Holds two byte arrays, storing the given references without copying.
 */
package crypto;

/*
*
*  key iv pair
*  */
public final class KeyIvPair {
  public final byte[] key;

  public final byte[] iv;

  public KeyIvPair(final byte[] key, final byte[] iv) {
    this.key = key;
    this.iv = iv;
  }
}
