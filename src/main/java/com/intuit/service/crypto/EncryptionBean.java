/*
 * Serializable holder that pairs a cipher IV with its ciphertext, so both can be written and read
 * as one object.
 */
package com.intuit.service.crypto;

import java.io.Serializable;

class EncryptionBean implements Serializable
{
    /**
     * Serialized data written under a different value will not deserialize.
     */
    private static final long serialVersionUID = 0x01;

    private byte[] iv;
    private byte[] encryptedData;

    public EncryptionBean(byte[] iv, byte[] encryptedData)
    {
        this.iv = iv;
        this.encryptedData = encryptedData;
    }

    public byte[] getIv()
    {
        return iv;
    }

    public byte[] getEncryptedData()
    {
        return encryptedData;
    }
}
