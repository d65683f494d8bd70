package com.telvozo.data.user;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Holds whether an editor has changes that are not saved yet. Attached to a text field's
 * document, it marks the editor changed on each edit.
 */
public class DirtyManager implements DocumentListener {

    private boolean m_bDirty = false;

    public boolean isDirty() {
        return m_bDirty;
    }

    public void setDirty(boolean bValue) {
        m_bDirty = bValue;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        setDirty(true);
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        setDirty(true);
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        setDirty(true);
    }
}
