/*
 * Pairs a ZXing BarcodeFormat with the tag shown to users and matched in paint, so two instances
 * can share a format and differ in tag.
 */
package com.inet.beans.zxing;

import com.google.zxing.BarcodeFormat;

import javax.annotation.Nonnull;

class ZxingBarcodeFormat {

    private final BarcodeFormat format;
    private final String tag;

    ZxingBarcodeFormat(@Nonnull BarcodeFormat format){
        // The default tag is the enum name with underscores turned into spaces, so QR_CODE becomes
        // "QR CODE".
        this(format, format.toString().replace( '_',' ' ));
    }

    ZxingBarcodeFormat(@Nonnull BarcodeFormat format, @Nonnull String tag ){
        this.format = format;
        this.tag = tag;
    }

    @Nonnull
    BarcodeFormat getFormat(){
        return this.format;
    }

    @Override
    public String toString() {
        return this.tag;
    }
}
