// Stand-in for the FlowUpdater library (not served by Maven Central): only the members this
// launcher calls. The game maker's servers are not rebuilt: the vanilla part they would give is
// laid out as an empty asset index and placeholder libraries and natives; the MCP client is
// downloaded for real.
package fr.flowarg.flowupdater;

import fr.flowarg.flowlogger.Logger;
import fr.flowarg.flowupdater.download.IProgressCallback;
import fr.flowarg.flowupdater.download.Step;
import fr.flowarg.flowupdater.utils.UpdaterOptions;
import fr.flowarg.flowupdater.versions.VanillaVersion;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class FlowUpdater
{
    private final VanillaVersion version;
    private final IProgressCallback callback;

    private FlowUpdater(VanillaVersion version, IProgressCallback callback)
    {
        this.version = version;
        this.callback = callback;
    }

    /**
     * Lays out the game in dir and downloads the client into dir/minecraft.jar. Only the client is
     * fetched, whatever downloadServer says. Any failure is thrown to the caller.
     */
    public void update(Path dir, boolean downloadServer) throws IOException
    {
        callback.init(new Logger("[FlowUpdater]", null));

        callback.step(Step.ASSETS);
        Path indexes = Files.createDirectories(dir.resolve("assets").resolve("indexes"));
        Files.write(indexes.resolve(version.getName() + ".json"), "{\"objects\":{}}".getBytes(StandardCharsets.UTF_8));

        callback.step(Step.LIBRARIES);
        Files.write(Files.createDirectories(dir.resolve("libraries")).resolve("placeholder.txt"), new byte[] {'-'});

        callback.step(Step.NATIVES);
        Files.write(Files.createDirectories(dir.resolve("natives")).resolve("placeholder.txt"), new byte[] {'-'});

        callback.step(Step.CLIENT);
        try (InputStream in = new URL(version.getMCP().getClientURL()).openStream();
             OutputStream out = Files.newOutputStream(dir.resolve("minecraft.jar")))
        {
            byte[] buffer = new byte[8192];
            int downloaded = 0;
            for(int read; (read = in.read(buffer)) != -1; )
            {
                out.write(buffer, 0, read);
                downloaded += read;
                callback.update(downloaded, version.getMCP().getClientSize());
            }
        }
    }

    public static class FlowUpdaterBuilder
    {
        private VanillaVersion version;
        private IProgressCallback callback;

        public FlowUpdaterBuilder withVersion(VanillaVersion version)
        {
            this.version = version;
            return this;
        }

        /**
         * The options are dropped here, while the library's builder keeps them for the update it
         * runs.
         */
        public FlowUpdaterBuilder withUpdaterOptions(UpdaterOptions options)
        {
            return this;
        }

        public FlowUpdaterBuilder withProgressCallback(IProgressCallback callback)
        {
            this.callback = callback;
            return this;
        }

        public FlowUpdater build()
        {
            return new FlowUpdater(version, callback);
        }
    }
}
