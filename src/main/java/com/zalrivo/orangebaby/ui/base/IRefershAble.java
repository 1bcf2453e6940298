package com.zalrivo.orangebaby.ui.base;

/**
 * A user-centre tab that is filled from the user info its host activity loaded.
 */
public interface IRefershAble {
    void refersh(Object obj);
}
