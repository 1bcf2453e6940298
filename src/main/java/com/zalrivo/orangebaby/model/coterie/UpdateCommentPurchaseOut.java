package com.zalrivo.orangebaby.model.coterie;

/**
 * 列表元素；应用不读取其字段。
 */
public class UpdateCommentPurchaseOut
{
}
