/*
 * Immutable holder for one track of a song-list reply, with every value kept as the string it was
 * built with, flags and counts included, so callers must parse length, plays or isSilent
 * themselves. Only some fields have getters. Genre, colour, mood, category, type, plays,
 * isBroadcast, fadeInTime and delayTime can be read only through toString.
 */
package com.lanvafen.mftga.model;

/** A track of a song-list reply. */
public class Song {

    private final String id;
    private final String length;
    private final String title;
    private final String trackPath;
    private final String artist;
    private final String genre;
    private final String colour;
    private final String mood;
    private final String category;
    private final String type;
    private final String plays;
    private final String isBroadcast;
    private final String isSilent;
    private final String fadeInTime;
    private final String delayTime;

    /**
     * All fifteen parameters are strings, so swapping two arguments still compiles; callers must
     * keep exactly this order.
     */
    public Song(String id, String length, String title, String trackPath, String artist, String genre, String colour,
                String mood, String category, String type, String plays, String isBroadcast, String isSilent,
                String fadeInTime, String delayTime) {
        this.id = id;
        this.length = length;
        this.title = title;
        this.trackPath = trackPath;
        this.artist = artist;
        this.genre = genre;
        this.colour = colour;
        this.mood = mood;
        this.category = category;
        this.type = type;
        this.plays = plays;
        this.isBroadcast = isBroadcast;
        this.isSilent = isSilent;
        this.fadeInTime = fadeInTime;
        this.delayTime = delayTime;
    }

    public String getId() {
        return id;
    }

    public String getLength() {
        return length;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Kept as the reply gave it; nothing here checks the path.
     */
    public String getTrackPath() {
        return trackPath;
    }

    public String getArtist() {
        return artist;
    }

    /** "1" = skipped in slow mode while the switch is off. */
    public String getIsSilent() {
        return isSilent;
    }

    @Override
    public String toString() {
        // Prints every field, including those without getters, so this is the only way to see them
        // in a log.
        return "Song{id=" + id + ", length=" + length + ", title=" + title + ", trackPath=" + trackPath
                + ", artist=" + artist + ", genre=" + genre + ", colour=" + colour + ", mood=" + mood
                + ", category=" + category + ", type=" + type + ", plays=" + plays + ", isBroadcast=" + isBroadcast
                + ", isSilent=" + isSilent + ", fadeInTime=" + fadeInTime + ", delayTime=" + delayTime + "}";
    }
}
