/*
 * Mode keys; auto and manual start from ModeFieldKeys when this object initialises.
 */
package unnamed

internal object ModeKeys{
    var auto = ModeFieldKeys.auto
    var manual = ModeFieldKeys.manual
}
