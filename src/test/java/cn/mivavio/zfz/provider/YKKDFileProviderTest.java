/*
 * Shares a 30 by 20 bitmap through the system share, waits for the outgoing intent the Phone
 * helper records, and reads the image back through the content URI that intent carries. Matching
 * width and height show that the file was written under the provider's files path and that the
 * provider resolves the URI to it.
 */
package cn.mivavio.zfz.provider;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Collections;

import app.share2.ShareSystem;
import cn.mivavio.zfz.Phone;

@RunWith(RobolectricTestRunner.class)
public class YKKDFileProviderTest {

    /** The system share saves the image under the provider's paths and hands WeChat its content URI. */
    @Test
    public void theSharedImageReadsBackByItsContentUri() throws Exception {
        Phone phone = new Phone().open("TestActivity", Collections.<String, String>emptyMap());
        ShareSystem.INSTANCE.shareBitmap(phone.top(), Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        // Polls at most 100 times at 100 ms, about 10 seconds in all, and stops as soon as an
        // external intent is recorded.
        for (int i = 0; i < 100 && phone.external.isEmpty(); i++) {
            phone.waitIdle(100); // the image is saved on a background thread
        }
        // The last recorded intent is the share, and its EXTRA_STREAM holds the URI.
        Intent send = phone.external.get(phone.external.size() - 1);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://cn.mivavio.zfz.ykkd_file_provider/files/shareImg.jpg", uri.toString());
        try (InputStream in = phone.app.getContentResolver().openInputStream(uri)) {
            Bitmap read = BitmapFactory.decodeStream(in);
            assertEquals(30, read.getWidth());
            assertEquals(20, read.getHeight());
        }
    }
}
