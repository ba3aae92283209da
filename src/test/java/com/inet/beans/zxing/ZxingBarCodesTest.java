/*
 * These tests build beans the way a builder would: the tag goes through ZxingFormatEditor, then
 * the text and size are set. Each bean is painted over a red ground, and ZXing's MultiFormatReader
 * decodes the image to check the round trip. Because the ground is red, a test can tell pixels the
 * bean painted from pixels it left alone. Further tests check the error drawing and logging, the
 * editor's tags and fallback, and the description that Introspector returns.
 */
package com.inet.beans.zxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Sets the bean up as a bean builder does and reads what it draws back with ZXing's reader.
 */
public class ZxingBarCodesTest {

    /**
     * Unlike every colour the tests give the bean or expect it to draw, so any pixel still equal
     * to it was left unpainted.
     */
    private static final Color GROUND = Color.RED;

    private static ZxingBarCodes bean( String tag, String text, int width, int height ) {
        // The format is set through setAsText and getValue, as a builder would do it, so an
        // unknown tag turns into QR CODE here too.
        ZxingFormatEditor editor = new ZxingFormatEditor();
        editor.setAsText( tag );
        ZxingBarCodes bean = new ZxingBarCodes();
        bean.setFormat( (ZxingBarcodeFormat)editor.getValue() );
        bean.setText( text );
        // paint draws against the bean's own width and height, so a bean with no size would have
        // nothing to fill.
        bean.setSize( width, height );
        return bean;
    }

    /** Paints the bean on an image filled with GROUND. */
    private static BufferedImage paint( ZxingBarCodes bean ) {
        // The image has the bean's size, so the checks cover every pixel of its area and nothing
        // outside it.
        BufferedImage image = new BufferedImage( bean.getWidth(), bean.getHeight(), BufferedImage.TYPE_INT_RGB );
        Graphics2D g = image.createGraphics();
        g.setColor( GROUND );
        g.fillRect( 0, 0, image.getWidth(), image.getHeight() );
        bean.paint( g );
        g.dispose();
        return image;
    }

    private static int[] pixels( BufferedImage image ) {
        // The scansize equals the width, so the result holds width*height ARGB values in rows from
        // the top left.
        return image.getRGB( 0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth() );
    }

    private static Result read( BufferedImage image ) throws NotFoundException {
        // TRY_HARDER makes the reader search harder, because it has to find the code inside the
        // margins the bean leaves.
        Map<DecodeHintType, Object> hints = Collections.singletonMap( DecodeHintType.TRY_HARDER, Boolean.TRUE );
        return new MultiFormatReader().decode( new BinaryBitmap( new HybridBinarizer( new BufferedImageLuminanceSource( image ) ) ), hints );
    }

    @Test
    public void drawsTextInItsColoursScaledAndCentred() throws Exception {
        // Umlaut, sharp s, Omega and Euro lie partly outside Latin-1, so the decoded text only
        // matches if the bean's encoding keeps every one of them.
        ZxingBarCodes qr = bean( "QR CODE", "Grüße \u03a9 \u20ac", 200, 120 );
        qr.setForeground( Color.BLUE );
        qr.setBackground( Color.YELLOW );
        BufferedImage image = paint( qr );
        assertEquals( "Grüße \u03a9 \u20ac", read( image ).getText() );
        // Every pixel must be exactly blue or yellow, which rules out red ground showing through
        // and any blended edge colours.
        for( int rgb : pixels( image ) ) {
            assertTrue( rgb == Color.BLUE.getRGB() || rgb == Color.YELLOW.getRGB() );
        }

        // The PDF 417 writer returns a matrix smaller than the component and too large to scale
        // by a whole 2: paint draws it at its own size, centred.
        image = paint( bean( "PDF 417", "Hello PDF", 400, 200 ) );
        assertEquals( "Hello PDF", read( image ).getText() );
        // The bounds start inverted, so the first painted pixel sets all four of them.
        int left = 400, right = -1, top = 200, bottom = -1;
        for( int x = 0; x < 400; x++ ) {
            for( int y = 0; y < 200; y++ ) {
                if( image.getRGB( x, y ) != GROUND.getRGB() ) {
                    left = Math.min( left, x );
                    right = Math.max( right, x );
                    top = Math.min( top, y );
                    bottom = Math.max( bottom, y );
                }
            }
        }
        // Ground must show on every side, and equal margins prove centring: a left edge at 20
        // requires a right edge at 379.
        assertTrue( left > 0 && top > 0 );
        assertEquals( left, 399 - right );
        assertEquals( top, 199 - bottom );
    }

    @Test
    public void drawsNothingForEmptyText() {
        // With empty text, not even the background is painted, so every pixel stays ground.
        for( int rgb : pixels( paint( bean( "QR CODE", "", 50, 50 ) ) ) ) {
            assertEquals( GROUND.getRGB(), rgb );
        }
    }

