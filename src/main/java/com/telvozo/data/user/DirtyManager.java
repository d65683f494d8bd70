package com.telvozo.data.user;

/**
 * Holds whether an editor has changes that are not saved yet.
 */
public class DirtyManager {

    private boolean m_bDirty = false;

    public boolean isDirty() {
        return m_bDirty;
    }

    public void setDirty(boolean bValue) {
        m_bDirty = bValue;
    }
}
