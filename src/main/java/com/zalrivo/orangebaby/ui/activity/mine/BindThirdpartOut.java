package com.zalrivo.orangebaby.ui.activity.mine;

/**
 * Declares no fields or methods.
 */
public class BindThirdpartOut {
}
