/*
 * Reads text and binary files from the app's assets through one shared instance. Text is pulled
 * into a string by readTextFile, which the config loaders and ReadText share. InitConfigData keeps
 * the data config in DataConfig, so it must run before GetConfigData looks up keys. GetBytes goes
 * through GetFileDescriptor, which copies an asset into the cache directory once and then opens
 * that copy read-only. Hex, MD5 and DES helpers support a check that a stored hash equals the MD5
 * of the data string plus a key.
 */
package com.prividor.metalwarrior;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigTool
{
	private static final String TAG = "DataConfig";

	/**
	 * Asset read by init for the hashed config; DataFileName is the asset read by InitConfigData.
	 */
	final String FILE_NAME = "dataconfig2.txt";
	private String DataFileName = "dataconfig.txt";

	public String DataConfig;
	static ConfigTool instance;

	/**
	 * Created on the first call; later calls return the same object, so DataConfig is shared by
	 * every caller.
	 */
	public static ConfigTool getInstance()
	{
		if(instance == null)
		{
			instance = new ConfigTool();
		}
		return instance;
	}

	/**
	 * MD5 over the string's bytes in the platform default charset; byte2hex turns the 16-byte
	 * digest into a 32-character uppercase hex string.
	 */
	public String encryptToMD5(String str)
	{
		MessageDigest messageDigest = null;
		byte[] byteArray = null;
		try
		{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes());
			byteArray = messageDigest.digest();

		} catch(NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		return byte2hex(byteArray);
	}

	public String decryptByDES(SecretKey key, String strSrc)
	{
		SecureRandom sr = new SecureRandom();
		byte[] decryptData = null;
		try
		{
			// The key must be a DES key; the transformation names no mode or padding, so the
			// provider's defaults apply.
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(Cipher.DECRYPT_MODE, key, sr);

			// Only the first 16 hex characters of strSrc are decoded, giving one 8-byte block,
			// because hex2byte always builds 8 bytes.
			decryptData = cipher.doFinal(hex2byte(strSrc));

		} catch(Exception e)
		{
			e.printStackTrace();
		}

		// If getInstance, init or doFinal threw, decryptData is still null when it reaches this
		// constructor.
		return new String(decryptData);
	}

	public String byte2hex(byte[] b)
	{
		String hs = "";
		String stmp = "";
		for(int n = 0; n < b.length; n++)
		{
			// Masking with 0xFF maps a negative byte into 0-255, so -1 gives 255, "ff"; single
			// digits are padded, so 5 becomes "05".
			stmp = (Integer.toHexString(b[n] & 0XFF));
			if (stmp.length() == 1)
				hs = hs + "0" + stmp;
			else
				hs = hs + stmp;
		}
		return hs.toUpperCase();
	}

	public byte[] hex2byte(String des)
	{
		// Fixed at 8 bytes, so des needs at least 16 characters or the index into kb goes out of
		// range; characters past the 16th are ignored.
		byte[] bKeys = new byte[8];
		byte[] kb = des.getBytes();
		for(int i = 0; i < bKeys.length; i++)
		{
			bKeys[i] = uniteBytes(kb[i * 2], kb[i * 2 + 1]);
		}
		return bKeys;
	}

	public static byte uniteBytes(byte src0, byte src1)
	{
		// Each byte is one hex digit character: for '3' and 'A', _b0 is 3 shifted to 0x30, _b1 is
		// 10, and the XOR gives 0x3A. A character that is not a hex digit makes Byte.decode throw
		// NumberFormatException.
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
		_b0 = (byte)(_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
		byte ret = (byte)(_b0 ^ _b1);
		return ret;
	}

	public void init(Context context, String key)
	{
		InputStream inputstream = null;
		try
		{
			inputstream = context.getAssets().open(FILE_NAME);
		} catch(IOException e1)
		{
			e1.printStackTrace();
			// A missing asset ends init before any hash check runs.
			return;
		}

		String cfg = readTextFile(inputstream);
		initConfig(cfg, key);
	}

	// Checks that the MD5 of data + key matches the stored hash
	private void initConfig(String cfg, String key)
	{
		try
		{
			JSONObject jsonObj = new JSONObject(cfg);

			String hase = jsonObj.getString("hash");
			String dataString = jsonObj.getString("data");
			// The key is appended to the data before hashing, and equals is case-sensitive, so the
			// stored hash must be uppercase hex like byte2hex's output.
			if(!hase.equals(encryptToMD5(dataString + key)))
			{
				Log.e(TAG, "dataString md5:" + encryptToMD5(dataString + key) + " != hase: " + hase);
				return;
			}

		} catch(JSONException e1)
		{
			e1.printStackTrace();
		}
	}

	public void InitConfigData(Context context)
	{
		InputStream inputstream = null;
		try
		{
			inputstream = context.getAssets().open(DataFileName);
		} catch(IOException e1)
		{
			e1.printStackTrace();
			return;
		}

		// readTextFile closes the stream itself.
		DataConfig = readTextFile(inputstream);
	}

	// 获取配置信息
	public String GetConfigData(String key)
	{
		try
		{
			JSONObject jsonObj;
			jsonObj = new JSONObject(DataConfig);
			// A missing key or unparseable DataConfig is logged and returns an empty string
			// instead of throwing.
			return jsonObj.getString(key);
		} catch(JSONException e)
		{
			Log.e(TAG, "dataconfig:" + DataConfig);
			e.printStackTrace();

		}
		return "";
	}

	public String ReadText(Context context, String fileName)
	{
		InputStream inputstream = null;
		try
		{
			inputstream = context.getAssets().open(fileName);
		} catch(IOException e1)
		{
			Log.e(TAG, "ReadText");
			e1.printStackTrace();
			return "";
		}

		String theText = readTextFile(inputstream);

		try
		{
			inputstream.close();
		} catch(IOException e)
		{
			e.printStackTrace();
		}

		return theText;
	}

	private String readTextFile(InputStream inputStream)
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try
		{
			// Copies in 1024-byte chunks until end of stream; an IOException is swallowed and
			// whatever was read so far is returned, decoded with the platform default charset.
			while((len = inputStream.read(buf)) != -1)
			{
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();
		} catch(IOException e)
		{
		}
		return outputStream.toString();
	}

	/*
	 * 获取assets文件夹下text文件内容
	 */
	public String GetText(Context context, String path)
	{
		JSONArray result = new JSONArray();
		try
		{
			InputStream i = GetInputStream(context, path);
			// A missing asset yields the empty array "[]" rather than null.
			if(i == null)
			{
				return result.toString();
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(i));
			String line = null;
			while((line = reader.readLine()) != null)
			{
				// Each line, without its line terminator, becomes one JSON array element.
				result.put(line);
			}
			reader.close();
		} catch(IOException e)
		{
			Log.d(TAG, "Exception : " + e.toString());
		}

		return result.toString();
	}

	/*
	 * 获取assets文件夹下InputStream
	 */
	public InputStream GetInputStream(Context context, String path)
	{
		String filePath = CheckAbsolutePath(path);
		AssetManager asset = context.getAssets();
		InputStream i = null;
		try
		{
			i = asset.open(filePath);
		} catch(IOException x)
		{
			Log.d(TAG, "Exception : " + x.toString());
		}
		return i;
	}

	// Strips an apk path prefix so only the path inside assets remains
	static private String CheckAbsolutePath(String path)
	{
		String filePath = path;

		final String apkAssetsLabel = "!/assets/";
		int apkAssetsLabelPos = filePath.indexOf(apkAssetsLabel);
		if(apkAssetsLabelPos != -1)
		{
			apkAssetsLabelPos += apkAssetsLabel.length();
			// For "file:/app.apk!/assets/img/a.png" this keeps "img/a.png"; paths without the
			// label pass through unchanged.
			filePath = filePath.substring(apkAssetsLabelPos, filePath.length());
		}

		return filePath;
	}

	/*
	 * 获取assets文件夹下赋值字节流文件
	 */
	public byte[] GetBytes(Context context, String path)
	{
		try
		{
			AssetFileDescriptor fd = GetFileDescriptor(context, path);
			if(fd == null)
			{
				return null;
			}
			FileInputStream inStream = fd.createInputStream();
			// getLength reports the cached file's size here, since GetFileDescriptor builds the
			// descriptor with length -1.
			byte[] buffer = new byte[(int)fd.getLength()];
			inStream.read(buffer);
			inStream.close();
			fd.close();
			return buffer;
		} catch(IOException x)
		{
			Log.d(TAG, "Exception : " + x.toString());
			return null;
		}
	}

	/*
	 * 获取assets文件夹下AssetFileDescriptor
	 */
	public AssetFileDescriptor GetFileDescriptor(Context context, String path)
	{
		String filePath = CheckAbsolutePath(path);
		AssetFileDescriptor fd = null;
		try
		{
			File cacheFile = new File(context.getCacheDir(), filePath);
			// The copy is made only when no cached file exists; later calls reuse it as it is.
			if(!cacheFile.exists())
			{
				cacheFile.getParentFile().mkdirs();

				CopyToCacheFile(context, filePath, cacheFile);
			}

			// Offset 0 and length -1 make the descriptor cover the whole cached file.
			fd = new AssetFileDescriptor(ParcelFileDescriptor.open(cacheFile, ParcelFileDescriptor.MODE_READ_ONLY), 0, -1);
		} catch(IOException e)
		{
			Log.d(TAG, "Exception : " + e.toString());
		}

		return fd;
	}

	private void CopyToCacheFile(Context context, String path, File cacheFile) throws IOException
	{
		InputStream inputStream = context.getAssets().open(path);
		FileOutputStream outputStream = null;

		try
		{
			byte[] buffer = new byte[1024];

			// Opening with append false truncates any earlier content of the cache file.
			outputStream = new FileOutputStream(cacheFile, false);

			int count;
			while((count = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer, 0, count);
			}
		} finally
		{
			// The nested finally closes the output stream even when closing the input stream
			// throws.
			try
			{
				if(inputStream != null)
				{
					inputStream.close();
				}
			} finally
			{
				if(outputStream != null)
				{
					outputStream.close();
				}
			}
		}
	}
}
