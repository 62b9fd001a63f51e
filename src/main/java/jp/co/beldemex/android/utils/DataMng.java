/*
 * Stores one byte array in a file in the activity's private files directory, optionally
 * AES-encrypted and optionally with a one-generation backup copy. writeData renames the current
 * master file to the backup name before writing a new master. readPlayData reads the master and
 * falls back to the backup when the master yields no bytes. Both directions build the key from the
 * same constant seed through getRawKey, so a file written by one instance can be read by another.
 * Failures are reported through trackException rather than thrown, and DEBUG_MODE additionally
 * logs the plaintext.
 */
package jp.co.beldemex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.comcept.ottama2.GoogleAnalytics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class DataMng {
	public static final String TAG = "DataMng";
	/**
	 * Gates debugDataWrite and debugDataRead; nothing in this class sets it.
	 */
	private static boolean DEBUG_MODE = false;
	
	private static final String CRYPT_SEED = "CRYPT_SEED_PLACEHOLDER";

	private static final String DATA_FILE_NAME_DEBUG = ".data_debug.xml";
	private static final String DATA_BACKUP_FILE_NAME_EX = ".backup";
	private static final String DATA_FOLDER_NAME_DEBUG = "AppDebug";

	private Activity mActivity = null;
	private String mMasterFileName = null;
	/**
	 * Null means backups are off; the backup name is the master name plus ".backup", so "save.dat"
	 * becomes "save.dat.backup".
	 */
	private String mBackupFileName = null;
	/**
	 * When true, writes encrypt and reads decrypt with the seed-derived key.
	 */
	private boolean mCipher = false;

	
	public DataMng(Activity activity, String fileName) {
		this(activity, fileName, false);
	}

	public DataMng(Activity activity, String fileName, boolean backup) {
		this(activity, fileName, backup, false);
	}

	public DataMng(Activity activity, String fileName, boolean backup, boolean cipher) {
		mActivity = activity;
		mMasterFileName = fileName;
		mCipher = cipher;
		if (backup) {
			mBackupFileName = mMasterFileName + DATA_BACKUP_FILE_NAME_EX;
		}
	}
	
	/**
	 * Only checks that a file exists, so an empty master or backup file still counts as present.
	 */
	public boolean existData() {
		boolean result = false;
		if (mMasterFileName == null){
			Log.e(TAG, "existData: No File!!");
		} 
		else{
			String filepath = mActivity.getFilesDir().getAbsolutePath() + "/" + mMasterFileName;
			File file = new File(filepath);
			if(file.exists()){
				result = true;
			}
			else{
				if(mBackupFileName != null){
					filepath = mActivity.getFilesDir().getAbsolutePath() + "/" + mBackupFileName;
					file  = new File(filepath);
					if(file.exists()){
						result = true;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns true only when the new master was written and closed without an IOException;
	 * synchronized with readPlayData on the same instance.
	 */
	public synchronized boolean writeData(byte[] data) {
		boolean result = false;
		if (mMasterFileName == null){
			Log.e(TAG, "writeData: No File!!");
		}
		else{
			debugDataWrite(data);
			
			// Starts empty so that a failed encryption leaves length 0 and skips the write,
			// leaving the existing master and backup untouched.
			byte[] cryptData = new byte[0];
			if(mCipher){
				try {
					byte[] raw = getRawKey(CRYPT_SEED.getBytes());
					SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
					Cipher cipher = Cipher.getInstance("AES");
					cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
					cryptData = cipher.doFinal(data);
				} catch (Exception e) {
					e.printStackTrace();
					trackException(e.getMessage(), true);
				}
			}else{
				cryptData = data;
			}
			
			// An empty input array likewise writes nothing and returns false.
			if(cryptData.length > 0){
				if(mBackupFileName != null){
					String filepath = mActivity.getFilesDir().getAbsolutePath() + "/" + mMasterFileName;
					File file = new File(filepath);
					if(file.exists()){
						filepath = mActivity.getFilesDir().getAbsolutePath() + "/" + mBackupFileName;
						File renFile = new File(filepath);
						if(renFile.exists()){
							// Clears the old backup so the rename target is free.
							renFile.delete();
						}
						// A failed rename is only reported; the write still goes ahead and
						// replaces the master, so the previous contents are not kept in that case.
						boolean renameCheck = file.renameTo(renFile);
						if(!renameCheck){
							trackException("Data file rename error.", false);
						}
					}
				}
				
				BufferedOutputStream buffOs = null;
				FileOutputStream fileOs = null;
				try {
					// MODE_PRIVATE without append replaces any existing master content.
					fileOs = mActivity.openFileOutput(mMasterFileName, Context.MODE_PRIVATE);
					buffOs = new BufferedOutputStream(fileOs);
					buffOs.write(cryptData);
					buffOs.flush();
					buffOs.close();
					// Nulling each stream after closing marks it done, so the finally block closes
					// only the streams an exception left open.
					buffOs = null;
					fileOs.close();
					fileOs = null;
					result = true;
				} catch (IOException e) {
					e.printStackTrace();
					trackException(e.getMessage(), true);
				}
				finally {
					if(buffOs != null){
						try {
							buffOs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(fileOs != null){
						try {
							fileOs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the plaintext, or null when no file name is set or both files give no bytes; for
	 * example, a missing master with a 32-byte backup returns the backup's decrypted bytes.
	 */
	public synchronized byte[] readPlayData() {
		byte[] result = null;
		if (mMasterFileName == null){
			Log.e(TAG, "readData: No File!!");
		}
		else{
			boolean check = false;
			result = readDataLocal(mMasterFileName);
			// readDataLocal never returns null, so this length check covers a missing file, an
			// empty file and a failed decryption alike.
			if(result.length > 0){
				check = true;
			}
			if(mBackupFileName != null && !check){
				result = readDataLocal(mBackupFileName);
				if(result.length > 0){
					check = true;
				}
			}
			if(check){
				debugDataRead(result);
			}
			else{
				result = null;
			}
		}
		return result;
	}
	
	/**
	 * Returns the file's bytes, decrypted when mCipher is set, or an empty array when the file is
	 * missing or empty.
	 */
	private byte[] readDataLocal(String fileName) {
		byte[] cryptData = new byte[0];

		String filepath = mActivity.getFilesDir().getAbsolutePath() + "/" + fileName;
		File file = new File(filepath);
		if(file.exists()){
			// The buffer is sized from the file length and filled by a single read call.
			int size = (int)file.length();
			cryptData = new byte[size];
			FileInputStream fileIs = null;
			try {
				fileIs = new FileInputStream(file);
				fileIs.read(cryptData);
				fileIs.close();
				fileIs = null;
			} catch (IOException e) {
				e.printStackTrace();
				trackException(e.getMessage(), true);
				if(fileIs != null){
					try {
						fileIs.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
			
			if(cryptData.length > 0){
				// Stays empty when decryption throws, so readPlayData sees length 0 and tries the
				// backup.
				byte[] result = new byte[0];
				if(mCipher){
					try {
						byte[] raw = getRawKey(CRYPT_SEED.getBytes());
						SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
						Cipher cipher = Cipher.getInstance("AES");
				        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
						result = cipher.doFinal(cryptData);
					} catch (Exception e) {
						e.printStackTrace();
						trackException(e.getMessage(), true);
					}
					return result;
				}
				else{
					return cryptData;
				}
			}
		}
		return cryptData;
	}	
	
	// Derives a 128-bit AES key from the seed via a seeded SHA1PRNG; where the old "Crypto"
	// provider is gone, from the seed's SHA-256
	private byte[] getRawKey(byte[] seed) throws Exception {
	    KeyGenerator kgen = KeyGenerator.getInstance("AES");
	    SecureRandom sr;
	    try {
	        sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
	    } catch (NoSuchProviderException e) {
	        // Truncating the digest to 16 bytes gives the same 128-bit key length as the generator
	        // path.
	        return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 16);
	    }
	    sr.setSeed(seed);
	    kgen.init(128, sr); 
	    SecretKey skey = kgen.generateKey();
	    byte[] raw = skey.getEncoded();
	    return raw;
	}
	
	private void debugDataWrite(byte[] data){
		BufferedOutputStream buffOs = null;
		FileOutputStream fileOs = null;
		if(DEBUG_MODE){
			try {
				String str = new String(data,"UTF-8");
				Log.d(TAG, "Write Data str="+str);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if(data.length > 0){
				// Debug copies go to a folder under the external storage root, named after the
				// master file with ".data_debug.xml" appended.
				File root = new File(Environment.getExternalStorageDirectory(), DATA_FOLDER_NAME_DEBUG);
				if(!root.exists()) {  
					root.mkdir();
				}
 
				try {
					fileOs = new FileOutputStream(new File(root, mMasterFileName + DATA_FILE_NAME_DEBUG));
					buffOs = new BufferedOutputStream(fileOs);
					buffOs.write(data);
					buffOs.flush();
					buffOs.close();
					buffOs = null;
					fileOs.close();
					fileOs = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
				finally {
					if(buffOs != null){
						try {
							buffOs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if(fileOs != null){
						try {
							fileOs.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	
	private void debugDataRead(byte[] data){
		if(DEBUG_MODE){
			try {
				String str = new String(data,"UTF-8");
				Log.d(TAG, "readData str="+str);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * Index 0 of the fresh stack trace is this method, so index 1 is the caller, and the report
	 * names the method that caught the error, e.g. "Method:writeData". The die flag is passed to
	 * the tracker unchanged.
	 */
	private void trackException(String error, boolean die){
		StackTraceElement[] ste = new Throwable().getStackTrace();
		String fileName =  ste[1].getFileName();
		String className = ste[1].getClassName();
		int line = ste[1].getLineNumber();
		String method = ste[1].getMethodName();
		error = "File:" + fileName + " Class:" + className + " Line:" + line + " Method:" + method + " Exception:" + error;
		GoogleAnalytics.doTrackException(mActivity, error, die);
	}

}