    @Test
    public void drawsGs1DataMatrixOnlyForItsTag() throws Exception {
        Result gs1 = read( paint( bean( "GS1 DATA MATRIX", "0109501101530008", 200, 200 ) ) );
        assertEquals( BarcodeFormat.DATA_MATRIX, gs1.getBarcodeFormat() );
        // "]d2" is the symbology identifier for Data Matrix that starts with FNC1, and "]d1" is
        // the one for plain Data Matrix. This shows that only the GS1 tag adds FNC1.
        assertEquals( "]d2", gs1.getResultMetadata().get( ResultMetadataType.SYMBOLOGY_IDENTIFIER ) );
        Result plain = read( paint( bean( "DATA MATRIX", "0109501101530008", 200, 200 ) ) );
        assertEquals( "]d1", plain.getResultMetadata().get( ResultMetadataType.SYMBOLOGY_IDENTIFIER ) );
    }

    @Test
    public void drawsAndLogsTheErrorMessageForTextItCannotEncode() throws Exception {
        String message;
        try {
            // The expected message comes from ZXing itself, so the test does not depend on its
            // wording. EAN-13 rejects letters, and the AssertionError fires only if the encode
            // succeeds anyway.
            new MultiFormatWriter().encode( "abc", BarcodeFormat.EAN_13, 300, 60 );
            throw new AssertionError();
        } catch( IllegalArgumentException ex ) {
            message = ex.getMessage();
        }
        // This is the picture the bean must match pixel for pixel: a white area with the message
        // in black at baseline 30, in the default font of a new Graphics2D.
        BufferedImage expected = new BufferedImage( 300, 60, BufferedImage.TYPE_INT_RGB );
        Graphics2D g = expected.createGraphics();
        g.setColor( Color.WHITE );
        g.fillRect( 0, 0, 300, 60 );
        g.setColor( Color.BLACK );
        g.drawString( message, 0, 30 );
        g.dispose();

        // Standard error is captured so the logged message can be found. The finally block
        // restores it even if paint throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr( new PrintStream( log, true ) );
        BufferedImage image;
        try {
            image = paint( bean( "EAN 13", "abc", 300, 60 ) );
        } finally {
            System.setErr( err );
        }
        assertTrue( log.toString().contains( message ) );
        assertArrayEquals( pixels( expected ), pixels( image ) );
    }

    @Test
    public void editorOffersTheFormatsWithAnEncoderAndFallsBackToQrCode() {
        ZxingFormatEditor editor = new ZxingFormatEditor();
        // Only formats that MultiFormatWriter can encode are offered, sorted by name. That is why
        // MAXICODE is missing and falls back to QR CODE below.
        assertArrayEquals( new String[] { "AZTEC", "CODABAR", "CODE 128", "CODE 39", "CODE 93", "DATA MATRIX", "EAN 13", "EAN 8",
                        "GS1 DATA MATRIX", "ITF", "PDF 417", "QR CODE", "UPC A", "UPC E" }, editor.getTags() );
        editor.setAsText( "CODE 128" );
        assertEquals( "CODE 128", editor.getAsText() );
        editor.setAsText( "MAXICODE" );
        assertEquals( "QR CODE", editor.getAsText() );
        ZxingBarCodes bean = bean( "AZTEC", "x", 10, 10 );
        // A null format falls back to QR CODE, just like an unknown tag does.
        bean.setFormat( null );
        assertEquals( "QR CODE", bean.getFormat().toString() );
    }

    @Test
    public void describesTheBeanToABuilder() throws Exception {
        BeanInfo info = Introspector.getBeanInfo( ZxingBarCodes.class );
        assertEquals( "Zxing barcode generator", info.getBeanDescriptor().getDisplayName() );
        PropertyDescriptor[] properties = info.getPropertyDescriptors();
        // Only two properties are exposed, so none of the Component's inherited properties reach a
        // builder.
        assertEquals( 2, properties.length );
        // Introspector sorts the properties by name.
        assertEquals( "format", properties[0].getName() );
        assertEquals( "The format/type of the barcode.", properties[0].getDisplayName() );
        assertEquals( ZxingFormatEditor.class, properties[0].getPropertyEditorClass() );
        assertEquals( "text", properties[1].getName() );
        assertEquals( "The text that will form the barcode.", properties[1].getDisplayName() );
        ImageIcon icon = new ImageIcon( info.getIcon( BeanInfo.ICON_COLOR_16x16 ) );
        assertEquals( 16, icon.getIconWidth() );
        assertEquals( 16, icon.getIconHeight() );
        // The BeanInfo supplies only the 16x16 colour icon and returns null for the 32x32 one.
        assertNull( info.getIcon( BeanInfo.ICON_COLOR_32x32 ) );
    }
}
