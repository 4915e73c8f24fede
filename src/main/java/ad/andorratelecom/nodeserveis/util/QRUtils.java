/*
 * Renders text as a 200 by 200 pixel QR code in PNG format using ZXing and returns the image
 * bytes; main runs it once on sample text.
 */
package ad.andorratelecom.nodeserveis.util;

import ad.andorratelecom.nodeserveis.exception.GenericException;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageWriter;

import java.io.ByteArrayOutputStream;
import java.util.EnumMap;
import java.util.Map;

import com.google.zxing.common.BitMatrix;

public class QRUtils {

	private static final String DEFAULT_FORMAT = "png";
	private static final String DEFAULT_CHARSET = "UTF-8";
    private static final int DEFAULT_WIDTH = 200;
    private static final int DEFAULT_HEIGHT = 200;  
	
	public static byte[] createQRCode(String qrCodeText){  
		try {
			try {
				// Encoding to UTF-8 and decoding back leaves ordinary strings unchanged; a null
				// text throws here, and the catch below turns that into a GenericException.
				String qrCodeData = new String(qrCodeText.getBytes(DEFAULT_CHARSET), DEFAULT_CHARSET);
	
			  Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			  // The character-set hint makes ZXing encode the content as UTF-8 rather than its
			  // default.
			  hints.put(EncodeHintType.CHARACTER_SET, DEFAULT_CHARSET);
			  MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
			  BitMatrix bitMatrix = qrCodeWriter.encode(qrCodeData, BarcodeFormat.QR_CODE, DEFAULT_WIDTH, DEFAULT_HEIGHT, hints);
	
			  ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
			  MatrixToImageWriter.writeToStream(bitMatrix, DEFAULT_FORMAT, pngOutputStream);
	
			  return pngOutputStream.toByteArray();
			} catch (Exception e) {
				// Any encoding or writing failure becomes a GenericException with a fixed message,
				// which the outer catch rethrows unchanged through sneakyThrow.
				throw new GenericException("Error creating qr code");
			}
		} catch (Throwable error) {
			throw sneakyThrow(error);
		}
	}

	public static void main(String[] args) {
		// Prints the returned array's default toString, not the image content.
		System.out.println("QR Code image created successfully : " + createQRCode("Hello World!"));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
		throw (T)error;
	}
}
