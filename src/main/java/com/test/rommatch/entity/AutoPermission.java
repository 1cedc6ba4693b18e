package com.test.rommatch.entity;

/**
 * A permission the app asks for: its code and its name.
 */
public class AutoPermission {
    private final int id;
    private final String name;

    /**
     * id and name are fixed at construction.
     */
    public AutoPermission(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
