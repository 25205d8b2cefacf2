/*
 * Builds the single borderless 1280x720 launcher window, centred on screen, with a LauncherPanel
 * as its content pane, and keeps that window in a static field that main fills and getInstance
 * reads. A CrashReporter aimed at Launcher.AZURITE_CRASH_FOLDER is created when the class loads
 * and is shared through getCrashReporter.
 */
package fr.lanvarel.launcher;

import fr.theshark34.openlauncherlib.util.CrashReporter;
import fr.theshark34.swinger.Swinger;

import java.awt.Font;

import javax.swing.JFrame;

/**
 * The launcher window and the program's start. Its transparent background lets the panel image
 * set its visible shape.
 */
public class LauncherFrame extends JFrame
{
    public static final Font DEFAULT = new Font(Font.SANS_SERIF, Font.PLAIN, 18);
    /**
     * Null until main has run, so getInstance gives null before that.
     */
    private static LauncherFrame instance;
    private static CrashReporter crashReporter = new CrashReporter("Azurite", Launcher.AZURITE_CRASH_FOLDER);
    private LauncherPanel launcherPanel;

    public LauncherFrame()
    {
        this.setTitle("AZURITE Launcher");
        this.setSize(1280, 720);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setLocationRelativeTo(null);
        // Must come before setVisible, and the transparent background below needs an undecorated
        // frame: otherwise both setters throw IllegalComponentStateException.
        this.setUndecorated(true);
        this.setContentPane(this.launcherPanel = new LauncherPanel());
        this.setBackground(Swinger.TRANSPARENT);
        this.getContentPane().setBackground(Swinger.TRANSPARENT);
        this.setVisible(true);
    }

    public static void main(String[] args)
    {
        instance = new LauncherFrame();
    }

    public static LauncherFrame getInstance()
    {
        return instance;
    }

    public LauncherPanel getLauncherPanel()
    {
        return launcherPanel;
    }

    public static CrashReporter getCrashReporter()
    {
        return crashReporter;
    }
}
