// Stand-in for the FlowUpdater library (not served by Maven Central): receives the update's progress.
package fr.flowarg.flowupdater.download;

import fr.flowarg.flowlogger.ILogger;

public interface IProgressCallback
{
    void init(ILogger logger);

    void step(Step step);

    void update(int downloaded, int max);
}
