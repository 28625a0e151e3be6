/*
 * Marks whether a Setting is an on/off switch or a choice among options.
 */
package cloudy.hi.wordle.manager;

public enum SettingType {
    TOGGLE,
    SELECT
}
