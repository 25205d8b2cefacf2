/*
 * Downloads the game files and then starts the game as a separate process. update() creates the
 * game directory and has FlowUpdater fetch a 1.7.10 build of MCP type into it, and DL_CALLBACK
 * pushes download progress into the LauncherFrame instance's panel. launch() reads the name typed
 * in LauncherPanel, builds an offline profile, copies the game's output into a log file, hides the
 * launcher and ends the JVM once the game exits. LauncherPanel calls update() and then launch() on
 * a background thread.
 */
package fr.lanvarel.launcher;

import fr.flowarg.flowlogger.ILogger;
import fr.flowarg.flowupdater.FlowUpdater;
import fr.flowarg.flowupdater.download.IProgressCallback;
import fr.flowarg.flowupdater.download.Step;
import fr.flowarg.flowupdater.download.json.MCP;
import fr.flowarg.flowupdater.utils.UpdaterOptions;
import fr.flowarg.flowupdater.versions.VanillaVersion;
import fr.flowarg.flowupdater.versions.VersionType;
import fr.theshark34.openlauncherlib.LaunchException;
import fr.theshark34.openlauncherlib.external.ExternalLaunchProfile;
import fr.theshark34.openlauncherlib.external.ExternalLauncher;
import fr.theshark34.openlauncherlib.minecraft.AuthInfos;
import fr.theshark34.openlauncherlib.minecraft.GameFolder;
import fr.theshark34.openlauncherlib.minecraft.GameInfos;
import fr.theshark34.openlauncherlib.minecraft.GameTweak;
import fr.theshark34.openlauncherlib.minecraft.GameType;
import fr.theshark34.openlauncherlib.minecraft.GameVersion;
import fr.theshark34.openlauncherlib.minecraft.MinecraftLauncher;
import fr.theshark34.openlauncherlib.util.ProcessLogManager;
import fr.theshark34.swinger.Swinger;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class Launcher
{
    public static final GameVersion AZURITE_VERSION = new GameVersion("1.7.10", GameType.V1_7_10);
    public static final GameInfos AZURITE_INFOS = new GameInfos("Azurite", AZURITE_VERSION, new GameTweak[] {});
    /**
     * Resolved once when the class loads; LauncherPanel's Saver file and launch()'s logs.txt both
     * live in this directory.
     */
    public static final File AZURITE_DIR = AZURITE_INFOS.getGameDir().toFile();
    public static final File AZURITE_CRASH_FOLDER = new File(AZURITE_DIR, "crashs");
    /**
     * Passed to createExternalProfile, so the launched profile looks for these subfolder and jar
     * names inside the game directory.
     */
    public static final GameFolder BASIC = new GameFolder("assets", "libraries", "natives", "minecraft.jar");

    /**
     * Only update() does any work; the init and step hooks are left empty.
     */
    public static final IProgressCallback DL_CALLBACK = new IProgressCallback() {
        @Override
        public void init(ILogger logger) {
        }

        @Override
        public void step(Step step) {
        }

        @Override
        public void update(int downloaded, int max) {
            // The maximum is set before the value on every call, so the bar's range is current
            // when the new value is applied.
            LauncherFrame.getInstance().getLauncherPanel().getProgressBar().setMaximum(max);
            LauncherFrame.getInstance().getLauncherPanel().getProgressBar().setValue(downloaded);
            // For example, update(30, 120) shows the counts 30/120 followed by Swinger's
            // percentage of 30 over 120.
            LauncherFrame.getInstance().getLauncherPanel().setInfoText("Telechargement en cours " + downloaded + "/" + max + " " + Swinger.percentage(downloaded, max) + "%");
        }
    };

    public static void auth(String username)
    {

    }

    /**
     * Exceptions from the build or the download are thrown to the caller; LauncherPanel reports
     * them through the crash reporter.
     */
    public static void update() throws Exception
    {
        // mkdirs creates any missing parent folders and just returns false if the directory
        // already exists.
        AZURITE_INFOS.getGameDir().toFile().mkdirs();

        // The jar location can be overridden with the azurite.jar.url system property; otherwise
        // the literal fallback is used.
        final VanillaVersion version = new VanillaVersion.VanillaVersionBuilder().withName("1.7.10")
                .withSnapshot(false)
                .withVersionType(VersionType.MCP)
                .withMCP(new MCP(System.getProperty("azurite.jar.url", "https://files.example/minecraft.jar"), "35bece2641f6359fe404a1b52fbdb71e01d10f11", "", "", 68372054, -1))
                .build();

        final FlowUpdater updater = new FlowUpdater.FlowUpdaterBuilder()
                .withVersion(version)
                .withUpdaterOptions(new UpdaterOptions(false, false, false))
                .withProgressCallback(DL_CALLBACK)
                .build();

        // Files go into the same game directory that the launch profile reads from, and progress
        // reaches the UI through DL_CALLBACK.
        updater.update(AZURITE_INFOS.getGameDir(), false);
    }

    /**
     * IOException and LaunchException are thrown to LauncherPanel. An InterruptedException from
     * the sleep or the wait is printed, and the method then returns without exiting.
     */
    public static void launch() throws IOException, LaunchException
    {
        String pseudo = LauncherPanel.usernameField.getText();
        // Offline mode: the username doubles as the access token
        String token = pseudo;

        try
        {
            AuthInfos authInfos = new AuthInfos(pseudo, token, "nope");
            ExternalLaunchProfile profile = MinecraftLauncher.createExternalProfile(AZURITE_INFOS, BASIC, authInfos);

            // Limit the heap on 32-bit JVMs
            if(!System.getProperty("sun.arch.data.model").equalsIgnoreCase("64"))
            {
                profile.getVmArgs().addAll(Arrays.asList("-Xms512M", "-Xmx1024M"));
            }

            // The library sends the game's output to the console and reads it itself: keep it
            // in a pipe for the log file below.
            ExternalLauncher launcher = new ExternalLauncher(profile, builder -> builder.redirectOutput(ProcessBuilder.Redirect.PIPE));
            // Turning off the library's own logging leaves the piped output stream to the
            // ProcessLogManager below.
            launcher.setLogsEnabled(false);
            Process p = launcher.launch();
            // After start(), the manager copies the game's output into logs.txt in the game
            // directory while this thread goes on.
            ProcessLogManager manager = new ProcessLogManager(p.getInputStream(), new File(AZURITE_DIR, "logs.txt"));
            manager.start();

            // The launcher window stays visible for a fixed 5000 ms after the process starts, and
            // only then is hidden.
            Thread.sleep(5000);
            LauncherFrame.getInstance().setVisible(false);
            // Blocks until the game process ends, then ends the launcher JVM whatever the game's
            // exit code.
            p.waitFor();
            System.exit(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }
}
