/*
 * Creates the barcode bean by class name, prints its BeanInfo (display name, icon size, every
 * property) and picks the text and format descriptors by name. The format value comes from the
 * property editor converting the first argument's tag. Both values are then written through the
 * descriptors' write methods by reflection, so the code never references the bean's own classes at
 * compile time. Finally the bean is treated as a Component, sized 400x200 and painted onto a white
 * image, which is saved as PNG under the third argument.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Beans;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Does a bean builder's part with the barcode bean, through java.beans only: reads its BeanInfo,
 * sets its format through the property editor and its text, then paints it into a PNG file.
 * <p>
 * Arguments: the format's tag, the text, the PNG file to write.
 */
public class ZxingBeanExample {

    public static void main( String[] args ) throws Exception {
        Object bean = Beans.instantiate( ZxingBeanExample.class.getClassLoader(), "com.inet.beans.zxing.ZxingBarCodes" );
        BeanInfo info = Introspector.getBeanInfo( bean.getClass() );
        System.out.println( "Bean: " + info.getBeanDescriptor().getDisplayName() );
        ImageIcon icon = new ImageIcon( info.getIcon( BeanInfo.ICON_COLOR_16x16 ) );
        System.out.println( "Icon: " + icon.getIconWidth() + "x" + icon.getIconHeight() );
        // Both stay null unless the loop finds a property of that exact name, and the calls below
        // use them without a check.
        PropertyDescriptor text = null;
        PropertyDescriptor format = null;
        for( PropertyDescriptor property : info.getPropertyDescriptors() ) {
            System.out.println( "Property " + property.getName() + ": " + property.getDisplayName() );
            if( property.getName().equals( "text" ) ) {
                text = property;
            } else if( property.getName().equals( "format" ) ) {
                format = property;
            }
        }
        // The editor converts the tag: setAsText must run before getValue, and that value is what
        // gets written into the bean.
        PropertyEditor editor = format.createPropertyEditor( bean );
        System.out.println( "Format tags: " + String.join( ", ", editor.getTags() ) );
        editor.setAsText( args[0] );
        format.getWriteMethod().invoke( bean, editor.getValue() );
        text.getWriteMethod().invoke( bean, args[1] );
        System.out.println( "Format set: " + editor.getAsText() );

        Component component = (Component)bean;
        // The size matches the image, so the bean lays itself out over the whole picture.
        component.setSize( 400, 200 );
        BufferedImage image = new BufferedImage( 400, 200, BufferedImage.TYPE_INT_RGB );
        Graphics2D g = image.createGraphics();
        // The white fill shows wherever the bean paints nothing, for example when the text is
        // empty.
        g.setColor( Color.WHITE );
        g.fillRect( 0, 0, 400, 200 );
        component.paint( g );
        g.dispose();
        ImageIO.write( image, "png", new File( args[2] ) );
        System.out.println( "Written: " + args[2] );
    }
}
