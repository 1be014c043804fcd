/*
 * Wraps one emoji string, and builds each category's array by splitting a space-separated list
 * into one Emojicon per piece, in list order.
 */
package com.sybevan.newremoteforall.emoji;

/**
 * One emoji of the keyboard's emoji grid.
 */
public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    /** One Emojicon for each space-separated emoji in the text. */
    static Emojicon[] fromText(String text) {
        // A doubled space would yield an empty emoji, so each list keeps single spaces.
        String[] parts = text.split(" ");
        Emojicon[] data = new Emojicon[parts.length];
        for (int i = 0; i < parts.length; i++) {
            data[i] = new Emojicon(parts[i]);
        }
        return data;
    }
}
