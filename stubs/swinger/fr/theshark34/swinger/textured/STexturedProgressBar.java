// Stand-in for the Swinger library (not served by Maven Central): a progress bar drawn from an
// empty texture and, over the done part, a full texture.
package fr.theshark34.swinger.textured;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;

public class STexturedProgressBar extends JComponent
{
    private final Image empty;
    private final Image full;
    private int maximum;
    private int value;

    public STexturedProgressBar(Image empty, Image full)
    {
        this.empty = empty;
        this.full = full;
    }

    public void setMaximum(int maximum)
    {
        this.maximum = maximum;
        repaint();
    }

    public void setValue(int value)
    {
        this.value = value;
        repaint();
    }

    @Override
    public void paintComponent(Graphics g)
    {
        g.drawImage(empty, 0, 0, getWidth(), getHeight(), this);
        if(maximum > 0)
            g.drawImage(full, 0, 0, (int) ((long) getWidth() * value / maximum), getHeight(), this);
    }
}
