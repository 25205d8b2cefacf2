// Stand-in for the FlowUpdater library (not served by Maven Central): where the MCP client is
// fetched from. Hashes and the server part are taken but not used by the stand-in.
package fr.flowarg.flowupdater.download.json;

public class MCP
{
    private final String clientURL;
    private final int clientSize;

    public MCP(String clientURL, String clientSha1, String serverURL, String serverSha1, int clientSize, int serverSize)
    {
        this.clientURL = clientURL;
        this.clientSize = clientSize;
    }

    public String getClientURL()
    {
        return clientURL;
    }

    public int getClientSize()
    {
        return clientSize;
    }
}
