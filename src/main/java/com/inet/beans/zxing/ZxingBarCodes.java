/*
 * Renders the text as a barcode inside an AWT component. Each paint builds encoding hints from the
 * text and the chosen format, then has ZXing encode a bit matrix at the component's size. The
 * matrix becomes an image in the foreground and background colours, which is drawn centred. Text
 * and format are read on every paint, so a change shows on the next repaint, and any failure while
 * painting is logged and replaced by an error message.
 */
package com.inet.beans.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.j2se.MatrixToImageConfig;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.inet.lib.util.StringFunctions;
import com.inet.logging.LogManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

/**
 * Zxing BarCode generator
 */
public class ZxingBarCodes extends Component {

    /**
     * Tag of the extra format that ZxingFormatEditor registers; paint matches the format's tag
     * against it to turn on the GS1 hints.
     */
    static final String GS1_DATA_MATRIX = "GS1 DATA MATRIX";

    /**
     * Used when the format is set to null and when the editor gets an unknown tag.
     */
    static final ZxingBarcodeFormat DEFAULT = new ZxingBarcodeFormat(BarcodeFormat.QR_CODE);

    private MultiFormatWriter writer;

    private String text;

    private ZxingBarcodeFormat format = DEFAULT;

    public ZxingBarCodes() {
        writer = new MultiFormatWriter();
        text = "This is a barcode.";
    }

    @Override
    public void paint(Graphics g) {
        try {
            if( text==null || text.equals( "" )){
                return;
            }
            Map<EncodeHintType,Object> hints = new HashMap<>();
            // A character set hint is added only when some character lies above U+00FF; otherwise
            // no character set is passed to the encoder.
            for( int i=0; i<text.length();i++) {
                char ch = text.charAt( i );
                if(ch > '\u00ff') {
                    hints.put( EncodeHintType.CHARACTER_SET, "UTF8" );
                    break;
                }
            }
            hints.put( EncodeHintType.MARGIN, 0 );//Get rid of the "native whitespace"
            // Only the GS1 tag adds hints; the plain DATA MATRIX tag has the same BarcodeFormat
            // but is encoded without them.
            switch(format.toString()){
                case GS1_DATA_MATRIX:
                    hints.put( EncodeHintType.DATA_MATRIX_COMPACT, "true" );
                    hints.put( EncodeHintType.GS1_FORMAT, "true" );
                    break;
                default:
                    break;
            }
            int width = getWidth();
            int height = getHeight();
            BitMatrix bitMatrix = writer.encode( text, format.getFormat(), width, height, hints);
            Color foreground = getForeground();
            if( foreground==null) { foreground=Color.BLACK; }
            Color background = getBackground();
            if( background==null) { background=Color.WHITE; }
            BufferedImage image = MatrixToImageWriter.toBufferedImage(bitMatrix, new MatrixToImageConfig(foreground.getRGB(), background.getRGB()));
            int iWidth = image.getWidth();
            int iHeight = image.getHeight();
            // Integer upscale factor: for a 200x150 component and a 50x50 matrix image, scale is
            // min(4, 3) = 3, so a 150x150 image is drawn at offset (25, 0); a factor of 0 or 1
            // leaves the image at its own size.
            int scale = Math.min(width / iWidth, height / iHeight);
            if (scale > 1) {
                iWidth *= scale;
                iHeight *= scale;
            }
            int xOffset = (width - iWidth) / 2;
            int yOffset = (height - iHeight) / 2;
            g.drawImage(image, xOffset, yOffset, iWidth, iHeight, null);
        } catch(Exception ex){
            LogManager.getLogger( "Reporting" ).error(ex);
            // Clears the whole area and writes the message at mid-height, so the failure shows
            // where the barcode would be.
            g.setColor(Color.WHITE );
            g.fillRect(0,0, this.getWidth(), this.getHeight() );
            g.setColor( Color.BLACK);
            g.drawString( StringFunctions.getUserFriendlyErrorMessage(ex), 0, this.getHeight()/2 );
        }
    }

    /**
     * Get the text of the barcode.
     *
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * Set the text of the barcode.
     *
     * @param text the text
     */
    public void setText( String text ) {
        this.text = text;
    }

    /**
     * Get the format/type of the barcode.
     *
     * @return the format
     */
    public ZxingBarcodeFormat getFormat() {
        return format;
    }

    /**
     * Set the format/type of the barcode
     *
     * @param format the format
     */
    public void setFormat( ZxingBarcodeFormat format ) {
        // Null resets to the QR default, so paint never works with a null format.
        if(format == null) {
            format = DEFAULT;
        }
        this.format = format;
    }
}
