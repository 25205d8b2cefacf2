// Stand-in for the Swinger library (not served by Maven Central): receives a component's events.
package fr.theshark34.swinger.event;

public interface SwingerEventListener
{
    void onEvent(SwingerEvent e);
}
