package barcode.qr;

import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;
import barcode.qr.level.ErrorCorrectionLevel;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Renders an encoded QR code into a BitMatrix of at least the requested size, with each module
 * scaled to a square block and the code centred.
 */
public final class QRCodeWriter implements Writer {


    /**
     * QR Kodu Bayt Matrisinden Bit Matris Olusturup Dondurur
     * 
     * @param code Bayt Matrisi Alinacak Kodlanmis QR Kodu
     * @param width Gorsel Genisligi
     * @param height Gorsel Yuksekligi
     * @param quietZone Kodun Etrafinda Kac Birim Beyaz Alan Kalacak
     * @return QR Kod Nesnesinde Dolu Alanları Bit Matristeki Karsilarina Isaret Koyup Bit Matrisi Dondurur
     */
    private static BitMatrix renderMatrix(QRCode code, int width, int height, int quietZone) {
        ByteMatrix input = code.getMatrix();
        // A code without a built matrix cannot be rendered, so this throws instead of returning an
        // empty image.
        if (input == null) {
            throw new IllegalStateException();
        }
        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        // The quiet zone is added on both sides, so a 21-module code with quietZone 4 needs 29
        // modules per side.
        int qrWidth = inputWidth + (quietZone << 1);
        int qrHeight = inputHeight + (quietZone << 1);
        // Requested sizes below the code plus quiet zone are raised to that minimum, so a width of
        // 0 still gives a usable image.
        int outputWidth = Math.max(width, qrWidth);
        int outputHeight = Math.max(height, qrHeight);

        // One integer scale for both axes keeps modules square; e.g. 200 / 29 gives 6.
        int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
        // Padding centres the code and also holds the quiet zone; e.g. (200 - 21 * 6) / 2 = 37
        // pixels.
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {

            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                // Each module with value 1 becomes a multiple-by-multiple block at its scaled
                // position.
                if (input.get(inputX, inputY) == 1) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }


    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }

    /**
     * QR Kodunu Bit Matris Olarak Simetri Dizisi Dondurur
     * 
     * @param contents Barkodda Kodlanacak Veri
     * @param format BarcodeFormat Nesnesi, Yalnizca QR_CODE Olabilir
     * @param width Gorsel Genisligi
     * @param height Gorsel Yuksekligi
     * @param hints Target Icin Kodlama Ipucu
     * @return Kodlanan Barkodun Simetri Bit Matrisini Dondurur
     */
    @Override
    public BitMatrix encode(String contents,
                            BarcodeFormat format,
                            int width,
                            int height,
                            Map<EncodeHintType, ?> hints) throws WriterException {

        // contents must not be null, and an empty string is rejected.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.QR_CODE) {
            throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
        }

        // Zero is accepted for either size; renderMatrix then falls back to the code's natural
        // size.
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions are too small: " + width +
            		"x"
                    + height);
        }

        // Level L and a four-module quiet zone apply unless a hint overrides them.
        ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
        int quietZone = 4;
        if (hints != null) {
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                // The hint's string form must match a constant name exactly, or valueOf throws
                // IllegalArgumentException.
                errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.MARGIN)) {
                // The margin hint is parsed from its string form, so a non-numeric value throws
                // NumberFormatException.
                quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
            }
        }

        QRCode code = Encoder.encode(contents,
                com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.forBits(errorCorrectionLevel.getBits()), hints);
        return renderMatrix(code, width, height, quietZone);
    }

}
