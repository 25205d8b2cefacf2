// Stand-in for the FlowUpdater library (not served by Maven Central): the kind of version to install.
package fr.flowarg.flowupdater.versions;

public enum VersionType
{
    MCP
}
