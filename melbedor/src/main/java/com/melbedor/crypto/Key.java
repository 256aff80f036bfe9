/*
 * Supplies the raw key bytes that cipher users pass to SimpleCipher.
 */
package com.melbedor.crypto;

public interface Key {
    byte[] getKey();
}
