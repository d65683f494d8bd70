/*
 * Stand-in for the on-screen keyboard window of the comtel2000 Swing controls, which no package
 * registry serves. AppLocal only holds a field of this type, left null, so it has no members.
 */
package org.comtel2000.swing.control;

public class KeyBoardWindow {
}
