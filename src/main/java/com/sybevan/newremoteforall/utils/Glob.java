/*
 * Holds the store address the main menu's More button opens.
 */
package com.sybevan.newremoteforall.utils;

public class Glob {
    /** The publisher's page in the store app. */
    public static String acc_link = "market://search?q=pub:Sybevan";
}
