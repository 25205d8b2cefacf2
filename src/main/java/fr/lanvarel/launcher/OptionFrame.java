/*
 * Undecorated 1280x720 window, centred on screen with a transparent background, holding an
 * OptionPanel that gets this frame so it can hide it; the frame shows itself when constructed.
 */
package fr.lanvarel.launcher;

import fr.theshark34.swinger.Swinger;

import javax.swing.JFrame;

public class OptionFrame extends JFrame
{
    private OptionPanel optionPanel;

    public OptionFrame()
    {
        this.setTitle("AZURITE Launcher");
        this.setSize(1280, 720);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setLocationRelativeTo(null);
        this.setUndecorated(true);
        this.setContentPane(this.optionPanel = new OptionPanel(this));
        this.setBackground(Swinger.TRANSPARENT);
        this.getContentPane().setBackground(Swinger.TRANSPARENT);
        this.setVisible(true);
    }
}
