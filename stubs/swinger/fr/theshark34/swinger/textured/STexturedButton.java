// Stand-in for the Swinger library (not served by Maven Central): a button drawn from a texture,
// with a second texture while the mouse is over it.
package fr.theshark34.swinger.textured;

import fr.theshark34.swinger.event.SwingerEvent;
import fr.theshark34.swinger.event.SwingerEventListener;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class STexturedButton extends JComponent
{
    private final Image texture;
    private final Image hoverTexture;
    private final List<SwingerEventListener> listeners = new ArrayList<>();
    private boolean hover;

    public STexturedButton(Image texture, Image hoverTexture)
    {
        this.texture = texture;
        this.hoverTexture = hoverTexture;
        this.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                // A disabled button fires nothing.
                if(isEnabled())
                    for(SwingerEventListener listener : listeners)
                        listener.onEvent(new SwingerEvent(STexturedButton.this));
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                hover = true;
                repaint();
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                hover = false;
                repaint();
            }
        });
    }

    /**
     * Places the button at the texture's own size.
     */
    public void setBounds(int x, int y)
    {
        this.setBounds(x, y, texture.getWidth(this), texture.getHeight(this));
    }

    public void addEventListener(SwingerEventListener listener)
    {
        listeners.add(listener);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        g.drawImage(hover ? hoverTexture : texture, 0, 0, getWidth(), getHeight(), this);
    }
}
