/*
 * JNDI object factory that decrypts the password in a resource Reference and then lets the
 * commons-dbcp factory build the data source from it. The first "password" address is decrypted
 * with the Blowfish transformation and getKey(). It is then replaced in the same Reference before
 * the superclass reads it.
 */
package com.melbedor.dbcp;

import com.melbedor.crypto.Key;
import com.melbedor.crypto.SimpleCipher;

import java.util.Hashtable;

import javax.crypto.BadPaddingException;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class BasicDataSourceFactory extends org.apache.commons.dbcp.BasicDataSourceFactory implements Key {

    /**
     * Null makes SimpleCipher fall back to its default key and HEX format; a subclass can override
     * this to supply another key.
     */
    public byte[] getKey() {
        return null;
    }

    public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {

        try {

            String encryptedPassword = null;
            String decryptedPassword = null;

            Reference ref = (Reference) obj;
            RefAddr refaddr;
            int passwordIndex = -1;

            for (int i = 0; i < ref.size(); i++) {
                refaddr = ref.get(i);
                if (refaddr.getType().equals("password")) {
                    encryptedPassword = (String) refaddr.getContent();
                    passwordIndex = i;
                    break;
                }
            }

            if (-1 != passwordIndex) {
                SimpleCipher cipher = new SimpleCipher(SimpleCipher.BLOWFISH.getTransformation(), getKey());

                decryptedPassword = cipher.decrypt(encryptedPassword);

                // Removing and then adding puts the decrypted address last; the Reference passed
                // in is changed in place, not copied.
                ref.remove(passwordIndex);
                ref.add(new StringRefAddr("password", decryptedPassword));
            }

            return super.getObjectInstance(obj, name, nameCtx, environment);
        } catch (BadPaddingException bpe) {
            throw new Exception("Error authenticating to resource.  Invalid password.", bpe);
        }
    }


}
