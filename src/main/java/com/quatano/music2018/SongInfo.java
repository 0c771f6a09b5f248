/*
 * Wraps one song title in a public field set by the constructor.
 */
package com.quatano.music2018;

/**
 * One row of the player's song list.
 */
public class SongInfo
{
    public String SongName;

    public SongInfo(String SongName)
    {
        this.SongName = SongName;
    }
}
