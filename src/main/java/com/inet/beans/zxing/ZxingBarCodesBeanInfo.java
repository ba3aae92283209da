/*
 * Describes ZxingBarCodes to JavaBeans tools with a display name, exactly two editable properties
 * (text and format) and a 16x16 colour icon. The format property is edited through
 * ZxingFormatEditor's list of tags.
 */
package com.inet.beans.zxing;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ZxingBarCodesBeanInfo extends SimpleBeanInfo
{
    private static Class<ZxingBarCodes> beanClass = ZxingBarCodes.class;

    @Override
    public BeanDescriptor getBeanDescriptor()
    {
        final BeanDescriptor bd = new BeanDescriptor( beanClass );
        bd.setName( beanClass.getName() );
        bd.setDisplayName( "Zxing barcode generator" );
        return bd;
    }

    @Override
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            final PropertyDescriptor text = createDescriptor( "text" );
            text.setDisplayName( "The text that will form the barcode." );
            final PropertyDescriptor format = createDescriptor( "format" );
            format.setDisplayName( "The format/type of the barcode." );
            format.setPropertyEditorClass( ZxingFormatEditor.class );
            return new PropertyDescriptor[] {text, format};
        }
        catch( IntrospectionException e )
        {
            // PropertyDescriptor throws when the bean lacks a matching getter or setter; the
            // exception is wrapped unchecked because the overridden method declares no checked
            // exception.
            throw new RuntimeException( e );
        }
    }

    private PropertyDescriptor createDescriptor( String propertyName ) throws IntrospectionException
    {
        return new PropertyDescriptor( propertyName, beanClass );
    }

    @Override
    public Image getIcon( int iconKind )
    {
        // Only the 16x16 colour icon is provided, loaded relative to this class; every other kind
        // returns null.
        switch( iconKind )
        {
            case BeanInfo.ICON_COLOR_16x16 :
                return loadImage( "BeanLogo1616.png" );

            default :
                return null;
        }
    }

}
