package com.obraren.tool.network.core;

public class RequestFactory {

    public static class Builder {
    }
}
