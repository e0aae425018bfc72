/*
 * Declares a class with no fields or methods, so it carries no behavior.
 */
package com.braroto.oss.barista.tabs

class ANTagButton {
}
