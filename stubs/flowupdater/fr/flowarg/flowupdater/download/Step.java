// Stand-in for the FlowUpdater library (not served by Maven Central): the phases the stand-in reports.
package fr.flowarg.flowupdater.download;

public enum Step
{
    ASSETS, LIBRARIES, NATIVES, CLIENT
}
