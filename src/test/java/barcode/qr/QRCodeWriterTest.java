/*
 * Checks that QRCodeWriter returns a matrix of the requested size and that different texts give
 * different matrices. It also checks that the symbol sits inside a white border, and that empty
 * contents or a format other than QR_CODE throw IllegalArgumentException.
 */
package barcode.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class QRCodeWriterTest {

    private final QRCodeWriter writer = new QRCodeWriter();

    @Test
    public void encodesTextsIntoMatricesOfTheAskedSizeWithAQuietZone() throws Exception {
        BitMatrix first = writer.encode("stack music", BarcodeFormat.QR_CODE, 200, 200);
        BitMatrix second = writer.encode("another text", BarcodeFormat.QR_CODE, 200, 200);
        assertEquals(200, first.getWidth());
        assertEquals(200, first.getHeight());
        assertNotEquals(first, second);
        // The enclosing rectangle is left, top, width and height of the set bits, so indexes 0 and
        // 1 are the offset of the first dark pixel.
        int[] box = first.getEnclosingRectangle();
        // A 21-module code scaled by 6 with 37 pixels of padding: the quiet zone stays white.
        assertEquals(37, box[0]);
        assertEquals(37, box[1]);
        assertFalse(first.get(0, 0));
        assertTrue(first.get(37, 37));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesEmptyContents() throws Exception {
        writer.encode("", BarcodeFormat.QR_CODE, 100, 100);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnotherFormat() throws Exception {
        writer.encode("text", BarcodeFormat.EAN_13, 100, 100);
    }
}
