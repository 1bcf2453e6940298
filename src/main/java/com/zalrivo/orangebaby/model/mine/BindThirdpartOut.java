/*
 * Declares an empty model type with no fields or methods, so it carries no data.
 */
package com.zalrivo.orangebaby.model.mine;

public class BindThirdpartOut {
}
