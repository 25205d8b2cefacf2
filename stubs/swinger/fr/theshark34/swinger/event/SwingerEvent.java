// Stand-in for the Swinger library (not served by Maven Central): the event a Swinger component fires.
package fr.theshark34.swinger.event;

import javax.swing.JComponent;

public class SwingerEvent
{
    private final JComponent source;

    public SwingerEvent(JComponent source)
    {
        this.source = source;
    }

    public JComponent getSource()
    {
        return source;
    }
}
