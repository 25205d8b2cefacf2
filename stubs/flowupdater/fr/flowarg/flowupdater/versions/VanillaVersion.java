// Stand-in for the FlowUpdater library (not served by Maven Central): the game version to install.
package fr.flowarg.flowupdater.versions;

import fr.flowarg.flowupdater.download.json.MCP;

public class VanillaVersion
{
    private final String name;
    private final MCP mcp;

    private VanillaVersion(String name, MCP mcp)
    {
        this.name = name;
        this.mcp = mcp;
    }

    public String getName()
    {
        return name;
    }

    public MCP getMCP()
    {
        return mcp;
    }

    public static class VanillaVersionBuilder
    {
        private String name;
        private MCP mcp;

        public VanillaVersionBuilder withName(String name)
        {
            this.name = name;
            return this;
        }

        /**
         * This drops the snapshot flag, and withVersionType drops its type; the library's builder
         * keeps both.
         */
        public VanillaVersionBuilder withSnapshot(boolean snapshot)
        {
            return this;
        }

        public VanillaVersionBuilder withVersionType(VersionType versionType)
        {
            return this;
        }

        public VanillaVersionBuilder withMCP(MCP mcp)
        {
            this.mcp = mcp;
            return this;
        }

        public VanillaVersion build()
        {
            return new VanillaVersion(name, mcp);
        }
    }
}
