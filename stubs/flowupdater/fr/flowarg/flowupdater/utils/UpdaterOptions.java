// Stand-in for the FlowUpdater library (not served by Maven Central): the updater's switches,
// which the stand-in does not use.
package fr.flowarg.flowupdater.utils;

public class UpdaterOptions
{
    public UpdaterOptions(boolean first, boolean second, boolean third)
    {
    }
}
