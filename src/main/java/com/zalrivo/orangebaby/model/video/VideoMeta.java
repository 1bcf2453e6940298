package com.zalrivo.orangebaby.model.video;

/**
 * 列表元素；应用不读取其字段。
 */
public class VideoMeta
{
}
