/*
 * Declares an empty interface with no methods or constants.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

public interface InterfaceBase {
}
