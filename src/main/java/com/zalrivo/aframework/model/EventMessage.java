/*
 * Carries a named event and its map payload, given directly or read from a raw map's "name" and
 * "data" entries.
 */
package com.zalrivo.aframework.model;

import java.util.Map;

public class EventMessage {

    /**
     * 消息名称
     */
    private String name;

    /**
     * 消息对象
     */
    private Map<String, Object> dataMap;

    public EventMessage(String name, Map<String, Object> data) {
        this.name = name;
        this.dataMap = data;
    }

    public EventMessage(Map<String, Object> paramsMap) {
        this.dataMap = (Map<String, Object>) paramsMap.get("data");
        this.name = (String) paramsMap.get("name");
    }

    public Map<String, Object> getDataMap() {
        return dataMap;
    }

    public String getName() {
        return name;
    }

    /**
     * Yields the map's first iterated value; an empty map makes next() throw.
     */
    public Object getData() {
        return dataMap.values().iterator().next();
    }
}
