package com.lorlemex.data.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.intuit.service.Log;
import com.intuit.service.crypto.Crypto;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Keeps one symmetric key per preferences file, stored encrypted and base64 encoded under the
 * "Mint" entry.
 */
public class SymmetricEncryptionKeyGenerator {

  public static char[] get64EncodedKey(Context context, String spFileNameParam) {
    byte[] key = getKey(context, spFileNameParam);
    return Base64.encodeToString(key, Base64.DEFAULT).toCharArray();
  }

  /**
   * Returns the stored key when it decrypts. A missing or undecryptable entry is replaced by a
   * newly generated key, so the returned key differs from the old one.
   */
  public static byte[] getKey(Context context, String spFileNameParam) {
    //retrieve the encrypted key
    byte[] key = null;

    SharedPreferences sharedPref = context.getSharedPreferences(spFileNameParam, 0);

    String encryptedKeyString = sharedPref.getString("Mint", null);

    //if the encrypted key is found then decrypt the key and return it
    if (encryptedKeyString != null) {
      Crypto crypto = Crypto.getInstance(context);
      try {
        String decryptedBase64Key = crypto.decrypt(encryptedKeyString);
        key = crypto.fromBase64(decryptedBase64Key);
        return key;
      } catch (Exception e) {
        //log exception for monitoring
        Log.d(SymmetricEncryptionKeyGenerator.class.getSimpleName(),
            "Cannot decrypt symmetric key, will have to get a new one.");
      }
    }
    key = generateAndStoreSymmetricKey(context, spFileNameParam);
    return key;
  }

  public static byte[] generateAndStoreSymmetricKey(Context context, String spFileNameParam) {
    // Any exception during generation, encryption or storage is logged, and the method then
    // returns null.
    try {
      //keygenerator to generate a 256 random key
      KeyGenerator keyGen = KeyGenerator.getInstance("AES");
      keyGen.init(256);
      SecretKey key = keyGen.generateKey();
      //encrypt the base64 encoded key
      Crypto crypto = Crypto.getInstance(context);
      String encodedKeyString = crypto.toBase64(key.getEncoded());
      String encryptedKey = crypto.encrypt(encodedKeyString);

      //put the encrypted key in SharedPreferences for future use
      SharedPreferences.Editor sharedPrefEditor =
          context.getSharedPreferences(spFileNameParam, 0).edit();
      // commit() writes synchronously, so the key is persisted before it is returned.
      sharedPrefEditor.putString("Mint", encryptedKey).commit();
      return key.getEncoded();
    } catch (Exception e) {
      Log.d(SymmetricEncryptionKeyGenerator.class.getSimpleName(),
          "Cannot generate or store symmetric key: " + e);
    }
    return null;
  }

}
