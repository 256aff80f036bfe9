package com.melbedor.crypto;

public interface Key {
    abstract byte[] getKey();
}
