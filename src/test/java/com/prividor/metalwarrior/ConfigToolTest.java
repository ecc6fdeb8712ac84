/*
 * Exercises the ConfigTool singleton against the dataconfig.txt asset: text reads, a byte read
 * that goes through a copy in the cache folder, the hash check in init, and the hex, MD5 and DES
 * helpers. CONFIG must match that asset byte for byte, trailing newline included.
 */
package com.prividor.metalwarrior;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigToolTest {
    private static final String CONFIG = "{\n  \"channel\": \"quicksdk\"\n}\n";
    private final Context context = RuntimeEnvironment.getApplication();
    private final ConfigTool tool = ConfigTool.getInstance();

    @Test
    public void assetTextIsReadWholeOrAsLinesAndApkPathsAreStripped() throws Exception {
        assertEquals(CONFIG, tool.ReadText(context, "dataconfig.txt"));
        // A missing asset gives an empty string from ReadText, "[]" from GetText and null from
        // GetInputStream and GetBytes, so callers must handle each form.
        assertEquals("", tool.ReadText(context, "missing.txt"));
        // GetText splits the text into lines and returns them as a JSON array, and the final
        // newline adds no empty fourth entry. Everything up to "!/assets/" in the path is dropped
        // to find the asset name.
        assertEquals(new JSONArray().put("{").put("  \"channel\": \"quicksdk\"").put("}").toString(),
                tool.GetText(context, "/data/app/base.apk!/assets/dataconfig.txt"));
        assertNull(tool.GetInputStream(context, "missing.txt"));
        assertEquals("[]", tool.GetText(context, "missing.txt"));
    }

    @Test
    public void assetBytesComeThroughACacheCopyThatIsReused() throws Exception {
        assertArrayEquals(CONFIG.getBytes(StandardCharsets.UTF_8), tool.GetBytes(context, "base.apk!/assets/dataconfig.txt"));
        File cached = new File(context.getCacheDir(), "dataconfig.txt");
        assertTrue(cached.exists());
        assertNull(tool.GetBytes(context, "missing.txt"));

        // Overwriting the cached copy with "cached" proves that once the cache file exists, the
        // next read comes from it and not from the asset.
        FileOutputStream out = new FileOutputStream(cached);
        out.write("cached".getBytes(StandardCharsets.UTF_8));
        out.close();
        assertArrayEquals("cached".getBytes(StandardCharsets.UTF_8), tool.GetBytes(context, "dataconfig.txt"));
    }

    @Test
    public void initChecksTheHashAgainstDataAndKey() {
        tool.init(context, "prividor");
        assertEquals(0, ShadowLog.getLogsForTag("DataConfig").size());
        tool.init(context, "other");
        // The expected message shows that init hashes "metalwarrior config" followed by the key
        // and logs under DataConfig when that MD5 differs from the fixed value. With "other" the
        // hashed text is "metalwarrior configother".
        assertEquals("dataString md5:" + tool.encryptToMD5("metalwarrior configother") + " != hase: B9C0D548547E8E5786C6C9011F03A02C",
                ShadowLog.getLogsForTag("DataConfig").get(0).msg);
    }

    @Test
    public void hexMd5AndDesHelpers() throws Exception {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", tool.encryptToMD5("abc"));
        // Each byte becomes two upper-case digits with its leading zero kept: 0x0F gives "0F",
        // 0xA0 gives "A0" and -1 gives "FF".
        assertEquals("0FA0FF", tool.byte2hex(new byte[]{0x0F, (byte) 0xA0, -1}));
        // 'A' gives the high nibble 10 and '5' the low nibble 5, so 10 shifted left four bits,
        // ORed with 5, is 0xA5.
        assertEquals((byte) 0xA5, ConfigTool.uniteBytes((byte) 'A', (byte) '5'));
        // Only the first sixteen hex digits are read, giving eight bytes; the trailing "EXTRA" is
        // never parsed.
        assertArrayEquals(new byte[]{0x0F, (byte) 0xA0, -1, 1, 2, 3, 4, (byte) 0x85}, tool.hex2byte("0FA0FF0102030485EXTRA"));

        SecretKey key = KeyGenerator.getInstance("DES").generateKey();
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        String block = tool.byte2hex(cipher.doFinal("secret".getBytes(StandardCharsets.UTF_8)));
        // On the standard providers "DES" means ECB with PKCS5 padding, so the 6 bytes of "secret"
        // pad to one 8-byte block, which byte2hex writes as 16 hex digits.
        assertEquals(16, block.length());
        assertEquals("secret", tool.decryptByDES(key, block));
    }
}
