/*
 * States of one Wordle round: still in play, won or lost.
 */
package cloudy.hi.wordle.utils;

public enum GameState {
    PLAYING,
    WON,
    LOST;
}
