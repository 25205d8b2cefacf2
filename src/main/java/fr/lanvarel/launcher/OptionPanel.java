/*
 * Content of the options window: an absolute-layout panel with a background image, a close button
 * that hides the owning OptionFrame, and a slider from 1 to 8. The label shows the slider value
 * followed by GO. The frame is passed in so the close handler can hide it.
 */
package fr.lanvarel.launcher;

import fr.theshark34.swinger.Swinger;
import fr.theshark34.swinger.event.SwingerEvent;
import fr.theshark34.swinger.event.SwingerEventListener;
import fr.theshark34.swinger.textured.STexturedButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class OptionPanel extends JPanel implements SwingerEventListener, ChangeListener
{

    private Image background = Swinger.getResource("option_background.png");
    private STexturedButton quitButton = new STexturedButton(Swinger.getResource("close.png"), Swinger.getResource("close_hover.png"));
    private JSlider slider = new JSlider();
    private JLabel infoLabel = new JLabel("", SwingConstants.CENTER);
    private OptionFrame parent;

    public OptionPanel(OptionFrame parent)
    {
        this.parent = parent;
        this.setLayout(null);

        quitButton.setBounds(741, 360);
        quitButton.addEventListener(this);
        this.add(quitButton);

        slider.setBounds(590, 395, 150, 20);
        slider.addChangeListener(this);
        // The listener is already added, so the change is seen here. A new JSlider runs from 0 to
        // 100 at value 50, and setting the maximum first clamps the value to 8, so the label
        // starts at 8GO before the minimum is raised to 1.
        slider.setMaximum(8);
        slider.setMinimum(1);
        slider.setSnapToTicks(true);
        slider.setForeground(Color.GREEN);
        this.add(slider);

        infoLabel.setForeground(Color.WHITE);
        infoLabel.setFont(LauncherFrame.DEFAULT.deriveFont(20F));
        infoLabel.setBounds(470, 365, 400, 20);
        infoLabel.setForeground(Color.GREEN);
        this.add(infoLabel);
    }

    @Override
    public void onEvent(SwingerEvent e)
    {
        if(e.getSource() == quitButton)
        {
            // The frame is only hidden, so LauncherPanel can show the same instance again.
            this.parent.setVisible(false);
        }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Swinger.drawFullsizedImage(g, this, this.background);
        g.drawImage(this.background, 0, 0, this.getWidth(), this.getHeight(), this);
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // A value of 4 sets the label to 4GO.
        this.infoLabel.setText(this.slider.getValue() + "GO");
    }
}
