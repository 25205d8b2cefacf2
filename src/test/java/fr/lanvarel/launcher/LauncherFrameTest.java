/*
 * Serves the game jar from a local HTTP server named in azurite.jar.url, starts the real launcher
 * through main, presses its buttons by pixel position, then checks windows, dialogs, files and
 * trapped exit statuses. The tests share one window, one properties file, the exits list and the
 * system properties, and a test that changes a property or the java command puts it back. The
 * letter prefixes set the run order, and later tests rely on what earlier ones leave.
 */
package fr.lanvarel.launcher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import fr.theshark34.openlauncherlib.JavaUtil;
import fr.theshark34.openlauncherlib.util.Saver;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Drives the launcher the way a user does, one job a test, in one JVM whose user.home is under
 * target/. Exits are trapped and recorded. Play runs last because it hides the launcher.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LauncherFrameTest
{
    /**
     * Every status passed to System.exit, in order. It is a copy-on-write list because the trap
     * adds on whichever thread exits while the test thread reads.
     */
    private static final List<Integer> exits = new CopyOnWriteArrayList<>();
    private static final File PROPERTIES = new File(Launcher.AZURITE_DIR, "launcher.properties");
    private static byte[] gameJar;
    private static HttpServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        // A fresh game folder: nothing left from an earlier run.
        if(Launcher.AZURITE_DIR.exists())
            Files.walk(Launcher.AZURITE_DIR.toPath()).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        Files.createDirectories(Launcher.AZURITE_DIR.toPath());
        // Written before the frame starts so that the first test finds Alex already loaded.
        Files.write(PROPERTIES.toPath(), "username=Alex\n".getBytes(StandardCharsets.UTF_8));

        // This file must already exist; otherwise readAllBytes throws and no test runs.
        gameJar = Files.readAllBytes(Paths.get("target/game/minecraft.jar"));
        // Port 0 takes a free port, which is read back below into the URL; backlog 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a handler, so any other path, such as missing.jar in the
        // update-failure test, gets a 404 from HttpServer.
        server.createContext("/minecraft.jar", exchange -> {
            exchange.sendResponseHeaders(200, gameJar.length);
            exchange.getResponseBody().write(gameJar);
            exchange.close();
        });
        server.start();
        System.setProperty("azurite.jar.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/minecraft.jar");

        LauncherFrame.main(new String[0]);
        // Installed after the windows are built: their EXIT_ON_CLOSE setting asks checkExit too.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(Permission permission)
            {
            }

            @Override
            public void checkExit(int status)
            {
                exits.add(status);
                // Throwing cancels the exit, so the JVM and its windows survive for the next test;
                // the exception surfaces on the thread that called exit.
                throw new SecurityException("exit " + status);
            }
        });
    }

    @AfterClass
    public static void stop()
    {
        System.setSecurityManager(null);
        server.stop(0);
    }

    @Test
    public void a_startShowsTheSavedName() throws Exception
    {
        assertTrue(LauncherFrame.getInstance().isShowing());
        assertEquals("Alex", LauncherPanel.usernameField.getText());
    }

    @Test
    public void b_hideIconifiesTheWindow() throws Exception
    {
        // The coordinates are in the panel's own space. Where no button lies, getComponentAt gives
        // the panel itself and the wait below times out.
        click(launcherButton(881, 368));
        waitFor(() -> LauncherFrame.getInstance().getState() == Frame.ICONIFIED);
    }

    @Test
    public void c_optionsShowsTheSliderAndCloseHidesOnlyThem() throws Exception
    {
        click(launcherButton(297, 296));
        waitFor(() -> optionFrame().isVisible());
        OptionPanel panel = (OptionPanel) optionFrame().getContentPane();
        // The slider is changed on the event thread, and invokeAndWait lets that thread finish
        // before the label is checked; value 4 reads as 4GO.
        EventQueue.invokeAndWait(() -> find(panel, JSlider.class).setValue(4));
        assertEquals("4GO", find(panel, JLabel.class).getText());

        click(panel.getComponentAt(741, 360));
        waitFor(() -> !optionFrame().isVisible());
        assertTrue(LauncherFrame.getInstance().isVisible());
    }

    @Test
    public void d_closeExitsWithZero() throws Exception
    {
        // Cleared so that a status left by an earlier test cannot satisfy the wait.
        exits.clear();
        click(launcherButton(878, 316));
        waitFor(() -> exits.contains(0));
    }

    @Test
    public void e_blankNameIsRefusedAndNotSaved() throws Exception
    {
        LauncherPanel.usernameField.setText("   ");
        click(launcherButton(507, 486));
        assertEquals("Veuillez rentrer un pseudo valides", closeDialog());
        waitFor(() -> LauncherPanel.usernameField.isEnabled());
        // The refused name never reaches the file, which still holds the Alex written in setup.
        assertEquals("Alex", new Saver(PROPERTIES).get("username"));
    }

    @Test
    public void f_failedUpdateWritesACrashReport() throws Exception
    {
        exits.clear();
        String url = System.getProperty("azurite.jar.url");
        // Same server, but a path with no handler, so the download gets a 404.
        System.setProperty("azurite.jar.url", url.replace("minecraft.jar", "missing.jar"));
        LauncherPanel.usernameField.setText("Steve");
        click(launcherButton(507, 486));
        assertTrue(closeDialog().startsWith("Erreur, Impossible de mettre Azurite à jour"));
        waitFor(() -> !exits.isEmpty());
        // Expects exactly one file, so the crash folder must hold nothing else at this point of
        // the run.
        assertEquals(1, Launcher.AZURITE_CRASH_FOLDER.list().length);

        // The trapped exit left the field and button disabled: free them for the next test.
        System.setProperty("azurite.jar.url", url);
        LauncherPanel.setFieldsEnabled(true);
    }

    @Test
    public void g_failedLaunchShowsTheErrorAndExits() throws Exception
    {
        exits.clear();
        // No java command where the launcher looks for one: the game cannot be started.
        String java = JavaUtil.getJavaCommand();
        JavaUtil.setJavaCommand(new File(Launcher.AZURITE_DIR, "missing-java").getPath());
        click(launcherButton(507, 486));
        assertTrue(closeDialog().startsWith("Erreur, Impossible de lancer Ivalona."));
        waitFor(() -> exits.contains(1));

        JavaUtil.setJavaCommand(java);
        LauncherPanel.setFieldsEnabled(true);
    }

    @Test
    public void h_playFetchesTheClientAndStartsTheGame() throws Exception
    {
        exits.clear();
        LauncherPanel.usernameField.setText("Steve");
        click(launcherButton(507, 486));
        waitFor(() -> exits.contains(0));

        assertEquals("Steve", new Saver(PROPERTIES).get("username"));
        assertArrayEquals(gameJar, Files.readAllBytes(Paths.get(Launcher.AZURITE_DIR + "/minecraft.jar")));
        JLabel info = find(LauncherFrame.getInstance().getLauncherPanel(), JLabel.class);
        // All the served bytes against the 68372054 expected. With a floored whole percent, the
        // jar must stay under 683721 bytes, since 683721 × 100 / 68372054 already gives 1.
        assertEquals("Telechargement en cours " + gameJar.length + "/68372054 0%", info.getText());
        assertTrue(new String(Files.readAllBytes(Paths.get(Launcher.AZURITE_DIR + "/logs.txt")), StandardCharsets.UTF_8).contains("--username=Steve"));
        assertFalse(LauncherFrame.getInstance().isVisible());
    }

    /**
     * x and y are in LauncherPanel coordinates; the result is whatever component covers that
     * point.
     */
    private static Component launcherButton(int x, int y)
    {
        return LauncherFrame.getInstance().getLauncherPanel().getComponentAt(x, y);
    }

    /**
     * Presses, releases and clicks the first mouse button on the component, as a mouse would.
     */
    private static void click(Component component)
    {
        // invokeLater returns at once, so a modal dialog opened by the click cannot block the test
        // thread, which waits for it instead.
        EventQueue.invokeLater(() -> {
            for(int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                component.dispatchEvent(new MouseEvent(component, id, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
        });
    }

    private static OptionFrame optionFrame()
    {
        // Window.getWindows also lists hidden windows, so the options frame is still found after
        // it is hidden.
        for(Window window : Window.getWindows())
            if(window instanceof OptionFrame)
                return (OptionFrame) window;
        throw new AssertionError("no options window");
    }

    /**
     * Waits for the message dialog, closes it and returns its message.
     */
    private static String closeDialog() throws Exception
    {
        JDialog[] dialog = new JDialog[1];
        waitFor(() -> {
            for(Window window : Window.getWindows())
                if(window instanceof JDialog && window.isShowing())
                    dialog[0] = (JDialog) window;
            return dialog[0] != null;
        });
        // Disposal is queued on the event thread. Disposing does not remove the dialog's
        // components, so its message can still be read.
        EventQueue.invokeLater(dialog[0]::dispose);
        return find(dialog[0], JOptionPane.class).getMessage().toString();
    }

    /**
     * Depth-first, in component order: returns the first component of the type, leaving out the
     * container itself, or null when there is none.
     */
    private static <T> T find(Container container, Class<T> type)
    {
        for(Component component : container.getComponents())
        {
            if(type.isInstance(component))
                return type.cast(component);
            T found = component instanceof Container ? find((Container) component, type) : null;
            if(found != null)
                return found;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // Gives up after 30 seconds, checking every 50 ms; the timeout fails the test through the
        // assertion.
        long end = System.currentTimeMillis() + 30000;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
