/*
 * Declares no methods; implementing it only gives a class this type.
 */
package app.ui.callbacks;

public interface MarkerListener {

}
