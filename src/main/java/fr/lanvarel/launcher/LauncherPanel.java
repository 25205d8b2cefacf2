/*
 * The main launcher screen: an absolute-layout panel with a background image, a name field filled
 * from launcher.properties, play, quit, minimize and options buttons, a progress bar and an info
 * label. A click on play checks the name and disables the inputs. A new thread then saves the name
 * and runs Launcher.update() followed by Launcher.launch(), and each failure goes to the crash
 * reporter. The name field, the play button and the Saver are static, so Launcher.launch() reads
 * the field directly. Launcher's download callback reaches the bar and label through
 * getProgressBar() and setInfoText().
 */
package fr.lanvarel.launcher;

import fr.theshark34.openlauncherlib.LaunchException;
import fr.theshark34.openlauncherlib.util.Saver;
import fr.theshark34.swinger.Swinger;
import fr.theshark34.swinger.event.SwingerEvent;
import fr.theshark34.swinger.event.SwingerEventListener;
import fr.theshark34.swinger.textured.STexturedButton;
import fr.theshark34.swinger.textured.STexturedProgressBar;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LauncherPanel extends JPanel implements SwingerEventListener
{

    private Image background = Swinger.getResource("background.png");

    /**
     * Static and created when the class loads, so the saved name is ready before the field below
     * is built; the file sits in Launcher.AZURITE_DIR.
     */
    private static Saver saver = new Saver(new File(Launcher.AZURITE_DIR, "launcher.properties"));
    /**
     * Starts with the value stored under the username key, the same key the play handler writes
     * to. It is public and static so Launcher.launch() can read it without a panel reference.
     */
    public static JTextField usernameField = new JTextField(saver.get("username"));
    /**
     * Static so that the static setFieldsEnabled can enable and disable it.
     */
    private static STexturedButton playButton = new STexturedButton(Swinger.getResource("play.png"), Swinger.getResource("play_hover.png"));
    private STexturedButton quitButton = new STexturedButton(Swinger.getResource("close.png"), Swinger.getResource("close_hover.png"));
    private STexturedButton hideButton = new STexturedButton(Swinger.getResource("hide.png"), Swinger.getResource("hide_hover.png"));
    private STexturedButton optionsButton = new STexturedButton(Swinger.getResource("options.png"), Swinger.getResource("options_hover.png"));
    private STexturedProgressBar progressBar = new STexturedProgressBar(Swinger.getResource("progress.png"), Swinger.getResource("progress_full.png"));
    private JLabel infoLabel = new JLabel("En attente d'authentification..", SwingConstants.CENTER);
    /**
     * OptionFrame's constructor makes the frame visible itself, which is why the constructor below
     * hides it first; the same frame is reused each time options is clicked.
     */
    private OptionFrame optionFrame = new OptionFrame();

    public LauncherPanel()
    {
        this.optionFrame.setVisible(false);

        // With no layout manager, each child is placed only by the setBounds coordinates given
        // below.
        this.setLayout(null);

        usernameField.setForeground(Color.BLACK);
        usernameField.setFont(LauncherFrame.DEFAULT.deriveFont(19F));
        usernameField.setCaretColor(Color.BLACK);
        // A transparent field with no border lets the background image show behind the typed name.
        usernameField.setOpaque(false);
        usernameField.setBorder(null);
        usernameField.setBounds(545, 280, 160, 100);
        this.add(usernameField);

        playButton.setBounds(507, 486);
        playButton.addEventListener(this);
        this.add(playButton);

        hideButton.setBounds(881, 368);
        hideButton.addEventListener(this);
        this.add(hideButton);

        optionsButton.setBounds(297, 296);
        optionsButton.addEventListener(this);
        this.add(optionsButton);

        quitButton.setBounds(878, 316);
        quitButton.addEventListener(this);
        this.add(quitButton);

        progressBar.setBounds(383, 636, 435, 79);
        progressBar.setForeground(Color.GRAY);
        this.add(progressBar);

        infoLabel.setBounds(255, 586, 705, 27);
        infoLabel.setFont(LauncherFrame.DEFAULT.deriveFont(18F));
        infoLabel.setBorder(null);
        infoLabel.setForeground(Color.BLACK);
        this.add(infoLabel);
    }

    @Override
    public void onEvent(SwingerEvent e)
    {
        // Each button registers this panel as its listener, so the source is compared by reference
        // to find which one was clicked.
        if(e.getSource() == playButton)
        {
            // Inputs are disabled before the check so that a second click can't start another run;
            // only the empty-name path turns them back on here.
            setFieldsEnabled(false);

            // Only spaces are stripped: "   " becomes "" with length 0, so the error dialog shows
            // and the handler returns.
            if(usernameField.getText().replaceAll(" ", "").length() == 0)
            {
                JOptionPane.showMessageDialog(this, "Veuillez rentrer un pseudo valides", "Erreur", JOptionPane.ERROR_MESSAGE);
                setFieldsEnabled(true);
                return;
            }

            // The update and launch run off the Swing event thread, so the window keeps repainting
            // while files download.
            Thread t = new Thread()
            {
                @Override
                public void run()
                {
                    Launcher.auth(usernameField.getText());
                    // The name is saved before the update, so it is kept even if the update or the
                    // launch fails.
                    saver.set("username", usernameField.getText());

                    try
                    {
                        // An update failure is sent to the crash reporter with its own message,
                        // separate from the launch failures below.
                        Launcher.update();
                    }
                    catch (Exception e)
                    {
                        LauncherFrame.getCrashReporter().catchError(e, "Erreur, Impossible de mettre Azurite à jour");
                    }
                    try
                    {
                        Launcher.launch();
                    } catch (IOException e)
                    {
                        LauncherFrame.getCrashReporter().catchError(e, "Erreur, Impossible de lancer Ivalona.");
                    } catch (LaunchException e) {
                        LauncherFrame.getCrashReporter().catchError(e, "Erreur, Impossible de lancer Ivalona.");
                    }
                }
            };

            t.start();
        }
        else if(e.getSource() == quitButton)
        {
            // Ends the JVM at once, with no save or cleanup step.
            System.exit(0);
        }else if(e.getSource() == hideButton)
        {
            // Minimizes the launcher window.
            LauncherFrame.getInstance().setState(Frame.ICONIFIED);
        }else if(e.getSource() == optionsButton)
        {
            // Shows the frame built in the constructor instead of building a new one.
            optionFrame.setVisible(true);
        }
    }

    @Override
    public void paintComponent(Graphics g)
    {
        // The superclass paints first, and the background is then drawn over the whole panel;
        // child components are painted after this method.
        super.paintComponent(g);

        Swinger.drawFullsizedImage(g, this, background);
    }

    /**
     * Static so it can be called without a reference to the panel instance.
     */
    public static void setFieldsEnabled(boolean enabled)
    {
        usernameField.setEnabled(enabled);
        playButton.setEnabled(enabled);
    }

    /**
     * Launcher's download callback sets this bar's maximum and value.
     */
    public STexturedProgressBar getProgressBar() {
        return progressBar;
    }

    public void setInfoText(String text)
    {
        infoLabel.setText(text);
    }
}
