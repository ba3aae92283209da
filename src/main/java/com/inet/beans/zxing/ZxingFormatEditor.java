/*
 * Property editor that offers barcode formats as text tags. A static table maps each tag to a
 * format; it is built once from every BarcodeFormat that ZXing can encode, plus the GS1 Data
 * Matrix variant. Tools read the sorted tags, and text that is set back is looked up in the table.
 * The QR default takes the place of unknown text or unusable values.
 */
package com.inet.beans.zxing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.HashMap;

public class ZxingFormatEditor extends PropertyEditorSupport {

    private static final HashMap<String,ZxingBarcodeFormat> FORMATS = new HashMap<>();

    static {
        BarcodeFormat[] formats = BarcodeFormat.values();
        for(int i=0; i<formats.length; i++){
            BarcodeFormat format = formats[i];
            if(encoderExists( format )){
                ZxingBarcodeFormat zFormat = new ZxingBarcodeFormat( format );
                FORMATS.put( zFormat.toString(), zFormat );
            }
        }
        ZxingBarcodeFormat zFormat = new ZxingBarcodeFormat(BarcodeFormat.DATA_MATRIX, ZxingBarCodes.GS1_DATA_MATRIX);
        FORMATS.put( zFormat.toString(), zFormat );
    }

    @Override
    public String getAsText() {
        ZxingBarcodeFormat value;
        try{
            // A value of another type throws here and, like null, is shown as the default tag.
            value = (ZxingBarcodeFormat) getValue();
        }catch(Throwable e){
            value = null;
        }

        if(value==null) {
            value = ZxingBarCodes.DEFAULT;
        }
        return value.toString();
    }

    @Override
    public void setAsText( String text ) throws IllegalArgumentException {
        try{
            ZxingBarcodeFormat value = FORMATS.get( text );
            if(value != null) {
                setValue( value );
                return;
            }
        } catch ( Exception ignore){}
        // Unknown or null text selects the default instead of throwing.
        setValue( ZxingBarCodes.DEFAULT );
    }

    @Override
    public String[] getTags() {
        ArrayList<String> tags = new ArrayList<>(FORMATS.keySet());
        tags.sort( null );
        return tags.toArray( new String[tags.size()]);
    }

    private static boolean encoderExists(BarcodeFormat format) {
        final MultiFormatWriter writer = new MultiFormatWriter();
        try {
            // A trial encode tests support: only an IllegalArgumentException whose message
            // contains "No encoder" marks the format as unsupported, while other argument errors
            // and a WriterException still count it as encodable.
            writer.encode("1234", format, 50, 50);
        } catch (IllegalArgumentException ex) {
            final String msg = ex.getMessage();
            if (msg != null && msg.contains("No encoder")) {
                return false;
            }
        } catch (WriterException we) {
        }
        return true;
    }
}
