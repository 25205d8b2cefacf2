// Stand-in for the 1.7.10 game client, which is not rebuilt: it prints the arguments the launcher
// started it with on one line and ends with status 0.
package net.minecraft.client.main;

public class Main
{
    public static void main(String[] args)
    {
        System.out.println("Game started with " + String.join(" ", args));
    }
}
