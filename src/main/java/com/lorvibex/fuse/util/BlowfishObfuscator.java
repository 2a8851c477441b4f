package com.lorvibex.fuse.util;

import android.util.Log;

import com.google.android.vending.licensing.Obfuscator;
import com.google.android.vending.licensing.ValidationException;
import com.lorvibex.fuse.Jni;

import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * An {@link Obfuscator} that encrypts data through native code and stores it
 * as "crc32;base64". The key argument is ignored.
 */
public class BlowfishObfuscator implements Obfuscator
{
    private static final String TAG = "Base64Obfuscator";
    
    private static final String PREFERRED_ENCODING = "UTF-8";    
        
    /** {@inheritDoc} */
    public String obfuscate(String original, String key)
    {
    	// Checksum of the original.
        String crc32 = crc32(original);
        
        byte[] dataBuffer = Jni.FuseEncrypt(original);
        
        String blowfishData = com.google.android.vending.licensing.util.Base64.encode(dataBuffer);
        return crc32 + ";" + blowfishData;
    }

    /** {@inheritDoc} */
    public String unobfuscate(String obfuscated, String key) throws ValidationException
    {
        // Base64 text contains no semicolon, so a well-formed value splits into exactly two
        // fields.
        String[] fields = obfuscated.split(";");
        if (fields.length != 2)
        	throw new ValidationException("Multiple delimiters detected");
        
        String crc32 = fields[0];
        String blowfishData = fields[1];
        
        byte[] dataBuffer;
        try
        {
            dataBuffer = com.google.android.vending.licensing.util.Base64.decode(blowfishData);
        }
        catch(com.google.android.vending.licensing.util.Base64DecoderException e)
        {
            throw new ValidationException(e.getMessage());
        }
       
        String original = Jni.FuseDecrypt(dataBuffer);
        // Both checksums come from the same String overload, so identical text gives identical hex
        // strings.
        if (!(crc32(original).equals(crc32)))
        {         
        	throw new ValidationException("Checksum mismatch");
        }
                
        return original;
    }
    
    private String crc32(String original)
    {
    	CRC32 accumulator = new CRC32();
    	try {
    		accumulator.update(original.getBytes(PREFERRED_ENCODING));
    	} catch (UnsupportedEncodingException e) {
    		Log.w(TAG, "java.io.UnsupportedEncodingException while converting into " + PREFERRED_ENCODING);
    		// Falls back to the platform's default charset, so the checksum bytes may differ from
    		// UTF-8.
    		accumulator.update(original.getBytes());
    	}
    	
    	// The hex has no zero padding; a CRC of 0x0a1b2c3d becomes "a1b2c3d".
    	return Long.toHexString(accumulator.getValue());
    }
    
    private String crc32(byte[] original)
    {
    	CRC32 accumulator = new CRC32();
    	accumulator.update(original);
    	return Long.toHexString(accumulator.getValue());
    }
}
