// Stand-in for the Swinger library (not served by Maven Central): only the members this launcher
// calls, written from its callers.
package fr.theshark34.swinger;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class Swinger
{
    public static final Color TRANSPARENT = new Color(0, 0, 0, 0);

    /**
     * Reads an image from the root of the classpath, for example "play.png".
     */
    public static Image getResource(String name)
    {
        try
        {
            return ImageIO.read(Swinger.class.getResource("/" + name));
        }
        catch (IOException | IllegalArgumentException e)
        {
            throw new IllegalArgumentException("Missing resource " + name, e);
        }
    }

    /**
     * Whole percent of value in max; 30 of 120 gives 25.
     */
    public static int percentage(int value, int max)
    {
        return (int) (value * 100L / max);
    }

    public static void drawFullsizedImage(Graphics g, JComponent component, Image image)
    {
        g.drawImage(image, 0, 0, component.getWidth(), component.getHeight(), component);
    }
}
